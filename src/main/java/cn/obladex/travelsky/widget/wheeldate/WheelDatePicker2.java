/*
 * Turns an EditText into a month/year field for dates from the current month onward: a tap without
 * a drag opens a dialog with year and month wheels, and confirm writes MM/yy. init fixes the range
 * at 240 months starting this month, and the year listener rebuilds the month adapter so the first
 * year starts at the current month and the final year stops just before it. onTouchEvent handles
 * taps itself, and resumeSelectStatus turns existing MM/yy text back into wheel positions before
 * the dialog opens.
 */
package cn.obladex.travelsky.widget.wheeldate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.widget.wheeldate.adapters.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 仅能展示当前日期往后20年的日历
 */
public class WheelDatePicker2 extends EditText {
	
	private WheelView yearPicker;
	private WheelView monthPicker;
	private Dialog dialog;
	private Button cancleBtn;
	private Button confirmBtn;
	boolean isDown=false;
	/**
	 * init replaces these with the current year and 1-based month, the values at index 0 of each
	 * wheel in the first year.
	 */
	private int minYear=1900;
	private int minMouth=1;
	private View view;
	private Context context;
	/**
	 * DOWN and MOVE are the gesture states; MODE is static, so every instance shares it.
	 */
	private final static int DOWN = 0;
	private final static int MOVE = 2;
	private final float MOVE_SLOP = 16;
	private PointF startPoint = new PointF();
	private static int MODE = -1;

	public WheelDatePicker2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}

	public WheelDatePicker2(Context context) {
		super(context);
		this.context=context;
		init();
	}

	private void init() {
		
		view = LayoutInflater.from(getContext()).inflate(R.layout.center_wheel_date2, null);  
        dialog = new Dialog(getContext(), R.style.dialogFloat);
		dialog.getWindow().setWindowAnimations(R.style.popup_in_out);
        dialog.setContentView(view);
        yearPicker = (WheelView) view.findViewById(R.id.yearPicker);
		monthPicker = (WheelView) view.findViewById(R.id.monthPicker);
		cancleBtn = (Button) view.findViewById(R.id.btn_call);
		cancleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		confirmBtn = (Button) view.findViewById(R.id.btn_submit);
		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setError(null);
				int startYear = yearPicker.getCurrentItem() + minYear;
				int monthStart;
				// In the first year the month wheel starts at minMouth, so index 0 is the current
				// month.
				if(yearPicker.getCurrentItem()==0){
					monthStart=minMouth+monthPicker.getCurrentItem();
				}else{
					monthStart= monthPicker.getCurrentItem() + 1;
				}
				String yearStr=String.valueOf(startYear);
				// Writes a two-digit month and the last two digits of the four-digit year, e.g.
				// month 3 gives "03/" followed by the year's last two digits.
				setText(String.format("%02d", monthStart) +"/"+(yearStr.substring(2,4)));
				dialog.dismiss();
			}
		});
		//默认是当前最近的20年的日历
		Calendar cal = Calendar.getInstance();
		minYear = cal.get(Calendar.YEAR);
		minMouth=cal.get(Calendar.MONTH)+1;
		// Checks whether 240 months from this month end in December: minMouth 1 gives 240 % 12 =
		// 0, so the wheel ends at minYear+19; minMouth 3 gives 2, so it runs to minYear+20, whose
		// months stop at February.
		int lastYear=(minMouth+239)%12;
		if(lastYear==0){
			yearPicker.setViewAdapter(new NumericWheelAdapter(context, minYear, minYear + 19, "%04d年"));
		}else{
			yearPicker.setViewAdapter(new NumericWheelAdapter(context, minYear, minYear + 20, "%04d年"));
		}
		monthPicker.setViewAdapter(new NumericWheelAdapter(context, minMouth, 12, "%02d月"));
		// 年相关监听
		yearPicker.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int newYear = newValue + minYear;
				// Changing to the first year resets the month to index 0, the current month.
				if(newYear==minYear){
					monthPicker.setViewAdapter(new NumericWheelAdapter(context,minMouth, 12, "%02d月",true));
					clearmonthStatus();
				}else if(newYear==(minYear+20)){
					monthPicker.setViewAdapter(new NumericWheelAdapter(context,1, minMouth-1, "%02d月"));
				}else {
					monthPicker.setViewAdapter(new NumericWheelAdapter(context,1, 12, "%02d月"));
				}
			}
		});
		//点击事件由onTouchEvent处理
				setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			MODE = DOWN;
			startPoint.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			boolean move = false;
			float offsetX = Math.abs(event.getX() - startPoint.x);
			float offsetY = Math.abs(event.getY() - startPoint.y);
			if (offsetX > MOVE_SLOP || offsetY > MOVE_SLOP) {
				move = true;
			}
			// 移动模式
			if (move) {
				MODE = MOVE;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (MODE == DOWN) {
				resumeSelectStatus();
				dialog.show();
			}
			break;
		default:
			break;
		}
		return true;
	}
	/**
	 * Adds "20" to the two-digit year; in the first year the month index is relative to minMouth,
	 * so text month 6 with minMouth 4 gives index 2. Empty text leaves the wheels untouched.
	 */
	public void resumeSelectStatus(){
		String time = getText().toString();
		if(!"".equals(time)){
			String [] timeArray = time.split("/");
			int yearVal=Integer.parseInt("20"+timeArray[1]);
			int mounthVal=Integer.parseInt(timeArray[0]);
			yearPicker.setCurrentItem(yearVal-minYear);
			if(yearVal==minYear){
				monthPicker.setCurrentItem(mounthVal-minMouth);
			}else if(yearVal==minYear+20){
				monthPicker.setCurrentItem(mounthVal-1);
			}else{
				monthPicker.setCurrentItem(mounthVal-1);
			}
		}
	}
	
	/**
	 * Returns both wheels to index 0, the current year and month, and clears any error on the
	 * field.
	 */
	public void clearStatus(){
		yearPicker.setCurrentItem(0);
		monthPicker.setCurrentItem(0);
		setError(null);
	}
	public void clearmonthStatus(){
		monthPicker.setCurrentItem(0);
		setError(null);
	}
}
