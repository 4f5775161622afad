/*
 * Turns an EditText into a tap target that opens BankSelectActivity. onTouchEvent records the down
 * point and switches to MOVE once the finger drifts more than MOVE_SLOP pixels on either axis. On
 * release, it launches the selection screen only if no such move occurred. init must be called
 * first with a callback that is also an Activity, because the callback is cast to Activity and
 * asked for the current bank id.
 */
package cn.obladex.travelsky.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.obladex.travelsky.activity.hotel.BankSelectActivity;

/**
 * 自定义EditText   重写touch事件
 *
 */
public class MyEditText extends EditText {
	private final float MOVE_SLOP = 16;

	private static final int DOWN = 0;
	private static final int MOVE = 2;
	/**
	 * MODE is static, so all MyEditText instances read and write this single value.
	 */
	private static int MODE = -1;
	private PointF startPoint = new PointF();
	private BankSelectCallBack callBack;
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void init(BankSelectCallBack callBack)
	{
		this.callBack=callBack;
	}
	@SuppressLint("ClickableViewAccessibility") public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			MODE = DOWN;
			startPoint.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			float offsetX = Math.abs(event.getX() - startPoint.x);
			float offsetY = Math.abs(event.getY() - startPoint.y);
			if (offsetX > MOVE_SLOP || offsetY > MOVE_SLOP)
            {
                MODE = MOVE;
            }
			break;
		case MotionEvent.ACTION_UP:
			if (MODE == DOWN)
			{
				Intent intent= new Intent((Activity)callBack,BankSelectActivity.class);
				intent.putExtra("bankId", callBack.getBankId());
				ItktUtil.intentFowardResultNetWork((Activity)callBack, intent, 0);
			}
			break;
		}
		// Returning true without calling super consumes every event, so the base EditText touch
		// handling never runs.
		return true;
	}
	/**
	 * 弹出选择弹窗EditText回调接口
	 *
	 */
	public static interface BankSelectCallBack //定义一个回调接口
	{
		public String getBankId();
	}
}
