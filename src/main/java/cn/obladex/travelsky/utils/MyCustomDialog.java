/*
 * Shared modal dialog with a title, an optional message or embedded view, and two or three
 * buttons. The constructor inflates the layout and wires the left and right buttons to this class.
 * One of create, createView or createCenter must then fill the texts and store the listeners
 * before show() is called. Every button click first dismisses the dialog and then invokes the
 * matching stored listener, if one is set. The listeners use this class's own no-argument
 * OnClickListener, not View.OnClickListener.
 */
package cn.obladex.travelsky.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.obladex.travelsky.R;

/**
 * 公共弹窗类
 * 
 */
public class MyCustomDialog extends Dialog implements View.OnClickListener {
	/**
	 * The listener fields are set only by the create methods; a button with no listener still
	 * dismisses the dialog when clicked.
	 */
	private Button leftButton, rightButton, centerButton;
	private OnClickListener leftButtonListener;
	private OnClickListener rightButtonListener;
	private OnClickListener centerButtonListener;

	public MyCustomDialog(Context context) {
		super(context, R.style.actionSheetdialog);
		init();
	}

	/**
	 * setCanceledOnTouchOutside(true) lets a tap outside the dialog close it without calling any
	 * listener. The window attributes are changed on the object the window returns, centring the
	 * dialog and dimming what lies behind it to 60 percent. Assigning flags replaces any existing
	 * flags with FLAG_DIM_BEHIND alone.
	 */
	private void init() {
		setContentView(R.layout.mycustom_dialog);
		leftButton = (Button) findViewById(R.id.leftButton);
		rightButton = (Button) findViewById(R.id.rightButton);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wl.dimAmount = 0.6f;
	}
	/**
	 * 操作弹窗
	 * @param title
	 * @param view
	 * @param leftName
	 * @param rightName
	 * @param leftListener
	 * @param rightListener
	 * @param isCancelabler  
	 */
	public void createView(String title, View view, String leftName,
			String rightName, OnClickListener leftListener,
			OnClickListener rightListener,boolean isCancelabler) {
		// Hides the message text and adds the caller's view into the ViewFlipper. Calling this
		// twice adds a second child. Passing a view that already has a parent makes addView throw
		// IllegalStateException.
		TextView scale_dialog_title = (TextView) findViewById(R.id.scale_dialog_title);
		TextView scale_dialog_message = (TextView) findViewById(R.id.scale_dialog_message);
		ViewFlipper viewFlipper=(ViewFlipper) findViewById(R.id.vf_one_id);
		scale_dialog_title.setText(title);
		scale_dialog_message.setVisibility(View.GONE);
		viewFlipper.addView(view);
		viewFlipper.setVisibility(View.VISIBLE);
		leftButton.setText(leftName);
		// When TextUtil.stringIsNotNull rejects rightName, the right button is hidden instead of
		// labelled, which leaves a single-button dialog.
		if (TextUtil.stringIsNotNull(rightName))
        {
            rightButton.setText(rightName);
        } else
        {
            rightButton.setVisibility(View.GONE);
        }
		leftButtonListener = leftListener;
		rightButtonListener = rightListener;
		// Passing false stops the back key from cancelling the dialog.
		this.setCancelable(isCancelabler);
	}
	/**
	 * 普通弹窗
	 * @param title
	 * @param message
	 * @param leftName
	 * @param rightName
	 * @param leftListener
	 * @param rightListener
	 */
	public void create(String title, String message, String leftName,
			String rightName, OnClickListener leftListener,
			OnClickListener rightListener) {
		TextView scale_dialog_title = (TextView) findViewById(R.id.scale_dialog_title);
		TextView scale_dialog_message = (TextView) findViewById(R.id.scale_dialog_message);
		scale_dialog_title.setText(title);
		// Lets a long message scroll inside its TextView instead of stretching the dialog.
		scale_dialog_message.setMovementMethod(ScrollingMovementMethod
				.getInstance());
		if (TextUtil.stringIsNull(message))
        {
            scale_dialog_message.setVisibility(View.GONE);
        } else
        {
            scale_dialog_message.setText(message);
        }
		leftButton.setText(leftName);
		rightButton.setText(rightName);
		leftButtonListener = leftListener;
		rightButtonListener = rightListener;
	}

	/**
	 * Single-button variant. It hides the right button and sets the message unconditionally, so an
	 * empty message still leaves the message view visible, unlike the two-button create.
	 */
	public void create(String title, String message, String buttonName,
			OnClickListener buttonListener) {
		TextView scale_dialog_title = (TextView) findViewById(R.id.scale_dialog_title);
		TextView scale_dialog_message = (TextView) findViewById(R.id.scale_dialog_message);
		rightButton.setVisibility(View.GONE);
		scale_dialog_title.setText(title);
		scale_dialog_message.setMovementMethod(ScrollingMovementMethod
				.getInstance());
		scale_dialog_message.setText(message);
		leftButton.setText(buttonName);
		leftButtonListener = buttonListener;
	}
	/**
	 * 创建底下有三个按钮的弹窗
	 * @param title
	 * @param message
	 * @param leftName
	 * @param centerName
	 * @param rightName
	 * @param leftListener
	 * @param centerListener
	 * @param rightListener
	 */
	public void createCenter(String title, String message, String leftName,
			String centerName,String rightName,OnClickListener leftListener,OnClickListener centerListener,OnClickListener rightListener) {
		// The center button is looked up and wired only here, so centerButton stays null and
		// centerButtonListener stays unused unless createCenter is called.
		centerButton=(Button)findViewById(R.id.centerButton);
		centerButton.setOnClickListener(this);
		centerButton.setVisibility(View.VISIBLE);
		TextView scale_dialog_title = (TextView) findViewById(R.id.scale_dialog_title);
		TextView scale_dialog_message = (TextView) findViewById(R.id.scale_dialog_message);
		scale_dialog_title.setText(title);
		scale_dialog_message.setMovementMethod(ScrollingMovementMethod
				.getInstance());
		if (TextUtil.stringIsNull(message))
        {
            scale_dialog_message.setVisibility(View.GONE);
        } else
        {
            scale_dialog_message.setText(message);
        }
		leftButton.setText(leftName);
		rightButton.setText(rightName);
		centerButton.setText(centerName);
		leftButtonListener = leftListener;
		rightButtonListener = rightListener;
		centerButtonListener= centerListener;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed before the listener is invoked, so any dialog or screen change
		// the listener makes happens after this one is closed.
		closeDialog();
		switch (view.getId()) {
		case R.id.leftButton:
			if (leftButtonListener != null) {
				leftButtonListener.onClick();
			}
			break;
		case R.id.centerButton:
			if (centerButtonListener != null) {
				centerButtonListener.onClick();
			}
			break;
		case R.id.rightButton:
			if (rightButtonListener != null) {
				rightButtonListener.onClick();
			}
			break;

		default:
			break;
		}
	}

	private void closeDialog() {
		if (MyCustomDialog.this != null && MyCustomDialog.this.isShowing()) {
			MyCustomDialog.this.dismiss();
		}
	}

	/**
	 * No-argument callback used by all three buttons; a null listener is allowed and is simply
	 * skipped.
	 */
	public interface OnClickListener {
		public void onClick();
	}
}
