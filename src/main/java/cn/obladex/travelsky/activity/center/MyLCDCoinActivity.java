/*
 * Shows the user's coin balances and a list of coin changes, and offers a dialog with the coin
 * rules. On creation it makes two myLCDCoin requests for the current user in one background task:
 * type "1" supplies the four balance figures and type "2" supplies the detail list for the
 * adapter. Blank balance values are shown as "0".
 */
package cn.obladex.travelsky.activity.center;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.MyCoinAdapter;
import cn.obladex.travelsky.beans.myAirTravel.MyLCDCoinVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;

/**
 * 
 * 我的畅达币
 * 
 */
public class MyLCDCoinActivity extends AbstractActivity{
	private TextView  canUseCoinView, accuCoinView,usedCoinView,noBackCoinView;
	private Context context;
	private ListView changeListView;
	private MyCoinAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_my_coin);
		titleView.setText(getString(R.string.title_my_coin));
		context=this;
		initView();
	}
	
	public void initView(){
		canUseCoinView=(TextView) findViewById(R.id.user_birthday);
		accuCoinView=(TextView) findViewById(R.id.user_postcode);
		usedCoinView=(TextView) findViewById(R.id.user_address);
		noBackCoinView=(TextView) findViewById(R.id.user_name);
		TextView coinRuleBtn=(TextView) findViewById(R.id.btn_submit);
		coinRuleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmDialog("畅达币规则", getString(R.string.coin_rule_content), "确认");
			}
		});
		changeListView=(ListView) findViewById(R.id.ll_id);
		// Loading starts as soon as the views are bound, so the balances and list fill in once the
		// task returns.
		loadCoinList();
	}
	
	public void loadCoinList(){
		new ItktAsyncTask<String,Void,MyLCDCoinVo>(true) {
			private MyLCDCoinVo lcdCoin;
			@Override
			public MyLCDCoinVo before(String... params) throws Exception {
				// Both requests run one after the other on the background thread. The type "2"
				// result is kept in the task field lcdCoin, since before can return only one
				// value.
				MyLCDCoinVo myCoin=RemoteImpl.getInstance().myLCDCoin(params[0], String.valueOf(1));
				lcdCoin=RemoteImpl.getInstance().myLCDCoin(params[0], String.valueOf(2));
				return myCoin;
			}
			@Override
			public void after(MyLCDCoinVo myCoin) {
				// Only the type "1" result's status is checked; a negative code shows its message
				// and leaves the views empty.
				if(myCoin.getStatusCode()<0){
					showShortToastMessage(myCoin.getMessage());
					return ;
				}
				StringBuilder sb=new StringBuilder(convertNull(myCoin.getAvailableLcdCurrency()));
				String lcdCount=sb.toString();
				// The available balance is parsed so a negative value can be shown as 0: "-15"
				// displays "0", while a blank value becomes "0" through convertNull.
				int count=Integer.parseInt(lcdCount);
				if(count<0){
					lcdCount="0";
					}
				canUseCoinView.setText(lcdCount);
				accuCoinView.setText(new StringBuilder(convertNull(myCoin.getLcdCurrency())));
				usedCoinView.setText(new StringBuilder(convertNull(myCoin.getUseLcdCurrency())));
				noBackCoinView.setText(new StringBuilder(convertNull(myCoin.getNotReturnLcdCurrency())));
				// The change list is filled only when the type "2" detail list has entries;
				// otherwise no adapter is set.
				if(ItktUtil.listIsNotNull(lcdCoin.getDetail())){
					adapter=new MyCoinAdapter(context,lcdCoin.getDetail());
					changeListView.setAdapter(adapter);
				}
			}
			@Override
			public void exception() {
				
			}
		}.execute(new String[]{ItktApplication.USER_ID});
	}
	/**
	 * Maps a null or empty string to "0" so every balance view shows a number.
	 */
	private String convertNull(String str) {
		if (TextUtil.stringIsNull(str)) {
			return "0";
		}
		return str;
	}

}
