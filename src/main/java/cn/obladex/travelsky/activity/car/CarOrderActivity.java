/*
 * Shows a car-rental order for confirmation and then places it. The booking (carParam), car model
 * (carType), validation result (validCodeVo) and VIP flag arrive as Intent extras. onCreate calls
 * initOrderInfo, which binds the views and starts loadOrderInfo to fetch a priced quote from
 * RemoteImpl and fill the screen. The quote also writes its lcdRate and lcdValue back into carVo.
 * submitOrder, run by the button, sends those values with the rest of the booking, so the quote
 * must succeed first for those two fields to come from it. A successful order forwards to
 * OrderCompleteActivity.
 */
package cn.obladex.travelsky.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.center.OrderCompleteActivity;
import cn.obladex.travelsky.beans.car.CarModelVo;
import cn.obladex.travelsky.beans.car.CarOderVo;
import cn.obladex.travelsky.beans.car.CarVo;
import cn.obladex.travelsky.beans.car.SubmitOrderCarVo;
import cn.obladex.travelsky.beans.car.ValidCodeVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;

public class CarOrderActivity extends AbstractActivity {

	/**
	 * Read from the carParam extra and shared by both tasks, which build their request arguments
	 * from it.
	 */
	private CarVo carVo;
	private CarModelVo carModelVo;
	// 退币布局
	private LinearLayout returnCoinLayout;
	// 订单信息
	private TextView priceDetailView, returnCoinView, totalPriceView,
			nameView, cardNumberView, phoneView, carTypeNameView,
			carTypeDescView, fromDateView, storeCodeView, toDateView,
			toStoreCodeView, tipTextView;
	/**
	 * Its uuid is the thirteenth argument of the quote request and the twentieth of the order
	 * request.
	 */
	private ValidCodeVo validCodeVo;

