/*
 * Hosts five ticket screens as tabs of a TabActivity and switches among them from a bottom radio
 * group. The rb_id2 and rb_id3 tabs (TAB_RESERVATION, TAB_PRICE) open only when logged in and
 * online. Without network the bar snaps back to selectRadio, the last tab actually shown. Without
 * login a login screen is launched with request code 13 or 14, and onActivityResult finishes the
 * switch. Other results go to the current tab's activity, and Back closes the whole menu except on
 * the FlightDynamicActivity tab.
 */
package cn.obladex.travelsky.activity.ticket;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ticket.airport.AirportCollectionActivity;
import cn.obladex.travelsky.activity.ticket.autoPrice.AutoPriceReductionActivity;
import cn.obladex.travelsky.activity.ticket.flightDynamic.FlightDynamicActivity;
import cn.obladex.travelsky.activity.ticket.reservation.FlightReservationActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectActivity;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.NetWorkUtil;
import cn.obladex.travelsky.utils.OnTabActivityResultListener;

/**
 * 机票菜单界面
 */
public class TicketMenuActivity extends TabActivity{
	
	/**机票-预订tab*/
	public static final String TAB_SELECT = "select";
	/**机票-动态tab*/
	public static final String TAB_DYNAMIC = "dynamic";
	/**机票-订单tab*/
	public static final String TAB_RESERVATION = "reservation";
	/**机票-降价提醒tab*/
	public static final String TAB_PRICE = "rrice";
	/**机票-机场资讯tab*/
	public static final String TAB_COLLECTION = "collection";

	/**tab组件*/
	private TabHost tabHost;
	/** 底部菜单 */
	private RadioGroup radioGroup;
	/** 底部菜单菜单：预订*/
	private RadioButton radio0;
	/** 底部菜单菜单：动态*/
	private RadioButton radio1;
	/** 底部菜单菜单：订单*/
	private RadioButton radio2;
	/** 底部菜单菜单：降价提醒*/
	private RadioButton radio3;
	/** 底部菜单菜单：机场资讯*/
	private RadioButton radio4;
	/** 底部菜单 选中的Button */
	private RadioButton selectRadio;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.ticket_menu);
		
		radioGroup = (RadioGroup) findViewById(R.id.main_radio);
		radio0 = (RadioButton) findViewById(R.id.rb_id0);
		radio1 = (RadioButton) findViewById(R.id.rb_id1);
		radio2 = (RadioButton) findViewById(R.id.rb_id2);
		radio3 = (RadioButton) findViewById(R.id.rb_id3);
		radio4 = (RadioButton) findViewById(R.id.rb_id4);
		
		// Each tab's content is an activity started from an intent; the tags also serve as
		// indicator text and are what the radio listener switches by.
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec(TAB_SELECT).setIndicator(TAB_SELECT).setContent(new Intent(this,TicketSelectActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(TAB_DYNAMIC).setIndicator(TAB_DYNAMIC).setContent(new Intent(this,FlightDynamicActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(TAB_RESERVATION).setIndicator(TAB_RESERVATION).setContent(new Intent(this,FlightReservationActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(TAB_PRICE).setIndicator(TAB_PRICE).setContent(new Intent(this,AutoPriceReductionActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(TAB_COLLECTION).setIndicator(TAB_COLLECTION).setContent(new Intent(this,AirportCollectionActivity.class)));	
		// selectRadio tracks the button whose tab is really showing, so refused selections can be
		// undone by checking it again.
		selectRadio = radio0;
		
		// Calling setChecked(true) on selectRadio inside this listener fires it again for the old
		// id, and that branch re-selects the previous tab.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				//预订
				case R.id.rb_id0:
					tabHost.setCurrentTabByTag(TAB_SELECT);
					selectRadio = radio0;
					break;
				//动态
				case R.id.rb_id1:
					tabHost.setCurrentTabByTag(TAB_DYNAMIC);
					selectRadio = radio1;
					break;
				//订单
				case R.id.rb_id2:
					// While the login screen is open the new button stays checked; case 13 in
					// onActivityResult then opens the tab or reverts the button.
					if(ItktUtil.isLogin()){
						if(NetWorkUtil.NO_NETWORK){
							ItktUtil.showToastAlertNotNetWorkInfo(TicketMenuActivity.this);
							selectRadio.setChecked(true);
							return;
						}
						tabHost.setCurrentTabByTag(TAB_RESERVATION);
						selectRadio = radio2;
					}else{
						ItktUtil.loginActivityResult(TicketMenuActivity.this, 13, 13);
					}
					
					break;
				//降价提醒
				case R.id.rb_id3:
					if(ItktUtil.isLogin()){
						if(NetWorkUtil.NO_NETWORK){
							selectRadio.setChecked(true);
							ItktUtil.showToastAlertNotNetWorkInfo(TicketMenuActivity.this);
							return;
						}
						tabHost.setCurrentTabByTag(TAB_PRICE);
						selectRadio = radio3;
					}else{
						ItktUtil.loginActivityResult(TicketMenuActivity.this, 14, 14);
					}
					break;
				//机场资讯
				case R.id.rb_id4:
					tabHost.setCurrentTabByTag(TAB_COLLECTION);
					selectRadio = radio4;
					break;
				}
			}
		});
	}
	
	/**
	 * Codes 13 and 14 come from the login launches above; after a login they repeat the network
	 * check, and if login did not happen they check selectRadio again to return the bar to the tab
	 * still shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
			// 登录后进入订单
			case 13:
				if(ItktUtil.isLogin()){
					if(NetWorkUtil.NO_NETWORK){
						selectRadio.setChecked(true);
						ItktUtil.showToastAlertNotNetWorkInfo(TicketMenuActivity.this);
						return;
					}
					// Updating selectRadio here makes later refusals revert to this tab.
					selectRadio = radio2;
					tabHost.setCurrentTabByTag(TAB_RESERVATION);
				}else{
					selectRadio.setChecked(true);
				}
				break;
				
			// 登录后进入降价提醒
			case 14:
			     if(ItktUtil.isLogin()){
			    	 if(NetWorkUtil.NO_NETWORK){
						selectRadio.setChecked(true);
						ItktUtil.showToastAlertNotNetWorkInfo(TicketMenuActivity.this);
						return;
					}
			    	selectRadio = radio3;
			    	tabHost.setCurrentTabByTag(TAB_PRICE);
			     }else{
			    	 selectRadio.setChecked(true);
			     }
				break;
	
			// Any other code is passed on only if the current tab's activity implements
			// OnTabActivityResultListener; otherwise it is dropped.
			default:
				LocalActivityManager manager = getLocalActivityManager();
				Activity subActivity = manager.getCurrentActivity();
				if(subActivity instanceof OnTabActivityResultListener){
					OnTabActivityResultListener listener = (OnTabActivityResultListener) subActivity;
					listener.onTabActivityResult(requestCode, resultCode ,data);
				}
				break;
		}
	}
	
	/**
	 * On the FlightDynamicActivity tab keys take normal dispatch, so that tab handles Back itself;
	 * on any other tab a Back key event finishes the whole menu, then normal dispatch still runs.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		LocalActivityManager manager = getLocalActivityManager();
		Activity subActivity = manager.getCurrentActivity();
		if(subActivity instanceof FlightDynamicActivity ){
			return super.dispatchKeyEvent(event);
		}else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Every close of the menu, including the Back path above, plays this close animation pair.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_activity_close_in, R.anim.anim_activity_close_out);
	}
	
}
