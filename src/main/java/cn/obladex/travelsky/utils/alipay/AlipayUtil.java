/*
 * Runs an Alipay payment off the main thread and hands the result string back through the handler.
 * alipay shows the progress dialog and starts a worker that calls IAlixPay.Pay. The worker posts
 * the result to the handler, which dismisses the dialog and calls the stored callback.
 * detectMobile_sps reports whether the payment service is installed and shows a prompt if it is
 * not.
 */
package cn.obladex.travelsky.utils.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.android.app.IAlixPay;

/**
 * 支付宝安全支付：把服务器下发的订单信息交给安全支付服务，支付结果（如
 * "resultStatus={9000};memo={};result={...}"）通过CallbackAlipay返回
 */
public class AlipayUtil {

	private ProgressDialog progressDialog;
	private CallbackAlipay callbackAlipay;

	/**
	 * The handler binds to the looper of the thread that builds this object, so it must be
	 * constructed on the main thread for the callback to run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AlixId.RQF_PAY:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Uses the callback stored by the latest alipay call; a second call made before
				// the first returns replaces it.
				callbackAlipay.completeAlipay((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	public AlipayUtil(Activity activity, ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	/**
	 * 检测安全支付服务是否已安装，未安装时提示安装
	 */
	public boolean detectMobile_sps(Context context) {
		boolean isExist = IAlixPay.isInstalled(context);
		if (!isExist) {
			Toast.makeText(context, "请先安装支付宝安全支付服务（" + PartnerConfig.ALIPAY_PLUGIN_NAME + "）",
					Toast.LENGTH_LONG).show();
		}
		return isExist;
	}

	/**
	 * 支付
	 * @param orderInfo 服务器下发的订单信息
	 * @param callbackAlipay 支付结果回调（主线程）
	 */
	public void alipay(final String orderInfo, CallbackAlipay callbackAlipay) {
		this.callbackAlipay = callbackAlipay;
		progressDialog.setMessage(Constant.ALIPAY_SERVICE);
		progressDialog.show();
		// Pay runs on its own thread so the UI thread is not held while it works; its result
		// reaches the UI only through the handler.
		new Thread() {
			public void run() {
				String result = new IAlixPay().Pay(orderInfo);
				handler.sendMessage(handler.obtainMessage(AlixId.RQF_PAY, result));
			}
		}.start();
	}
}