	/**
	 * Holds the launching Intent first; submitOrder replaces it with the Intent for the completion
	 * screen.
	 */
	private Intent intent;
	/**
	 * Only passed through to OrderCompleteActivity; it is false when the caller omits the extra.
	 */
	private boolean isNotVip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_order);
		titleView.setText(R.string.car_order);
		ACTIVITY_TYPE = 103;
		initOrderInfo();
	}

	private void initOrderInfo() {
		intent = getIntent();
		// The caller must supply all three extras, because loadOrderInfo dereferences carVo,
		// carModelVo and validCodeVo while building its arguments.
		carVo = (CarVo) intent.getSerializableExtra("carParam");
		carModelVo = (CarModelVo) intent.getSerializableExtra("carType");
		validCodeVo = (ValidCodeVo) intent.getSerializableExtra("validCodeVo");
		isNotVip = intent.getBooleanExtra("isNotVip", false);
		returnCoinLayout = (LinearLayout) findViewById(R.id.ll_id);
		priceDetailView = (TextView) findViewById(R.id.tv1);
		returnCoinView = (TextView) findViewById(R.id.tv2);
		totalPriceView = (TextView) findViewById(R.id.tv3);
		nameView = (TextView) findViewById(R.id.user_name);
		cardNumberView = (TextView) findViewById(R.id.user_card_number);
		phoneView = (TextView) findViewById(R.id.user_phone);
		carTypeNameView = (TextView) findViewById(R.id.tv4);
		carTypeDescView = (TextView) findViewById(R.id.tv5);
		fromDateView = (TextView) findViewById(R.id.rd1);
		storeCodeView = (TextView) findViewById(R.id.rd2);
		toDateView = (TextView) findViewById(R.id.rd3);
		toStoreCodeView = (TextView) findViewById(R.id.rd4);
		tipTextView = (TextView) findViewById(R.id.about_id);

		Button btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitOrder();
			}
		});
		// Started last so that every view field is bound before after() writes to it.
		loadOrderInfo();
	}

	private void loadOrderInfo() {
		// The fifteen strings given to execute are read back by index in before(), so their order
		// must match the parameters of submitOrderCar. When the model is a child entry, order type
		// and product type come from its packages instead of the model itself.
		new ItktAsyncTask<String, Void, SubmitOrderCarVo>(true) {
			@Override
			public SubmitOrderCarVo before(String... params) throws Exception {
				return RemoteImpl.getInstance().submitOrderCar(params[0],
						params[1], params[2], params[3], params[4], params[5],
						params[6], params[7], params[8], params[9], params[10],
						params[11], params[12], params[13], params[14]);
			}

			@Override
			public void after(SubmitOrderCarVo submitOrderCarVo) {
				// Any nonzero status code counts as failure: only the server message is shown and
				// the views keep their layout contents.
				if (submitOrderCarVo.getStatusCode() != 0) {
					showShortToastMessage(submitOrderCarVo.getMessage());
				} else {
					String serviceFee;
					// A non-empty service fee gets a leading plus so it reads as an addition in
					// the price line, e.g. "20" becomes "+20". An empty or null fee passes through
					// unchanged.
					if (TextUtil.stringIsNotNull(submitOrderCarVo
							.getServiceFee())) {
						serviceFee = "+" + submitOrderCarVo.getServiceFee();
					} else {
						serviceFee = submitOrderCarVo.getServiceFee();
					}
					priceDetailView.setText(getString(
							R.string.car_order_price_info,
							submitOrderCarVo.getTotalCarFee(),
							submitOrderCarVo.getInsuranceFee(), serviceFee,
							submitOrderCarVo.getOtherFee()));
					// The return-coin row appears only for a signed-in user (non-empty USER_ID)
					// whose quoted lcd fee is not the string "0".
					if (TextUtil.stringIsNotNull(ItktApplication.USER_ID)) {
						if ("0".equals(submitOrderCarVo.getLcdFee())) {
							returnCoinLayout.setVisibility(View.GONE);
						} else {
							returnCoinLayout.setVisibility(View.VISIBLE);
							returnCoinView.setText(submitOrderCarVo
									.getLcdFee());
						}
					} else {
						returnCoinLayout.setVisibility(View.GONE);
					}
					totalPriceView.setText(submitOrderCarVo
							.getTotalCarRentMoney());
					nameView.setText(carVo.getCarUserName());
					cardNumberView.setText(carVo.getCarUserCardNo());
					phoneView.setText(carVo.getCarUserPhone());
					carTypeNameView.setText(carModelVo.getTypeName());
					carTypeDescView.setText(carModelVo.getTypeDesc());
					fromDateView.setText(carVo.getGetCarDate());
					storeCodeView.setText(carVo.getStoreName());
					toDateView.setText(carVo.getReturnCarDate());
					toStoreCodeView.setText(carVo.getToStoreName());
					// These quote values are stored on carVo because submitOrder sends them as its
					// seventeenth and eighteenth arguments.
					carVo.setLcdRate(submitOrderCarVo.getLcdRate());
					carVo.setLcdValue(submitOrderCarVo.getLcdValue());
					// The tip shows for any selected package value other than 0.
					if (carVo.getSelectPackage() == 0) {
						tipTextView.setVisibility(View.GONE);
					} else {
						tipTextView.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void exception() {

			}
		}.execute(carVo.getCityCode(), carVo.getStoreCode(),
				carVo.getToCityCode(), carVo.getToStoreCode(),
				carVo.getGetCarDate(), carVo.getReturnCarDate(),
				carModelVo.getModeCode(), carModelVo.getModeLevel(),
				carModelVo.getLevelType(), carVo.getCarService(),
				carVo.getCarActivity(), String.valueOf(carVo
						.getSelectPackage()), validCodeVo.getUuid(), (carModelVo.isChild() ? carModelVo.getPackages().getOrderType() : carModelVo.getOrderType()),(carModelVo.isChild() ? carModelVo.getPackages().getProductType() : carModelVo.getProductType()));
	}

	private void submitOrder() {
		// Uses the same positional contract as the quote. Twenty-two strings go in the order
		// submitOrderCarInfo expects, starting with the signed-in USER_ID and using the same
		// child/package choice for order and product type.
		new ItktOtherAsyncTask<String, Void, CarOderVo>(true) {
			@Override
			public CarOderVo before(String... params) throws Exception {
				return RemoteImpl.getInstance().submitOrderCarInfo(params[0],
						params[1], params[2], params[3], params[4], params[5],
						params[6], params[7], params[8], params[9], params[10],
						params[11], params[12], params[13], params[14],
						params[15], params[16], params[17], params[18],
						params[19], params[20], params[21]);
			}

			@Override
			public void after(CarOderVo carOderVo) {
				// A nonzero status shows the server message and the screen stays open.
				if (carOderVo.getStatusCode() != 0) {
					showShortToastMessage(carOderVo.getMessage());
				} else {
					intent = new Intent(CarOrderActivity.this,
							OrderCompleteActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("departure", carVo.getToCityName());
					// Only the text before the first space of each date is passed on, so a value
					// holding a date and a time keeps just the date part. A value without a space
					// passes whole.
					intent.putExtra("getCarDate",
							carVo.getGetCarDate().split(" ")[0]);
					intent.putExtra("date",
							carVo.getReturnCarDate().split(" ")[0]);
					intent.putExtra("cashPledge",
							carModelVo.getPreAuthorization());
					intent.putExtra("isNotVip", isNotVip);
					intent.putExtra("orderId", carOderVo.getOrderId());
					ItktUtil.intentForwardNetWork(CarOrderActivity.this,
							intent);
				}
			}

			@Override
			public void exception() {}
		}.execute(ItktApplication.USER_ID, carVo.getCarUserName(),
				carVo.getCarUserCardNo(), carVo.getCarUserPhone(),
				carVo.getGetCarDate(), carVo.getStoreCode(),
				carVo.getCityCode(), carVo.getReturnCarDate(),
				carVo.getToStoreCode(), carVo.getToCityCode(),
				carModelVo.getModeCode(), carModelVo.getModeLevel(),
				carModelVo.getLevelType(), carVo.getCarService(),
				carVo.getCarActivity(), carVo.getDeptype(),
				carVo.getLcdRate(), carVo.getLcdValue(), String
						.valueOf(carVo.getSelectPackage()),validCodeVo.getUuid(),
						(carModelVo.isChild() ? carModelVo.getPackages()
								.getOrderType() : carModelVo.getOrderType()),(carModelVo.isChild() ? carModelVo.getPackages().getProductType() : carModelVo.getProductType()));
	}
}
