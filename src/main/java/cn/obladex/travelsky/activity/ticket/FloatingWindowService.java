/*
 * Shows a draggable button that floats above other windows and counts elapsed seconds as mm:ss
 * while ItktApplication.IS_ACTIVITY is set. onCreate builds and adds the button only when that
 * flag is already true. Each start intent posts a message to mHandler. The show message ticks once
 * per second by re-posting itself. The hide message removes the button, clears the flag and stops
 * the service. The window manager and layout params are static, and lastCount publishes the
 * current count to other classes.
 */
package cn.obladex.travelsky.activity.ticket;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.utils.ItktLog;

public class FloatingWindowService extends Service {

	/** 开启倒计时 */
	public static final int OPERATION_SHOW = 100;
	/** 关闭倒计时 */
	public static final int OPERATION_HIDE = 101;

	public static final String OPERATION = "operation";

	private static final int HANDLE_CHECK_ACTIVITY = 200;

	private static final int HANDLE_CHECK_ACTIVITY_HIDE = 300;

	private static WindowManager wm;

	private static WindowManager.LayoutParams params;

	private Button btn_floatView;

	private boolean isAdded = false; // 是否已增加悬浮球

	private long mlCount = 0;

	/**
	 * Copy of mlCount after each tick; the hide path resets mlCount but leaves this at its last
	 * value.
	 */
	public static int lastCount = 0;
	
	/**
	 * Read from the handleType extra of every start intent, defaulting to false; when true, the
	 * hide path stops without the toast.
	 */
	private boolean fromSuccess = false;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_CHECK_ACTIVITY:
				ItktApplication.IS_ACTIVITY = true;
				if (isRunningForeground(getApplication())) {
					showTime();
					if (!isAdded) {
						wm.addView(btn_floatView, params); // 这里发现如果决定显示这个悬浮球了，就把它加到Window
															// Manager里
						isAdded = true;
					}
				}else {
					if(isAdded){
						wm.removeView(btn_floatView);
						isAdded = false;
					}
				}
				mHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVITY, 1000); // 重新定时调度
				break;

			case HANDLE_CHECK_ACTIVITY_HIDE:
				mlCount = 0;
				if (isAdded) {
					wm.removeView(btn_floatView);
					// The toast shows only when the flag was still set and handleType was false.
					if(!fromSuccess && ItktApplication.IS_ACTIVITY)Toast.makeText(FloatingWindowService.this, "已停止活动！", 1000).show();
					isAdded = false;
				}
				ItktApplication.IS_ACTIVITY = false;
				Intent intent2 = new Intent(FloatingWindowService.this,
						FloatingWindowService.class);
				stopService(intent2);
				break;
			}
		}
	};

	/**
	 * Returning null means the service can only be started, never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (ItktApplication.IS_ACTIVITY) {
			createFloatView();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		ItktLog.e("onStart---------------->>>>");
		if (intent == null) {
			return;
		}
		// A missing operation extra counts as OPERATION_SHOW; values other than the two constants
		// do nothing.
		int operation = intent.getIntExtra(OPERATION, OPERATION_SHOW);
		fromSuccess = intent.getBooleanExtra("handleType", false);
		switch (operation) {
		case OPERATION_SHOW:
			// Dropping pending ticks first keeps a single loop; without it a repeated SHOW would
			// start a second loop and advance the count twice per second.
			mHandler.removeMessages(HANDLE_CHECK_ACTIVITY);
			mHandler.sendEmptyMessage(HANDLE_CHECK_ACTIVITY);
			break;
		case OPERATION_HIDE:
			// Cancelling the loop before hiding stops a queued tick from re-adding the button
			// after it has been removed.
			mHandler.removeMessages(HANDLE_CHECK_ACTIVITY);
			mHandler.sendEmptyMessage(HANDLE_CHECK_ACTIVITY_HIDE);
			break;
		}
	}

	/**
	 * Adds one per tick and renders it; mlCount 75 gives mint 1, sec 15 and the text 01:15. From
	 * 60 on, every tick also broadcasts actionNameCount.
	 */
	private void showTime() {
		mlCount++;
		int mint = (int) (mlCount / 60);
		lastCount = (int) mlCount;
		if (mlCount >= 60) {
			Intent mIntent = new Intent("actionNameCount");
			ItktLog.e("=============>发送广播，相当于在这里传送数据");
			sendBroadcast(mIntent);
		}
		int sec = (int) (mlCount % 60);
		btn_floatView.setText(String.format("%1$02d:%2$02d", mint, sec));
	}

	/**
	 * Sets btn_floatView, which showTime and the handler's addView and removeView calls all use,
	 * and adds it to the window at once.
	 */
	@SuppressLint("ResourceAsColor")
	private void createFloatView() {
		btn_floatView = new Button(getApplicationContext());
		btn_floatView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(FloatingWindowService.this, "btn_floatView！",
						1000).show();
			}
		});

		wm = (WindowManager) getApplicationContext().getSystemService("window");

		params = new WindowManager.LayoutParams();

		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 系统提示类型,重要
		params.format = 1;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不能抢占聚焦点
		params.width = getResources().getDimensionPixelSize(R.dimen.float_width);
		params.height = getResources().getDimensionPixelSize(R.dimen.float_height);

		btn_floatView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size));
		btn_floatView
		.setTextColor(getResources().getColor(R.color.windows_text_color));
		btn_floatView.setBackgroundResource(R.drawable.img_windows_bg);
		btn_floatView.setPadding(5, 5, 5, 5);
		btn_floatView.setGravity(17);
		btn_floatView.setOnTouchListener(new View.OnTouchListener() {
			int lastX, lastY;
			int paramX, paramY;

			// DOWN stores the finger's raw point and the window's x,y. Each MOVE puts the window
			// at that start plus the finger's offset, so start x 100 with a finger moved from 300
			// to 340 gives x 140. Returning true consumes every event.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					paramX = params.x; // 这两句也很关键，为使浮动球每一次移动都是相对移动了多少，而不是相对原始位置移动了多少
					paramY = params.y;
					break;
				case MotionEvent.ACTION_MOVE:
					int dx = (int) event.getRawX() - lastX;
					int dy = (int) event.getRawY() - lastY;
					params.x = paramX + dx;
					params.y = paramY + dy;
					wm.updateViewLayout(btn_floatView, params); // 刷新显示
					break;
				}
				return true;
			}
		});
		wm.addView(btn_floatView, params);
		isAdded = true;
	}
	
	private boolean isRunningForeground(Context ctx)  
	{  
	    return true;  
	}

	/**
	 * Multiplies by screen density and adds 0.5 so the int cast rounds: 3 dp at density 1.5 gives
	 * 4.5 + 0.5 = 5 px.
	 */
	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
