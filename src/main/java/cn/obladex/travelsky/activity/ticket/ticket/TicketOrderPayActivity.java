/*
 * Runs the payment screen for a flight-ticket order. It reads the order and price details from the
 * launching intent, shows the payment methods the server allows, and lets the user offset the
 * price with coins typed into an edit box. Choosing a method asks the server for payment packets
 * in payOrder, then hands them to the Alipay, UnionPay or WeChat SDK. Results come back through an
 * Alipay callback, onActivityResult or a "wechatAction" broadcast, and each of these calls
 * completepay, which polls the server for the order state. A confirmed payment reaches
 * enteredPaySuccess, which opens the order-complete screen; the fields payMoney, payCoin,
 * paySecond and times carry state between these steps.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.center.OrderCompleteActivity;
import cn.obladex.travelsky.activity.hotel.HotelGuarantee;
import cn.obladex.travelsky.activity.ticket.FloatingWindowService;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flights.TicketOrderVo;
import cn.obladex.travelsky.beans.flights.TicketPriceInfoVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.alipay.AlipayUtil;
import cn.obladex.travelsky.utils.alipay.CallbackAlipay;
import cn.obladex.travelsky.utils.constants.IntentConstants;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 机票订单确认
 */
public class TicketOrderPayActivity extends TicketHeaderInfoActivity implements View.OnClickListener{
	private View view;
	private Intent intent;
	private BaseVo resultRemotePay;
	/**
	 * Delays in milliseconds before each order-state query in remotePay: attempt n waits
	 * timeCount[n-1], so attempts 1 to 4 wait 2500, 2000, 1500 and 1000, and every later attempt
	 * waits the last entry, 800.
	 */
	private long[] timeCount={2500,2000,1500,1000,800};
	/**
	 * Attempt number sent with each order-state query and used to pick the delay; the Alipay and
	 * UnionPay paths set it back to 1 before calling completepay.
	 */
	private int times=1;	
	
	//最终支付金额、畅达币抵扣数量、支付倒计时剩余秒数及返还的畅达币
	private int payMoney,payCoin,paySecond ,newReturnLcdCurrency =0;
	//可用畅达币
	private int availableLcdCurrency;
	
	/**
	 * Taken from ticketPriceInfoVo in onCreate and sent with every server call here: payment
	 * packets, state polling, coin payment, coin return and cancellation.
	 */
	private String orderId;
	
	//支付宝支付时使用的进度条
	private ProgressDialog progressDialog;
	
	//it机票新增支付业务后的支付界面控件
	private RelativeLayout alipayLayout,wechatLayout,uppayLayout,planeLayout,telLayout;
	/**
	 * Filled by initPayType from the server's payment info; when a method's string is non-empty,
	 * clicking that method shows the string as a toast instead of starting payment.
	 */
	private String alipayStr,wechatStr,uppayStr,planeStr,telStr;//对应传入的文字
	private LinearLayout lcdFreeLayout;
	private TextView availableLcdFree,ticketPriccePayTv;
	private EditText lcdFreeEdit;
	/**
	 * Rebuilt on each WeChat payment: payWechat creates it, genPayReq fills it from the server
	 * packets, then it is sent through msgApi.
	 */
	private PayReq req;
	private static final int PLUGIN_NOT_INSTALLED = -1;
	private Map<String ,String> resultunifiedorder;
	private StringBuffer sb;
	private String mMode = "00";// 接入模式：00:直接接入生产; 01:直接接入测试;
	private Handler mHandler = null;
	private static final String TN_URL_01 = "http://203.0.113.10:8080/sim/gettn";
	
	private static final int PLUGIN_NEED_UPGRADE = 2;

