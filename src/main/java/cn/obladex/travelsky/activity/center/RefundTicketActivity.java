/*
 * Shows the refund figures for a ticket number passed in the launching Intent's extras, and lets
 * the user submit the refund by one of two routes. initResource binds the views and click
 * handlers. initContent then queries the ticket in the background and either fills in the totals
 * and rules, or, on a non-zero status, shows a callable hotline notice and hides both refund
 * buttons. Either button ends in refundTicket, which posts the refund and, on success, opens the
 * order list.
 */
package cn.obladex.travelsky.activity.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.myAirTravel.TicketNumberInformationVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.TextUtil;

public class RefundTicketActivity extends AbstractActivity implements
		View.OnClickListener {

	/** 票号 **/
	private TextView ticktetNum;
	/** 退票总价 **/
	private TextView totalMoney;
	/** 退票费 **/
	private TextView cancellationCharge;
	/** 退款金额 **/
	private TextView refundAmount;
	/** 退改签描述 **/
	private TextView refundContent;
	/** 刷卡支付 **/
	private RelativeLayout cardPay;
	/** cdb退票 **/
	private RelativeLayout smoothCurrency;
	/** 票号 **/
	private String ticketNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleView.setText(R.string.refund_type);
		setContentView(R.layout.refund_ticktet);
		// initResource must run first, because initContent and its background callback write into
		// the views it binds.
		initResource();
		initContent();

	}

	private void initContent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			ticketNumber = bundle.getString("ticketNumber");
		}

		// With no non-empty ticket number, no query runs and the labels stay as the layout set
		// them.
		if (TextUtil.stringIsNotNull(ticketNumber)) {
			ticktetNum.setText(ticketNumber);
			new ItktAsyncTask<Void, Void, TicketNumberInformationVo>() {
				@Override
				public TicketNumberInformationVo before(Void... params)
						throws Exception {
					return RemoteImpl.getInstance()
							.queryTicketNumberInformation(ticketNumber);
				}

				public void after(TicketNumberInformationVo result) {
					// Any non-zero status code counts as failure: the server message is toasted
					// and the screen switches to a manual-refund notice.
					if (result.getStatusCode() != 0) {
						showShortToastMessage(result.getMessage());
						String str = "因航空公司退改签规定临时发生变更，请致电400-0000-999进行人工退票，如给您带来不便，敬请谅解，谢谢！";
						SpannableString span = new SpannableString(str);
						// 电话号码加粗并可点击拨打
						span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), str.indexOf("4"), str.indexOf("9")+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// Both spans cover the same range, from the first '4' to two characters
						// past the first '9'. That range is exactly the hotline number, because
						// the surrounding text has no other ASCII digits. The URLSpan dials the
						// number when tapped.
						span.setSpan(new URLSpan("tel:4000000999"), str.indexOf("4"), str.indexOf("9")+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						refundContent.setText(span);
						// Without LinkMovementMethod, the URLSpan would not react to taps.
						refundContent.setMovementMethod(LinkMovementMethod.getInstance());
						// Both refund routes and their separator and label views are hidden, so no
						// refund can be submitted from this state.
						cardPay.setVisibility(View.GONE);
						smoothCurrency.setVisibility(View.GONE);
						findViewById(R.id.iv_line_id).setVisibility(View.GONE);
						findViewById(R.id.tag_sort).setVisibility(View.GONE);
						findViewById(R.id.tag_check).setVisibility(View.GONE);
						findViewById(R.id.tel_id).setVisibility(View.GONE);
					} else {
						// Amounts are shown as String.valueOf of the raw values, with no currency
						// formatting.
						totalMoney.setText(String.valueOf(result
								.getTotalPrice()));
						cancellationCharge.setText(String.valueOf(result
								.getFee()));
						refundAmount.setText(String.valueOf(result.getPrice()));
						refundContent.setText(result.getRules());
					}
				}

				;

				public void exception() {
				};
			}.execute();
		}
	}

	private void initResource() {
		ticktetNum = (TextView) findViewById(R.id.tv1);
		totalMoney = (TextView) findViewById(R.id.tv2);
		cancellationCharge = (TextView) findViewById(R.id.tv3);
		refundAmount = (TextView) findViewById(R.id.tv4);
		refundContent = (TextView) findViewById(R.id.tv5);
		cardPay = (RelativeLayout) findViewById(R.id.bt_id);
		cardPay.setOnClickListener(this);
		smoothCurrency = (RelativeLayout) findViewById(R.id.btn);
		smoothCurrency.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_id:// 刷卡支付
			refundTicket(ticketNumber, 1);
			break;
		case R.id.btn:// cdb退票
			// The cdb route needs confirmation first, and refundTicket runs only if the user
			// accepts it; card payment submits at once.
			showConfirmDialog(getString(R.string.prompt),
					getString(R.string.refund_cdb_msg), new MyCustomDialog.OnClickListener() {

						@Override
						public void onClick() {
							refundTicket(ticketNumber, 0);
						}

					});
			break;
		}
	}

	/*
	 * refundType 0 cdb退票 1 pos机退票
	 */
	private void refundTicket(final String ticketNumber, final int refundType) {
		// Both parameters are final so the anonymous task can read them. Every caller passes the
		// ticketNumber field, which this parameter shadows.
		new ItktOtherAsyncTask<Void, Void, BaseVo>() {
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().refundTicket(ticketNumber,
						refundType);
			}

			@Override
			public void after(BaseVo result) {
				if (result.getStatusCode() != 0) {
					showShortToastMessage(result.getMessage());
				} else {
					String message = getResources().getString(
							R.string.refund_success_msg);
					// A non-empty server message replaces the default success text.
					if (TextUtil.stringIsNotNull(result.getMessage())) {
						message = result.getMessage();
					}
					showConfirmDialogPositive(getResources().getString(
							R.string.prompt), message,
							new MyCustomDialog.OnClickListener() {

								@Override
								public void onClick() {
									Intent intent = new Intent();
									// The fromPagerefund extra is set for the order list screen to
									// read.
									intent.putExtra("fromPagerefund", true);
									intent.setClass(RefundTicketActivity.this,
											OrderListActivity.class);
									ItktUtil.intentForwardNetWork(
											RefundTicketActivity.this, intent);
									// After the order list is started, this screen is finished. So
									// is every open OrderItemDetailActivity or OrderListActivity
									// registered in ItktUtil.ALL_ACTIVITY.
									finish();	
									for (Activity ac : ItktUtil.ALL_ACTIVITY) {
										if (ac instanceof OrderItemDetailActivity) {
											ac.finish();
										} else if (ac instanceof OrderListActivity){
											ac.finish();
										}
									}
								}
							});
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

}
