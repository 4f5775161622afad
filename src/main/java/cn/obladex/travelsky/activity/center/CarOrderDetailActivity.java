/*
 * Shows one car-rental order, identified by the "orderId" intent extra, and lets the user cancel
 * it while its status is "已预订". onCreate binds the views and reads the id, then loadOrderInfo
 * fetches the order. It fills the fields, builds a price summary and adds one row per selected
 * extra service. The cancel button opens a confirmation dialog, and only its confirm callback
 * calls cancelOrder. On success, cancelOrder records the id in ItktApplication.CANCEL_ORDER_ID and
 * hides the button.
 */
package cn.obladex.travelsky.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.car.CarOrderDetailVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.TextUtil;

public class CarOrderDetailActivity extends AbstractActivity
{
	private Button cancelBtn;

	/**
	 * Read once from the intent in initView and passed as params[0] to both remote calls.
	 */
	private String orderId;

	private TextView orderNoView;// 订单号

	private TextView orderStatusView;// 订单状态

	private TextView orderTypeView;// 订单类型

	private TextView submitDateView;// 订单时间

	private TextView priceDetailView;// 价格详情

	private LinearLayout returnCoinLayout;// 门店返回差旅币事件布局

	private TextView returnCoinView;// 门店返回差旅币

	private TextView totalPriceView;// 实付款

	private TextView nameView; // 姓名

	private TextView cardNumberView; // 证件号码

	private TextView phoneView; // 手机号码

	private TextView carTypeNameView; // 车型名称

	private TextView carTypeDescView; // 车型描述

	private TextView fromDateView; // 租车时间

	private TextView toDateView; // 还车时间

	private TextView storeCodeView; // 提车门店

	private TextView toStoreCodeView; // 还车门店

	private TextView insuranceView; // 不计免赔

	private LinearLayout serviceView; // 附加服务