	/**
	 * Created with the activity instance; used both to check that WeChat is installed and supports
	 * the API, and to send the pay request.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	ACTIVITY_TYPE = 101;
        view = getLayoutInflater().inflate(R.layout.ticket_order_pay, null);
        setContentView(view);
        titleView.setText("订单确认");
        //初始数据
        Intent intent = getIntent();
        // These extras must be read before initPayType and initTicketOrderInfo, which dereference
        // ticketPriceInfoVo and ticket; without a ticketPriceInfoVo extra the next lines get null
        // and fail.
        ticket = (TicketOrderVo)intent.getSerializableExtra("flightTicket");
        isNotVip = intent.getBooleanExtra("isNotVip", false);
        ticketPriceInfoVo = (TicketPriceInfoVo) intent.getSerializableExtra("ticketPriceInfoVo");
        isTicketStatePay = intent.getBooleanExtra("ticketStatePay", false);
        availableLcdCurrency = ticketPriceInfoVo.getAvailableLcdCurrency();
        orderId = ticketPriceInfoVo.getOrderId();
        
        // Layouts are looked up before initPayType, which sets their visibility and click
        // listeners.
        alipayLayout = (RelativeLayout)findViewById(R.id.alipay_id);
        wechatLayout = (RelativeLayout)findViewById(R.id.wechat_id);
        uppayLayout = (RelativeLayout)findViewById(R.id.uppay_id);
        planeLayout = (RelativeLayout)findViewById(R.id.rl2);
        telLayout = (RelativeLayout)findViewById(R.id.rl1);
        lcdFreeLayout = (LinearLayout)findViewById(R.id.airline_id);
        availableLcdFree = (TextView)findViewById(R.id.land_info);
        lcdFreeEdit = (EditText)findViewById(R.id.et_id);
        ticketPriccePayTv = (TextView)findViewById(R.id.tel_id);
        findViewById(R.id.title_but_left).setOnClickListener(this);
        
        Button cancelOrderBut = (Button) findViewById(R.id.lv_index_bar);
        // Cancelling is offered only for an order opened in pay state; otherwise the button is
        // hidden and gets no listener.
        if(isTicketStatePay){
        	cancelOrderBut.setOnClickListener(this);
        }else{
        	cancelOrderBut.setVisibility(View.GONE);  
        }
       
        //订单信息
        initPayType();
        super.superInit();
        super.superInitTicketOrderInfo();
        super.setterTicketDetail();
        // initTicketOrderInfo calls updateTicketPrice while payCoin is still 0, so the first
        // amount shown equals ticketPricceTotal.
        initTicketOrderInfo(); 
        
        if(isNotVip){findViewById(R.id.no_ticket_reservation).setVisibility(View.GONE);}
        
      //注册广播接收器
        registerBoradcastReceiver();
    }
    
    /**
     * 注册广播接收器
     */
    public void registerBoradcastReceiver() {
        // Only the "wechatAction" broadcast is handled; it carries the WeChat pay response code
        // and text. The receiver is unregistered in onDestroy.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("wechatAction");
        //注册广播        
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
 
    /**
     * Overload taking a Context, separate from the no-argument Activity.getIntent used elsewhere;
     * builds a view intent for the app-store page of the WeChat package, used by the install
     * prompt.
     */
    public Intent getIntent(Context context){  
    	String packageName="com.tencent.mm";
		Intent intent;  
		String url = "market://details?id=" + packageName;  
		Uri uri = Uri.parse(url);  
		intent = new Intent(Intent.ACTION_VIEW, uri);  
		return intent;
    }
    /** 
	 * 开启一个外部应用 
	 * @param context 
	 * @param url 
	 */  
	public void start(Context context, String url){  
		// Opens any URL in a new task with a view intent.
		Uri uri = Uri.parse(url); 
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		context.startActivity(intent);  
	} 	
	//判断是否含有应用商店应用
	public boolean judge(Context context, Intent intent){
		boolean isFalse;
		// Returns true when no activity can handle the intent, after showing a toast, and false
		// otherwise; the install prompt opens the store only on false.
		List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 32);   
		if (resolveInfos!=null&&resolveInfos.size()>0) {  
			isFalse = false;
		}else{  
			isFalse = true;
			showShortToastMessage("未检测到可用应用商店，请手动下载!");			
		} 
		return isFalse;
	}
    //获取注册的广播接收器 根据微信支付回调意图进行支付操作
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {     
    	@Override
    	public void onReceive(Context context, Intent intent) { 
    		String action = intent.getAction();   		
    		if( action.equals("wechatAction")) {
    			String str = intent.getStringExtra("respErrStr");
    			// A broadcast without a code gets -100 and falls into the default branch.
    			int code = intent.getIntExtra("respErrCode", -100);
    			boolean paySuccess;
    			// The flag chosen here is passed to completepay as its second argument, which
    			// decides whether the server's answer is acted on; -2 (user cancel) gives false, 0
    			// gives true, and 5 marks the payment as WeChat.
    			switch (code) {
				case -2:    //用户取消交互
					str = "failure" ;
					paySuccess = false;
					showShortToastMessage("你已取消了本次订单的支付！");
					break;
				case 0:     //成功
					str = "success" ;
					paySuccess = true;
					break;
				default://其他失败
					str = "failure" ;
					paySuccess = true;
					break;
				}
    			completepay(str, paySuccess, 5);
    		}  
    	}    	
    };
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.title_but_left://返回
				// hideFloat(false) tells the floating-window service not to restart its countdown;
				// the service is then sent operation 101 once more before the screen finishes or
				// asks to cancel the order.
				hideFloat(false);
				Intent intent2 = new Intent(this, FloatingWindowService.class);
		    	intent2.putExtra("operation", 101);
		    	startService(intent2);
				if (isTicketStatePay)
				{
					finish();
				}else
				{
					cancelTicketOrder();
				}
				break;
			// This click listener is attached only when no coins are available, so it just
			// explains why the box is not editable.
			case R.id.et_id://点击是页面的可用畅达币输入框，提示当前可用数量
				showShortToastMessage(getString(R.string.order_no_lcdFree));
				break;
			// The coin-pay layout is visible and clickable only after updateTicketPrice finds the
			// amount due is 0.
			case R.id.airline_id://畅达币支付
				hideFloat(true);
				payLcdCoin();
				break;
			case R.id.rl1://电话支付
				hideFloat(true);
				showConfirmDialog(getString(R.string.prompt), "电话支付无法参加活动，是否继续支付？", new MyCustomDialog.OnClickListener(){
					
					@Override
					public void onClick()
					{
						// With no server text for telephone payment, the call goes to the built-in
						// hotline; otherwise the text is shown and no call is made.
						if(TextUtil.stringIsNull(telStr)){
							makingCall(getString(R.string.tel_title),getString(R.string.tel_info)+"400-1234-567" , "4001234567");				
						}else{
							showShortToastMessage(telStr);
						}
						
					}
				});
				break;
			case R.id.rl2://到柜台支付
				hideFloat(true);
				// Counter payment continues in HotelGuarantee with payType 201 and the current
				// amounts; for non-members the contact phone is copied from this activity's
				// launching intent.
				if (TextUtil.stringIsNull(planeStr)) {
					Intent intent = new Intent(this,HotelGuarantee.class);
					intent.putExtra("payType", 201);
					intent.putExtra("orderId", orderId);
					intent.putExtra("cityCode", isGuoHang);
					intent.putExtra("payMoney",payMoney);
					intent.putExtra("payCoin",payCoin);
					intent.putExtra("returnLcdCurrency", returnLcdCurrency);
					intent.putExtra("departure", ticket.getArrival());
					intent.putExtra("date", ticket.getEndDay());
					intent.putExtra("isNotVip", isNotVip);
					
					if (isNotVip) {
						//需保存非会员的联系电话
						String contactorPhone = getIntent().getStringExtra("phone");
						intent.putExtra("phone", contactorPhone);
					}
					ItktUtil.intentForward(this, intent);
				}else {
					showShortToastMessage(planeStr);
				}
				
