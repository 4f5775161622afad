/*
 * Builds a dialog from a fixed layout. The Builder setters only store text, listeners and an
 * optional view, and create() applies them all in one pass, so a setter called after create() does
 * not change that dialog. createDialogToNotCancelable() reuses create() and only turns off
 * cancelling.
 */
package cn.obladex.travelsky.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.obladex.travelsky.R;

/**
 * 自定义提示框（与MyCustomDialog共用布局mycustom_dialog）：
 * 左按钮为确定（positive），中间按钮为neutral，右按钮为取消（negative）。
 * 点击按钮时调用对应的监听，由监听自己关闭对话框；没有监听的按钮点击后关闭对话框。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		// Every instance uses the dialog style resource; no constructor takes another theme.
		super(context, R.style.dialog);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private View contentView;
		/**
		 * A null text means the matching button is hidden; its listener may stay null.
		 */
		private String positiveText, neutralText, negativeText;
		private DialogInterface.OnClickListener positiveListener, neutralListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * The int overloads resolve a string resource at call time through the Builder's context.
		 */
		public Builder setTitle(int title) {
			this.title = context.getString(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = context.getString(message);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 代替提示信息显示的内容
		 */
		public Builder setContentView(View view) {
			this.contentView = view;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(text), listener);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Only an int-resource overload exists for the neutral button.
		 */
		public Builder setNeutralButton(int text, DialogInterface.OnClickListener listener) {
			this.neutralText = context.getString(text);
			this.neutralListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(text), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Each call builds a new dialog and inflates the layout again.
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.setContentView(R.layout.mycustom_dialog);
			((TextView) dialog.findViewById(R.id.scale_dialog_title)).setText(title);
			TextView messageView = (TextView) dialog.findViewById(R.id.scale_dialog_message);
			if (TextUtil.stringIsNull(message)) {
				messageView.setVisibility(View.GONE);
			} else {
				messageView.setText(message);
			}
			// A View can have only one parent, so if create() is called twice on one Builder with
			// a content view, the second addView throws IllegalStateException.
			if (contentView != null) {
				ViewFlipper viewFlipper = (ViewFlipper) dialog.findViewById(R.id.vf_one_id);
				viewFlipper.addView(contentView);
				viewFlipper.setVisibility(View.VISIBLE);
			}
			// Passing the DialogInterface BUTTON_ constant lets one listener tell the three
			// buttons apart through its which argument.
			setButton(dialog, R.id.leftButton, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, R.id.centerButton, neutralText, neutralListener, DialogInterface.BUTTON_NEUTRAL);
			setButton(dialog, R.id.rightButton, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		/**
		 * 按返回键和点击外部都不能关闭的对话框
		 */
		public CustomDialog createDialogToNotCancelable() {
			CustomDialog dialog = create();
			dialog.setCancelable(false);
			return dialog;
		}

		private void setButton(final CustomDialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = (Button) dialog.findViewById(id);
			// Only a null text hides the button; an empty string still shows a blank button.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setVisibility(View.VISIBLE);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