	/**
	 * Holds the extra-services section, hidden until the order has at least one service; the
	 * generated rows go into serviceView.
	 */
	private LinearLayout serviceLl;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_order_detail);
		titleView.setText(R.string.car_order_detail);
		initView();
		loadOrderInfo();
	}

	private void initView()
	{
	    // Must be read before loadOrderInfo runs, since that method passes orderId to execute.
	    orderId = getIntent().getStringExtra("orderId");
		orderNoView = (TextView)findViewById(R.id.custom_linearylay1_id);// 订单号
		orderStatusView = (TextView)findViewById(R.id.custom_linearylay2_id);// 订单状态
		orderTypeView = (TextView)findViewById(R.id.custom_linearylay3_id);// 订单类型
		submitDateView = (TextView)findViewById(R.id.custom_linearylay4_id);// 订单时间

		priceDetailView = (TextView)findViewById(R.id.tv1);// 价格详情
		returnCoinLayout = (LinearLayout)findViewById(R.id.ll_id);// 门店返回差旅币事件布局
		returnCoinView = (TextView)findViewById(R.id.tv2);// 门店返回差旅币
		totalPriceView = (TextView)findViewById(R.id.tv3);// 实付款

		nameView = (TextView)findViewById(R.id.user_name); // 姓名
		cardNumberView = (TextView)findViewById(R.id.user_card_number); // 证件号码
		phoneView = (TextView)findViewById(R.id.user_phone); // 手机号码

		carTypeNameView = (TextView)findViewById(R.id.tv4);
		carTypeDescView = (TextView)findViewById(R.id.tv5);
		fromDateView = (TextView)findViewById(R.id.rd1);
		storeCodeView = (TextView)findViewById(R.id.rd2);
		toDateView = (TextView)findViewById(R.id.rd3);
		toStoreCodeView = (TextView)findViewById(R.id.rd4);
		insuranceView = (TextView)findViewById(R.id.iv1);
		serviceView = (LinearLayout)findViewById(R.id.rl_id);
		serviceLl = (LinearLayout)findViewById(R.id.land_info);
		// Hidden by default so orders without extra services show no empty section.
		serviceLl.setVisibility(View.GONE);

		cancelBtn = (Button)findViewById(R.id.btn);
		cancelBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancellation only happens after the user confirms in this dialog.
				showConfirmDialog("取消订单", "确定取消该订单？", new MyCustomDialog.OnClickListener()
				{
					@Override
					public void onClick()
					{
						cancelOrder();
					}
				});
			}
		});

	}

	/** 加载订单信息 */
	private void loadOrderInfo()
	{
		new ItktAsyncTask<String, Void, CarOrderDetailVo>(true)
		{
			@Override
			public CarOrderDetailVo before(String... params) throws Exception
			{
				// params[0] is the orderId passed to execute below.
				return RemoteImpl.getInstance().orderCarInformation(params[0]);
			}

			@Override
			public void after(CarOrderDetailVo carOrderDetailVo)
			{
				if (carOrderDetailVo.getStatusCode() != 0)
				{
					showShortToastMessage(carOrderDetailVo.getMessage());
				}
				else
				{
					orderNoView.setText(carOrderDetailVo.getOrderNumber());
					orderStatusView.setText(carOrderDetailVo.getOrderStatus());
					// Only this exact status string shows the cancel button; every other status
					// hides it.
					if ("已预订".equals(carOrderDetailVo.getOrderStatus()))
					{
						cancelBtn.setVisibility(View.VISIBLE);
					}
					else
					{
						cancelBtn.setVisibility(View.GONE);
					}
					orderTypeView.setText(carOrderDetailVo.getOrderType());
					submitDateView.setText(carOrderDetailVo.getSubmitDate());

					String[] services = null;
					StringBuilder sb = new StringBuilder();
					if (TextUtil.stringIsNotNull(carOrderDetailVo.getSelectedService()))
					{
						// Builds the price-line text with spaces stripped: "GPS, Seat" splits into
						// "GPS" and " Seat", sb becomes "GPS + Seat + ", and dropping the last
						// three characters gives "GPS + Seat".
						services = carOrderDetailVo.getSelectedService().split(",");
						if (services != null && services.length > 0)
						{
							for (int i = 0; i < services.length; i++)
							{
								sb.append(services[i].replace(" ", "")).append(" + ");
							}

						}
					}
					// Stays empty when there are no services; otherwise it gets a leading " + ",
					// e.g. " + GPS + Seat", so it can sit after the insurance amount in the format
					// string.
					String serviceContent = "";
					if (sb.length() > 0)
					{
						serviceContent = " + " + sb.substring(0, sb.length() - 3);
					}
					// Arguments fill the string resource in this order: rent, insurance amount,
					// service list, service fee.
					String detail = getString(R.string.car_order_price_info, carOrderDetailVo.getRent(), carOrderDetailVo
							.getInsuranceAmount(), serviceContent, carOrderDetailVo.getServiceFee());
					priceDetailView.setText(detail);

					// Only the exact string "0" hides the travel-coin row; any other value, for
					// example "0.00", is shown.
					if ("0".equals(carOrderDetailVo.getLcdFee()))
					{
						returnCoinLayout.setVisibility(View.GONE);
					}
					else
					{
						returnCoinLayout.setVisibility(View.VISIBLE);
						returnCoinView.setText(carOrderDetailVo.getLcdFee());
					}
					totalPriceView.setText(carOrderDetailVo.getTotalCarRentMoney());

					nameView.setText(carOrderDetailVo.getName());
					cardNumberView.setText(carOrderDetailVo.getIdentityNumber());
					phoneView.setText(carOrderDetailVo.getMobileNumber());

					carTypeNameView.setText(carOrderDetailVo.getTypeName());
					carTypeDescView.setText(carOrderDetailVo.getTypeDesc());
					fromDateView.setText(carOrderDetailVo.getFromDate());
					storeCodeView.setText(carOrderDetailVo.getTakeShop());
					toStoreCodeView.setText(carOrderDetailVo.getReturnShop());
					toDateView.setText(carOrderDetailVo.getToDate());
					insuranceView.setText(getString(R.string.car_order_detail_insurance, carOrderDetailVo.getInsuranceAmount()));

					// services is non-null only when the selected-service string was non-empty.
					// Each entry, spaces kept, becomes its own row with a 5 px top margin.
					if (services != null && services.length > 0)
					{
						serviceLl.setVisibility(View.VISIBLE);
						for (int i = 0; i < services.length; i++)
						{
							TextView textView = new TextView(CarOrderDetailActivity.this);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
																			LinearLayout.LayoutParams.FILL_PARENT, 
																			LinearLayout.LayoutParams.WRAP_CONTENT);
							layoutParams.topMargin = 5;
		                    textView.setTextAppearance(CarOrderDetailActivity.this, R.style.base_text);
							textView.setText(services[i]);
							textView.setLayoutParams(layoutParams);
							serviceView.addView(textView);
						}
					}
				}
			}

			@Override
			public void exception()
			{
			}
		}.execute(orderId);
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder()
	{
		// Sends the delete request for the same orderId used to load the page.
		new ItktOtherAsyncTask<String, Void, BaseVo>(true)
		{
			@Override
			public BaseVo before(String... params) throws Exception
			{
				return RemoteImpl.getInstance().deleteOrderCar(params[0]);
			}

			@Override
			public void after(BaseVo baseVo)
			{
				// A non-zero status means the cancellation failed, and the server message is shown
				// as a toast.
				if (baseVo.getStatusCode() != 0)
				{
					showShortToastMessage(baseVo.getMessage());
				}
				else
				{
					// The cancelled id is kept in the application-wide static field. The button is
					// hidden to prevent a second request, but the status text shown is not
					// refreshed.
					ItktApplication.CANCEL_ORDER_ID = orderId;
					cancelBtn.setVisibility(View.GONE);
					showShortToastMessage("您已成功取消订单");
				}
			}

			@Override
			public void exception()
			{
			}
		}.execute(orderId);
	}
}
