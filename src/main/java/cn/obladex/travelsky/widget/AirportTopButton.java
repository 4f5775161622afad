/*
 * Shows the upper half of the airport panel: its background image fixes the panel's size, and
 * three buttons on it each open their own activity. Both constructors call init, which loads the
 * background and the same service image that the bottom panel uses. It then creates the buttons
 * with their click handlers and adds them. onMeasure takes the background bitmap's size for the
 * panel, and onLayout positions each button as a box the size of the service bitmap.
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
import cn.obladex.travelsky.activity.ticket.airport.PassengerNoticeActivity;
import cn.obladex.travelsky.activity.ticket.airport.TrafficActivity;
import cn.obladex.travelsky.activity.ticket.airport.WeatherActivity;
import cn.obladex.travelsky.utils.ItktUtil;

public class AirportTopButton extends ViewGroup {
	private Bitmap topPic;//主界面图片
	/**
	 * Every button is laid out at this bitmap's width and height, whatever the button measures
	 * itself as.
	 */
	private Bitmap focusPic;//服务按钮图片
	private Button trafficBtn;//交通
	private Button weatherBtn;//天气
	private Button passengerBtn;//旅客通告
	/**
	 * Overwritten on every click by whichever handler runs; it keeps no state between taps.
	 */
	private Intent intent;
	private Context context;
	public AirportTopButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AirportTopButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		context=getContext();
		//获取主界面背景
		BitmapDrawable topPicDrawable=(BitmapDrawable) context.getResources().getDrawable(R.drawable.img_airport_top);
		topPic=topPicDrawable.getBitmap();
		setBackgroundDrawable(topPicDrawable);
		//获取服务按钮图片
		BitmapDrawable focusPicDrawable=(BitmapDrawable) context.getResources().getDrawable(R.drawable.img_airport_service);
		focusPic=focusPicDrawable.getBitmap();
		//创建交通按钮
		LayoutParams parms=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		trafficBtn=new Button(context);
		
		trafficBtn.setGravity(Gravity.CENTER);
		trafficBtn.setBackgroundResource(R.drawable.airport_traffic_selector);
		trafficBtn.setLayoutParams(parms);
		trafficBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intent=new Intent(context,TrafficActivity.class);
				ItktUtil.intentForwardNetWork(context, intent);
			}
		});
		addView(trafficBtn);
		//创建天气按钮
		weatherBtn=new Button(context);
		weatherBtn.setBackgroundResource(R.drawable.airport_weather_selector);
		weatherBtn.setLayoutParams(parms);
		weatherBtn.setGravity(Gravity.CENTER);
		weatherBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intent=new Intent(context,WeatherActivity.class);
				ItktUtil.intentForwardNetWork(context, intent);
			}
		});
		addView(weatherBtn);
		//创建旅客通告按钮
		passengerBtn=new Button(context);
		passengerBtn.setBackgroundResource(R.drawable.airport_passenger_selector);
		passengerBtn.setLayoutParams(parms);
		passengerBtn.setGravity(Gravity.CENTER);
		passengerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intent=new Intent(context,PassengerNoticeActivity.class);
				ItktUtil.intentForward(context, intent);
			}
		});
		addView(passengerBtn);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height=getHeight();
		int width=getWidth();
		// Left and right buttons sit at the edges, raised by dip2px(19) from the bottom; e.g.
		// height 300, button height 100 and an offset of 38 give top 162 and bottom 262.
		trafficBtn.layout(0, (height-focusPic.getHeight())-ItktUtil.dip2px(context,19.0F), focusPic.getWidth(),height-ItktUtil.dip2px(context,19.0F));
		// Centered and flush with the top edge with no offset; e.g. width 480 and a 160x100 bitmap
		// give the box (160,0)-(320,100).
		weatherBtn.layout(width/2-focusPic.getWidth()/2, 0, width/2+focusPic.getWidth()/2, focusPic.getHeight());
		passengerBtn.layout(width-focusPic.getWidth(), (height-focusPic.getHeight())-ItktUtil.dip2px(context,19.0F), width, height-ItktUtil.dip2px(context,19.0F));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Called after super so that the background bitmap's size overrides the parent's measure
		// specs.
		setMeasuredDimension(topPic.getWidth(), topPic.getHeight());
		int widthMeasure=MeasureSpec.makeMeasureSpec(focusPic.getWidth(), MeasureSpec.UNSPECIFIED);
		int heightMeasure=MeasureSpec.makeMeasureSpec(focusPic.getHeight(), MeasureSpec.UNSPECIFIED);
		trafficBtn.measure(widthMeasure, heightMeasure);
		widthMeasure=MeasureSpec.makeMeasureSpec(focusPic.getWidth(), MeasureSpec.UNSPECIFIED);
		heightMeasure=MeasureSpec.makeMeasureSpec(focusPic.getHeight(), MeasureSpec.UNSPECIFIED);
		weatherBtn.measure(widthMeasure, heightMeasure);
		widthMeasure=MeasureSpec.makeMeasureSpec(focusPic.getWidth(), MeasureSpec.UNSPECIFIED);
		heightMeasure=MeasureSpec.makeMeasureSpec(focusPic.getHeight(), MeasureSpec.UNSPECIFIED);
		passengerBtn.measure(widthMeasure, heightMeasure);
	}
	
}