				break;
			case R.id.lv_index_bar://取消订单
				cancelOrder();
				break;
			case R.id.uppay_id: //银联支付
				hideFloat(true);
				// The codes passed to payOrder are the server's payment types (1 UnionPay, 0
				// Alipay, 5 WeChat), which differ from the method codes parsed in initPayType.
				if(TextUtil.stringIsNull(uppayStr)){
					payOrder(1);
				}else{
					showShortToastMessage(uppayStr);
				}
				break;
			case R.id.alipay_id: //支付宝支付
				hideFloat(true);
				if(TextUtil.stringIsNull(alipayStr)){
					payOrder(0);
				}else{
					showShortToastMessage(alipayStr);
				}
				break;
			case R.id.wechat_id: //微信支付
				// If WeChat is missing or too old, a dialog offers the app-store page and payment
				// is not started.
				boolean sIsWXAppInstalledAndSupported  =	msgApi.isWXAppInstalled()&&msgApi.isWXAppSupportAPI();
				if (!sIsWXAppInstalledAndSupported) {  
					ItktLog.d("~~~~~~~~~~~~~~微信客户端未安装，请确认");
					showDialog(getResources().getString(R.string.prompt), "您尚未安装微信，是否现在下载安装?" ,"安装" , "取消", new MyCustomDialog.OnClickListener() {  
						@Override
						public void onClick() {  
							Intent intent = getIntent(TicketOrderPayActivity.this);
							boolean isFalse = judge(TicketOrderPayActivity.this, intent);
							if (!isFalse) {
								startActivity(intent); 
							}
						}
					});	
					break;
				}
				if(TextUtil.stringIsNull(wechatStr)){
					payOrder(5);
				}else{
					showShortToastMessage(wechatStr);
				}
				break;				
			default:
				break;
		}
	}
	
	/**
	 * 点击事件，隐藏浮动框，handleType判断是否开始重新倒计时
	 * @param handleType 判断是否开始重新倒计时
	 */
	private void hideFloat(boolean handleType)
	{
		// Asks the floating-window service to hide, passing whether its countdown should restart.
		Intent intent2 = new Intent(this, FloatingWindowService.class);
    	intent2.putExtra("operation", 101);
    	intent2.putExtra("handleType", handleType);
    	startService(intent2);
    	// Snapshot of the service's static countdown; enteredPaySuccess later uses it to decide
    	// whether to claim returned coins.
    	paySecond = FloatingWindowService.lastCount;
	}
	
	private void payOrder(final int payType){
		new ItktOtherAsyncTask<Void, Void, BaseVo>("正在获取订单支付信息，请稍候..."){
			@Override
			public BaseVo before(Void... params) throws Exception {
				System.out.println("paymoney提交============="+payMoney);
				// Sends the current payMoney and payCoin, so the amount shown on screen is what
				// the server is asked to charge.
				BaseVo baseVo = RemoteImpl.getInstance().getMessageState(orderId,payMoney, payCoin, payType, "");
				return baseVo;
			}
			@Override
			public void after(BaseVo result) {
				if(result.getStatusCode() != 0){
					showShortToastMessage(result.getMessage());
				}else{
					// A success status with no packets is still treated as a failure, because
					// every SDK below needs them.
					if(TextUtil.stringIsNull(result.getPackets())){
						showShortToastMessage("获取支付信息失败，请稍候重试...");
					}else{
						if(payType == 1){//银联支付
							payUPPay(result.getPackets());
						}else if(payType == 5){//微信支付
							payWechat(result.getPackets());
						}else{//支付宝支付
							payAlipay(result.getPackets());							
						}
					}
				}
			}
			@Override
			public void exception() {
			}
		}.execute();
	}
	
	/**
	 * 微信支付
	 */
	private void payWechat(String packets)
	{
		msgApi.registerApp("WECHAT_APP_ID");
		req = new PayReq();
		
		// req must already exist, since genPayReq only assigns its fields.
		genPayReq(packets);

		msgApi.sendReq(req);
		
	}
	private void genPayReq(String packets){
		// Expects seven comma-separated "key":"value" segments in the fixed order appid, noncestr,
		// package, partnerid, prepayid, sign, timestamp; each value is the text after the first
		// colon with its first and last character dropped, so "noncestr":"abc" gives abc. Values
		// must not contain a comma or colon.
		String [] resultPacketArrays = packets.split(",");
		
		req.appId			= (resultPacketArrays[0].split(":"))[1].substring(1, (resultPacketArrays[0].split(":"))[1].length()-1) ;//"appId"
		req.nonceStr		= (resultPacketArrays[1].split(":"))[1].substring(1, (resultPacketArrays[1].split(":"))[1].length()-1) ;//"noncestr";
		req.packageValue	= (resultPacketArrays[2].split(":"))[1].substring(1, (resultPacketArrays[2].split(":"))[1].length()-1) ;//"package";
		req.partnerId		= (resultPacketArrays[3].split(":"))[1].substring(1, (resultPacketArrays[3].split(":"))[1].length()-1) ;//"partnerid";
		req.prepayId		= (resultPacketArrays[4].split(":"))[1].substring(1, (resultPacketArrays[4].split(":"))[1].length()-1) ;//"prepayid";
		req.sign			= (resultPacketArrays[5].split(":"))[1].substring(1, (resultPacketArrays[5].split(":"))[1].length()-1) ;//"sign";
		// The timestamp is unquoted, so only its trailing character is dropped: "timestamp":123}
		// gives 123.
		req.timeStamp		= (resultPacketArrays[6].split(":"))[1].substring(0, (resultPacketArrays[6].split(":"))[1].length()-1) ;//"timestamp"
		
		// These pairs are built only for the log line below; the request itself is already
		// complete.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		signParams.add(new BasicNameValuePair("sign", req.sign));
		Log.e("orion", signParams.toString());
	}
	
	/**
	 * 支付宝支付
	 */
	private void payAlipay(String xml)
	{
		// Kept in a field so onDestroy can dismiss it if the activity closes during payment.
		progressDialog = new ProgressDialog(this);
		AlipayUtil alipay = new AlipayUtil(this, progressDialog);
		// Payment starts only when detectMobile_sps reports the Alipay component present;
		// otherwise nothing further happens here.
		boolean isMobile_spExist = alipay.detectMobile_sps(this);
		if (isMobile_spExist)
		{
			alipay.alipay(xml, new CallbackAlipay() {
				@Override
				public void completeAlipay(String result) {
					if (TextUtil.stringIsNull(result))
					{
						ItktLog.e("支付宝返回报文为空 ：" + result);
					}else
					{
						// The status is the text between the first "{" and the first "}", so a
						// result containing resultStatus={6000} yields 6000.
						int beginIndex = result.indexOf("{") + 1;
						int endIndex = result.indexOf("}");
						String cancal = result.substring(beginIndex, endIndex);
						//对安全支付版本作特别处理
						if (cancal.equals("6000"))
						{
							showShortToastMessage("如您对支付宝进行升级，请将升级操作全部完成，以保证支付能顺利完成。");
						}else{
							times=1;
							// 6000 ends without server verification; 4000 is verified with the
							// flag false, so completepay ignores the answer; any other status is
							// verified and acted on.
							completepay(result, "4000".equals(cancal) ? false : true, 0);
						}
					}
				}
			});
		}
	}
	
	/**
	 * 银联支付
	 */
	private void payUPPay(String tn)
	{
		ItktLog.i("------------服务器返回银联支付报文：-------------->:"+tn);
		// Launches the UnionPay plugin with the server's transaction number and mMode; its result
		// comes back in onActivityResult.
		UPPayAssistEx.startPayByJAR(TicketOrderPayActivity.this, PayActivity.class, null, null, tn, mMode);  
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results without data are ignored, including a UnionPay result with no intent.
		if(data == null) return;
		
		// Code 200 comes from the order-detail editing screen; any other code is treated as a
		// UnionPay result.
		if (resultCode == 200)
		{
			boolean isEdit = data.getBooleanExtra("isEidt", false);
			if (isEdit)
			{
				ticketPriceInfoVo.setPostInfo(data.getIntExtra("postInfo",0));  
				ticketPriceInfoVo.setPhone(data.getStringExtra("contactorPhone"));
				ticketPriceInfoVo.setGetItineraryType(data.getIntExtra("getItineraryTypeTemp", 0));
				ticketPriceInfoVo.setAddress(data.getStringExtra("address"));
				ticketPriceInfoVo.setAcceptService(data.getBooleanExtra("isAcceptService",false));
			}
		}else{
			//银联支付处理 
			String str = data.getExtras().getString("pay_result");  
			ItktLog.i("------------银联支付返回结果为-------------->:"+str);
			boolean paySuccess = true;
			// An empty pay_result returns without asking the server.
			if(TextUtil.stringIsNull(str))return;
			if (str.equalsIgnoreCase("success")) {  
				paySuccess = true; //成功
            } else if (str.equalsIgnoreCase("fail")) {  
            	paySuccess = true;
            	showShortToastMessage("支付失败！"); 
            } else if (str.equalsIgnoreCase("cancel")) {  
            	paySuccess = false;
            	showShortToastMessage("你已取消了本次订单的支付！");  
            }
			// Polling starts again from the longest delay for this verification.
			times=1;
			completepay(str, paySuccess, 1);
		}
	}
	
	/**
	 * 国内机票支付完成
	 */
	private void completepay(final String packets,final boolean isShowProgressDialog, final int payType)
	{
		// The boolean goes to the task constructor with the message, and after() acts on the
		// server's answer only when it is true.
		new ItktOtherAsyncTask<String, Void, BaseVo>(isShowProgressDialog,"正在验证支付信息，请稍候..."){
			@Override
			public BaseVo before(String... params) throws Exception {
				BaseVo baseVo = remotePay(params[0]);
				return baseVo;
			}
			
			@Override
			public void after(BaseVo result) {
				if (isShowProgressDialog)
				{
					ItktLog.i("result.getStatusCode()===>"+result.getStatusCode());
					// Status 0 and 3 both count the order as paid and differ only in the
					// ticketFailure flag; 2 asks the user to pay again; any other status shows the
					// server message.
					switch (result.getStatusCode()) {
					case 0://支付成功
						ItktApplication.UNPAID_ORDERS -- ;
						enteredPaySuccess(true, result.getMessage(), orderId);
						break;
					case 2://支付失败 
						showShortToastMessage("支付失败，请您重新支付！");
						break;
					case 3://非失败订单已支付
						ItktApplication.UNPAID_ORDERS -- ;
						enteredPaySuccess(false, result.getMessage(), orderId);
						break;
					default:
						showShortToastMessage(result.getMessage());
						break;
					}
				}
			}
			
			@Override
			public void exception() {
			}
			
			// Polls until the status is not 1 or times passes 11, so there are at most 12 queries;
			// for example, statuses 1, 1, 0 produce three queries with 2500, 2000 and 1500 ms
			// waits.
			private BaseVo remotePay(String packets) throws Exception{
				
				int temp=times-1;
				if(temp<timeCount.length-1){
					Thread.sleep(timeCount[temp]);
				}else{
					Thread.sleep(timeCount[timeCount.length-1]);
				}
				
				resultRemotePay=RemoteImpl.getInstance().getOrdersState(orderId, packets, payType, times); 
				if(resultRemotePay.getStatusCode()==1&&times<=11){
					times++;
					ItktLog.e("times:"+times);
					// The recursive call's return value is not used; the final state still comes
					// back through the resultRemotePay field, which each query overwrites.
					remotePay(packets);	
				}else{
					return resultRemotePay;
				}
				return resultRemotePay;
			}
		}.execute(packets);
	}
	
	/**
	 * 支付成功
	 * @param ticketFailure 出票结果标识
	 * @param message 其他提示信息
	 * @param orderId 订单number
	 */
	private void enteredPaySuccess(final boolean  ticketFailure, final String message, final String orderId){
		// With no countdown left the complete screen opens at once; otherwise the server is first
		// asked how many coins the remaining seconds return.
		if(paySecond==0){
		intent = new Intent(this,OrderCompleteActivity.class);
		intent.putExtra("count", paySecond);
		intent.putExtra("type", 1);
		intent.putExtra("newReturnLcdCurrency", newReturnLcdCurrency);
		intent.putExtra("returnLcdCurrency", returnLcdCurrency);
		intent.putExtra("departure", ticket.getArrival());
		intent.putExtra("date", ticket.getEndDay());
		intent.putExtra("isNotVip",isNotVip);
		
		if (isNotVip) {//orderId标识供非vip跳转到任务列表进行活动参与
			intent.putExtra("orderId", orderId);
		}
		intent.putExtra("ticketFailure", ticketFailure);
		intent.putExtra(IntentConstants.MESSAGE, message);
		intent.putExtra("cityCode", isGuoHang);
		// REORDER_TO_FRONT brings an existing OrderCompleteActivity forward instead of stacking a
		// new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
		ItktUtil.intentForwardNetWork(this, intent);
		finish();
		}else{
			new ItktOtherAsyncTask<Void, Void, BaseVo>() {
				@Override
				public BaseVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().paySecondReturnPayCoin(ItktApplication.USER_ID, String.valueOf(paySecond), orderId);
				}
				
				@Override
				public void after(BaseVo result) {
					if(result.getStatusCode() != 0){
						showShortToastMessage(result.getMessage());
						// A failed coin-return request still opens the complete screen, with
						// newReturnLcdCurrency reset to 0.
						newReturnLcdCurrency = 0;
					}else{
						newReturnLcdCurrency=result.getReturnLcdCurrency();
					}
					intent = new Intent(TicketOrderPayActivity.this,OrderCompleteActivity.class);
					intent.putExtra("count", paySecond);
					intent.putExtra("type", 1);
					intent.putExtra("newReturnLcdCurrency", newReturnLcdCurrency);
					intent.putExtra("returnLcdCurrency", returnLcdCurrency);
					intent.putExtra("departure", ticket.getArrival());
					intent.putExtra("date", ticket.getEndDay());
					intent.putExtra("isNotVip",isNotVip);
					if (isNotVip) {//orderId标识供非vip跳转到任务列表进行活动参与
						intent.putExtra("orderId", orderId);
					}
					
					intent.putExtra("ticketFailure", ticketFailure);
					intent.putExtra(IntentConstants.MESSAGE, message);
					intent.putExtra("cityCode", isGuoHang);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
					ItktUtil.intentForwardNetWork(TicketOrderPayActivity.this, intent);
					finish();	
				}
				
				@Override
				public void exception() {
				}
			}.execute();
		}
	}
	
	/**
	 * 初始化机票订单数据，包括合计金额，畅达币不足时支付的屏蔽显示
	 */
	private void initTicketOrderInfo(){
		String lcdFreInfo = getString(R.string.order_lcdFree);
		// The resource string is a format pattern filled with the available coin count.
		lcdFreInfo = String.format(lcdFreInfo, availableLcdCurrency);
		availableLcdFree.setText(String.valueOf(lcdFreInfo));
		ticketPriceInfoVo.setPriceTotal(ticketPricceTotal);
		ticketPriceInfoVo.setFlightType(ticket.getFlightType());
		
		updateTicketPrice();
		// With no coins the box is made non-focusable, and tapping it shows a hint through
		// onClick.
		if(availableLcdCurrency <= 0){
			lcdFreeEdit.setOnClickListener(this);
			lcdFreeEdit.setFocusable(false);
		}else{
			lcdFreeEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					String payCoinStr = lcdFreeEdit.getText().toString();
					if(TextUtil.stringIsNotNull(payCoinStr)){
						try {
							// payCoin is set before the checks below, which then correct it.
							payCoin = Integer.parseInt(payCoinStr);
						} catch (NumberFormatException e) {
							lcdFreeEdit.setError("请输入数字");
							// Non-numeric input loses its last character; setText triggers this
							// watcher again, which parses the shortened text.
							payCoinStr = payCoinStr.substring(0, payCoinStr.length() - 1);
							lcdFreeEdit.setText(payCoinStr);
							lcdFreeEdit.setSelection(payCoinStr.length());
							return ;
						}
						// Example: with 300 coins available, typing 350 trims the box to 35, and
						// the re-triggered watcher sets payCoin to 35 and updates the price.
						if(payCoin > availableLcdCurrency){
							showShortToastMessage("您没有这么多可用畅达币！");
							payCoinStr = payCoinStr.substring(0, payCoinStr.length() - 1);
							lcdFreeEdit.setText(payCoinStr);
							lcdFreeEdit.setSelection(payCoinStr.length());
						}else {
							updateTicketPrice();
						}
					}else{
						// An emptied box means no coins are used, so the full total is due again.
						payCoin = 0;
						payMoney = ticketPricceTotal;
						ticketPriccePayTv.setText(String.valueOf(payMoney));
						updateTicketPrice();
					}
				}
			});
		}
	}
	/**
	 * 根据畅达币抵扣更新应付金额及支付方式显示
	 */
	private void updateTicketPrice(){
		// Example: total 120 with 20 coins gives 100 due; with 120 coins it gives 0, leaving only
		// coin payment on screen.
		payMoney = ticketPricceTotal - payCoin;
		if(payMoney == 0){
			lcdFreeLayout.setVisibility(View.VISIBLE);
			alipayLayout.setVisibility(View.GONE);
			wechatLayout.setVisibility(View.GONE);
			uppayLayout.setVisibility(View.GONE);
			planeLayout.setVisibility(View.GONE);
			telLayout.setVisibility(View.GONE);
            lcdFreeLayout.setOnClickListener(this);
		}else if(payMoney < 0){
			showShortToastMessage("您使用的畅达币超出了应支付的当前票价！");
			String payCoinStr = String.valueOf(payCoin);
			payCoinStr = payCoinStr.substring(0, payCoinStr.length() - 1);
			lcdFreeEdit.setText(payCoinStr);
			lcdFreeEdit.setSelection(payCoinStr.length());
			payCoin = Integer.parseInt(payCoinStr);
			payMoney = ticketPricceTotal - payCoin;
		}else{
			lcdFreeLayout.setVisibility(View.GONE);
			planeLayout.setVisibility(View.GONE);
			telLayout.setVisibility(View.VISIBLE);
			initPayType();
		}
		ticketPriccePayTv.setText(String.valueOf(payMoney));
	}
	@Override
	public void onBackPressed()
	{
		// Back from a newly created order asks whether to cancel it; back from a pay-state order
		// just closes the screen.
		if (isTicketStatePay)
		{
			finish();
		}else
		{
			cancelTicketOrder();
		}
	}
	/**
	 * 取消预订机票订单
	 */
	private void cancelTicketOrder()
	{
		cancelOrder();
	}
	/**
	 * 取消订单
	 */
	private void cancelOrder()
	{
		showConfirmDialog(getString(R.string.prompt), getString(R.string.ticket_cancel_order),new MyCustomDialog.OnClickListener(){
			@Override
			public void onClick() {
				new ItktOtherAsyncTask<Void, Void, BaseVo>(getString(R.string.ticket_cancel_order_ing)){
					@Override
					public BaseVo before(Void... params) throws Exception {
						return RemoteImpl.getInstance().cancelTicketOrder(ItktApplication.USER_ID, orderId);
					}
					@Override
					public void after(BaseVo result) {
						// Each successful cancel lowers the global unpaid-order count.
						if(result.getStatusCode() == 0){
							ItktApplication.UNPAID_ORDERS -- ;
							showShortToastMessage(getString(R.string.ticket_cancel_order_success));
							if (!isTicketStatePay) {
								finish();
							}else {
								// For a pay-state order the launching intent is returned with code
								// 11, and its filter extras are written back (flag and stateFlag
								// default to -100) so the caller can restore its list filter.
								Intent intent = getIntent();
								boolean isFilter = intent.getBooleanExtra("isFilter",false);
								intent.putExtra("isFilter",isFilter);
								if(isFilter){
									intent.putExtra("flag",intent.getIntExtra("flag", -100));
									intent.putExtra("stateFlag",intent.getIntExtra("stateFlag", -100));
								}
								if(intent != null){
									setResult(11,intent);
								}
								finish();
							}
						}else{
							showShortToastMessage(result.getMessage());
						}
					}
					@Override
					public void exception() {
					}
				}.execute();
			}
		});
	}
	/**
	 * 初始化支付方式
	 */
	private void initPayType()
	{
		// Payment codes and their texts are parallel "&"-separated lists matched by position: 1
		// Alipay, 2 UnionPay, 3 counter, 4 telephone, 5 WeChat.
		if (TextUtil.stringIsNotNull(ticketPriceInfoVo.getPayment())) 
		{
			String [] pay = ticketPriceInfoVo.getPayment().split("&");
			String paymentInfo = ticketPriceInfoVo.getPaymentInfo();
			int index = paymentInfo.lastIndexOf("&");
			// Java's split drops trailing empty strings, so "x&" would give only one element;
			// appending " &" makes it "x& &", which splits into "x" and " " and keeps the second
			// slot.
			if (index == paymentInfo.length()-1) {
				paymentInfo += " &";
			}
			String [] paymentInfor = paymentInfo.split("&");
			alipayLayout.setVisibility(View.GONE);
			wechatLayout.setVisibility(View.GONE);
			uppayLayout.setVisibility(View.GONE);
			planeLayout.setVisibility(View.GONE);
			telLayout.setVisibility(View.GONE);
			// j counts every entry, including empty ones, so each code stays matched to the text
			// at the same position.
			int j=0;
			for(String  type : pay){
				if (TextUtil.stringIsNotNull(type)) {
					int i = Integer.parseInt(type);
					switch (i) {
					case 1://支付宝支付
						alipayLayout.setVisibility(View.VISIBLE);
						alipayLayout.setOnClickListener(this);
						alipayStr = paymentInfor[j];
						break;
					case 2://银联支付 
					    uppayLayout.setVisibility(View.VISIBLE);
					    uppayLayout.setOnClickListener(this);
					    uppayStr = paymentInfor[j];
						break;
					case 3:
						planeLayout.setVisibility(View.VISIBLE);
						planeLayout.setOnClickListener(this);
						planeStr = paymentInfor[j];
						break;
					case 4:
						telLayout.setVisibility(View.VISIBLE);
						telLayout.setOnClickListener(this);
						telStr = paymentInfor[j];
						break;
					case 5:
						wechatLayout.setVisibility(View.VISIBLE);
						wechatLayout.setOnClickListener(this);
						wechatStr = paymentInfor[j];
						break;
					default:
						break;
					}
				}
				j++;
			}
		}
		
	}
	/**
	 * 畅达币支付
	 */
	private void payLcdCoin(){
		new ItktOtherAsyncTask<Void, Void, BaseVo>("正在支付，请稍候..."){
			@Override
			public BaseVo before(Void... params) throws Exception {
				// Pays with the coins currently entered; the pay-coin layout is visible only when
				// those coins cover the whole total.
				return RemoteImpl.getInstance().payLcdCoin(ItktApplication.USER_ID, orderId, payCoin);
			}
			@Override
			public void after(BaseVo result) {
				if(result.getStatusCode() != 0){
					showShortToastMessage(result.getMessage());
				}else{
					ItktApplication.UNPAID_ORDERS -- ;
					// Coin payment reports a successful ticket issue without polling the order
					// state.
					enteredPaySuccess(true, "支付成功,出票成功！",orderId);
				}
			}
			@Override
			public void exception() {
			}
		}.execute();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Matches the registration in onCreate.
		unregisterReceiver(mBroadcastReceiver);
		// progressDialog is set only after an Alipay payment has started.
		ItktUtil.dismissAlert(progressDialog);
	}
	
	
}
