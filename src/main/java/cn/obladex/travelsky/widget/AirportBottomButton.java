/*
 * Shows a panel sized by its background image, with three image buttons on it that each open a
 * different activity when tapped. Both constructors run init, which loads the background and the
 * shared button bitmap, builds the buttons and adds them as children. onMeasure sizes the panel to
 * the background bitmap and each button to the button bitmap. onLayout then places the buttons
 * using the panel's final size and that same bitmap, so both bitmaps must be loaded in init before
 * either pass runs.
 */
package cn.obladex.travelsky.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktMapActivity;
import cn.obladex.travelsky.activity.ticket.airport.AirlineCompanyActivity;
import cn.obladex.travelsky.activity.ticket.airport.AirportInfoActivity;
import cn.obladex.travelsky.utils.ItktUtil;

/**
 * func:机场服务(底部)
 *
 */
public class AirportBottomButton extends ViewGroup {
	private Bitmap bottomPic;//主界面图片
	/**
	 * Only its width and height are read: all three buttons are measured and placed at exactly
	 * this size.
	 */
	private Bitmap focusPic;//服务按钮图片
	private Button airlineBtn;//航线
	private Button airCompanyBtn;//航空公司
	private Button airportInfoBtn;//机场信息
	/**
	 * Shared by all three click handlers; each tap replaces it with a new intent before
	 * forwarding.
	 */
	private Intent intent;
	/**
	 * Cached in init for building intents and for the dip2px offsets in onLayout.
	 */
	private Context context;
	public AirportBottomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AirportBottomButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		context=getContext();
		//获取主界面背景
		BitmapDrawable bottomPicDrawable=(BitmapDrawable) context.getResources().getDrawable(R.drawable.img_airport_bottom);
		bottomPic=bottomPicDrawable.getBitmap();
		setBackgroundDrawable(bottomPicDrawable);
		//获取服务按钮图片
		BitmapDrawable focusPicDrawable=(BitmapDrawable) context.getResources().getDrawable(R.drawable.img_airport_service);
		focusPic=focusPicDrawable.getBitmap();
		//创建航线按钮
		LayoutParams parms=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		airlineBtn=new Button(context);
		
		airlineBtn.setGravity(Gravity.CENTER);
		airlineBtn.setBackgroundResource(R.drawable.airport_airline_selector);
		airlineBtn.setLayoutParams(parms);
		airlineBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intent=new Intent(context,ItktMapActivity.class);
				ItktUtil.intentForwardNetWork(context, intent);
			}
		});
		addView(airlineBtn);
		//创建航空公司按钮
		airCompanyBtn=new Button(context);
		airCompanyBtn.setBackgroundResource(R.drawable.airport_company_selector);
		airCompanyBtn.setLayoutParams(parms);
		airCompanyBtn.setGravity(Gravity.CENTER);
		airCompanyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intent=new Intent(context,AirlineCompanyActivity.class);
				ItktUtil.intentForward(context, intent);
			}
		});
		addView(airCompanyBtn);
		//创建机场信息按钮
		airportInfoBtn=new Button(context);
		airportInfoBtn.setBackgroundResource(R.drawable.airport_info_selector);
		airportInfoBtn.setLayoutParams(parms);
		airportInfoBtn.setGravity(Gravity.CENTER);
		airportInfoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intent=new Intent(context,AirportInfoActivity.class);
				ItktUtil.intentForwardNetWork(context, intent);
			}
		});
		addView(airportInfoBtn);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height=getHeight();
		int width=getWidth();
		// The side buttons sit flush with the left and right edges, raised from the bottom by
		// dip2px(58); e.g. height 300, button height 100 and an offset of 87 give top 113 and
		// bottom 213.
		airlineBtn.layout(0, (height-focusPic.getHeight())-ItktUtil.dip2px(context,58.0F), focusPic.getWidth(),height-ItktUtil.dip2px(context,58.0F));
		// Centered horizontally and dropped dip2px(77) from the top; e.g. width 480 and button
		// width 160 give left 160 and right 320.
		airCompanyBtn.layout(width/2-focusPic.getWidth()/2, ItktUtil.dip2px(context, 77.0F), width/2+focusPic.getWidth()/2, focusPic.getHeight()+ItktUtil.dip2px(context, 77.0F));
		airportInfoBtn.layout(width-focusPic.getWidth(), (height-focusPic.getHeight())-ItktUtil.dip2px(context,58.0F), width, height-ItktUtil.dip2px(context,58.0F));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces whatever super computed, so the panel ignores the parent's constraints and
		// always takes the background bitmap's pixel size.
		setMeasuredDimension(bottomPic.getWidth(), bottomPic.getHeight());
		// These specs make each button report its own preferred size, but onLayout uses the bitmap
		// size regardless.
		int widthMeasure=MeasureSpec.makeMeasureSpec(focusPic.getWidth(), MeasureSpec.UNSPECIFIED);
		int heightMeasure=MeasureSpec.makeMeasureSpec(focusPic.getHeight(), MeasureSpec.UNSPECIFIED);
		airlineBtn.measure(widthMeasure, heightMeasure);
		widthMeasure=MeasureSpec.makeMeasureSpec(focusPic.getWidth(), MeasureSpec.UNSPECIFIED);
		heightMeasure=MeasureSpec.makeMeasureSpec(focusPic.getHeight(), MeasureSpec.UNSPECIFIED);
		airCompanyBtn.measure(widthMeasure, heightMeasure);
		widthMeasure=MeasureSpec.makeMeasureSpec(focusPic.getWidth(), MeasureSpec.UNSPECIFIED);
		heightMeasure=MeasureSpec.makeMeasureSpec(focusPic.getHeight(), MeasureSpec.UNSPECIFIED);
		airportInfoBtn.measure(widthMeasure, heightMeasure);
	}
	
}
