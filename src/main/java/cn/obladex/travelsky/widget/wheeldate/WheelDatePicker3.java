/*
 * Turns an EditText into a bank chooser: a tap without a drag calls init, which loads the bank
 * list once through RemoteImpl, builds a dialog with one wheel of bank names, preselects the name
 * currently shown and opens the dialog. Confirm writes the chosen name into the field and stores
 * its numeric id for getBankId. The constructors build nothing, so the dialog exists only after
 * init has run.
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
import cn.obladex.travelsky.beans.flights.BankInfoDetailVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.widget.wheeldate.adapters.ArrayWheelAdapter;

import java.util.List;

/**
 * 信用卡银行
 */
public class WheelDatePicker3 extends EditText {

	private WheelView bankWheel;
	private Dialog dialog;
	private Button cancleBtn;
	private Button confirmBtn;
	boolean isDown=false;
	private View view;
	private Context context;
	private final static int DOWN = 0;
	private final static int MOVE = 2;
	private final float MOVE_SLOP = 16;
	private PointF startPoint = new PointF();
	private static int MODE = -1;
	/**
	 * Stays -1 until a bank is confirmed.
	 */
	private int bankId=-1;
	/**
	 * Fetched on the first init and reused afterward; items keeps the same order, so one wheel
	 * index selects both the name and the id.
	 */
	private List<BankInfoDetailVo> list;

	public WheelDatePicker3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public WheelDatePicker3(Context context) {
		super(context);
		this.context=context;
	}
	
	/**
	 * Rebuilds the view and dialog on every call; any exception is printed, and the show call at
	 * the end is then skipped.
	 */
	public void init() {
		try {
			String[] items ;
			if(list==null){
				list=RemoteImpl.getInstance().creditCardBanks().getBankInfo();
			}
			items=new String[list.size()];
			for(int i=0;i<list.size();i++){
				String bankName=list.get(i).getBankName();
				items[i]=bankName;
			}
			view = LayoutInflater.from(getContext()).inflate(R.layout.center_wheel_date3, null);
			dialog = new Dialog(getContext(), R.style.dialogFloat);
			dialog.setContentView(view);
			bankWheel = (WheelView) view.findViewById(R.id.bankWheel);
			cancleBtn = (Button) view.findViewById(R.id.btn_call);
			confirmBtn = (Button) view.findViewById(R.id.btn_submit);
			cancleBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			confirmBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setError(null);
					int selectIndext=bankWheel.getCurrentItem();
					setText(items[selectIndext]);
					// The id arrives as a string and is parsed to an int.
					bankId=Integer.parseInt(list.get(selectIndext).getHotelBankId());
					dialog.dismiss();
				}
			});
					
			bankWheel.setViewAdapter(new ArrayWheelAdapter<String>(context,items));
					
			//选中当前显示的银行
			String time = getText().toString();
			if(!"".equals(time)){
				// When no name matches the text, index 0 is selected.
				int item=0;
				for(int i=0;i<items.length;i++){
					if(time.equals(items[i])){
						item=i;
						break;
					}
				}
				bankWheel.setCurrentItem(item);
			}
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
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
				init();
				if (dialog != null) {
					dialog.show();
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
	public int getBankId() {
		return bankId;
	}
	
	/**
	 * Works only after init has created the dialog.
	 */
	public void show(){
		dialog.show();
	}
}
