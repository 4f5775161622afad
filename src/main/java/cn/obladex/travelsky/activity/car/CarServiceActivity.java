/*
 * Shows the chosen car model with its price details, loads the extra services and promotional
 * activity for that rental, and passes the user's picks on to CarOrderActivity. initView reads the
 * car, model and verification extras from the launching intent, fills the model views, then runs
 * one remote query whose result builds the service rows through loadServiceList. Each service
 * row's checkbox carries its service id as its view id, and the checkbox listeners keep
 * checkedServiceList in step with what is ticked. The confirm button, shown only after a
 * successful query, joins that set into the car request and forwards all four extras.
 */
package cn.obladex.travelsky.activity.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.beans.car.ActivityVo;
import cn.obladex.travelsky.beans.car.CarModelVo;
import cn.obladex.travelsky.beans.car.CarServiceListVo;
import cn.obladex.travelsky.beans.car.CarServiceVo;
import cn.obladex.travelsky.beans.car.CarVo;
import cn.obladex.travelsky.beans.car.Packages;
import cn.obladex.travelsky.beans.car.ValidCodeVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 
 * @描述 ：车辆增值服务
 */
public class CarServiceActivity extends AbstractActivity {
	private CarModelVo carModelVo;
	private CarVo carVo;
	private ImageView picView;
	private Intent intent;
	private TextView actMessageView;
	private CheckBox actCheckBoxView;
	private LinearLayout activityView;
	private LinearLayout serviceLayout;
	/**
	 * Ids of the services currently ticked. Being a set, a service ticked twice is held once; its
	 * iteration order, and so the order sent, is not fixed.
	 */
	private Set<Integer> checkedServiceList = new HashSet<Integer>();
	private Button sureBtn;
	private ValidCodeVo validCodeVo;
	private boolean isNotVip;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_service);
		// 103 is also passed to AsyncImageLoader as the image request's type.
		ACTIVITY_TYPE=103;
		titleView.setText(R.string.car_service);
		initView();
	}
	
	private void initView() {
		intent = getIntent();
		carVo = (CarVo) intent.getSerializableExtra("carParam");
		carModelVo = (CarModelVo) intent.getSerializableExtra("carType");
		validCodeVo = (ValidCodeVo) intent.getSerializableExtra("validCodeVo");
		isNotVip = intent.getBooleanExtra("isNotVip", false);
		
		picView = (ImageView) findViewById(R.id.img_id);//汽车图片
		AsyncImageLoader.loadBitmap(carModelVo.getPicUrl(),ACTIVITY_TYPE,new AsyncImageLoader.ImageCallback() {  
            @Override  
            public void imageLoaded(Bitmap bitmap) {  
            	picView.setImageBitmap(bitmap);  
            }  
		});
		TextView typeNameView = (TextView) findViewById(R.id.tv1);//汽车类型名称
		typeNameView.setText(carModelVo.getTypeName());
		TextView typeDescView = (TextView) findViewById(R.id.tv2);//汽车描述
		String typeDesc=carModelVo.getTypeDesc();
		if(TextUtil.stringIsNotNull(typeDesc)){
			typeDescView.setVisibility(View.VISIBLE);
			typeDescView.setText(carModelVo.getTypeDesc());
		}else{
			typeDescView.setVisibility(View.GONE);
		}
		TextView InsuranceView = (TextView) findViewById(R.id.tv3);//保险费用
		InsuranceView.setText(getString(R.string.car_type_insurance, carModelVo.getInsurance()));
		TextView dayPriceView = (TextView) findViewById(R.id.tv4);//每天费用
		// A selectPackage of 1 shows the package's day text; any other value shows the plain day
		// price. When the package is null the view keeps its layout text.
		if(1==carVo.getSelectPackage()){
			Packages packages = carModelVo.getPackages();
			if(packages!=null){
				dayPriceView.setText(packages.getDay());
			}
		}else{
			dayPriceView.setText(String.valueOf(carModelVo.getDayPrice()));
		}
		TextView preAuthorizationView = (TextView) findViewById(R.id.tv5);//预授权
		preAuthorizationView.setText(getString(R.string.car_type_preAuthorization, carModelVo.getPreAuthorization()));
		activityView = (LinearLayout)findViewById(R.id.lv_info_id);//优惠活动信息
		actMessageView = (TextView ) findViewById(R.id.iv_id);
		actCheckBoxView = (CheckBox ) findViewById(R.id.iv1);
		
		serviceLayout = (LinearLayout)findViewById(R.id.rl_id);
		sureBtn = (Button)findViewById(R.id.btn);
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//服务ID
				String checkedService = "";
				String activityId = "";
				//选中的车辆服务
				StringBuilder sb = new StringBuilder();
				Iterator<Integer> ite = checkedServiceList.iterator();
				while(ite.hasNext()){
					sb.append(ite.next()).append("&");;
				}
				if(sb.length()>0){
					checkedService = sb.substring(0, sb.length()-1);
				}
				// The activity checkbox's view id was set to the activity id in after(), so it is
				// sent when the activity row is shown and its checkbox is ticked.
				if(activityView.getVisibility()==View.VISIBLE && actCheckBoxView.isChecked())
				{
					activityId = String.valueOf(actCheckBoxView.getId());
				}
				
				intent = new Intent();
				carVo.setCarService(checkedService);
				carVo.setCarActivity(activityId);
				
				intent.putExtra("validCodeVo", validCodeVo);
				intent.putExtra("carParam", carVo);
				intent.putExtra("carType", carModelVo);
				intent.putExtra("isNotVip", isNotVip);
				ItktUtil.intentForward(CarServiceActivity.this, CarOrderActivity.class, intent);
			}
		});

		// The fourteen values given to execute arrive as params[0] to params[13] in the same
		// order. The query also carries the verification id, the typed code and the uuid from the
		// previous screen.
		new ItktAsyncTask<String, Void, CarServiceListVo>(true) {
			@Override
			public CarServiceListVo before(String... params) throws Exception {
				return RemoteImpl.getInstance().queryCarService(params[0], params[1], params[2], 
						params[3], params[4], params[5], params[6], params[7], params[8], params[9], 
						params[10],params[11],params[12],params[13]);
			}

			@Override
			public void after(CarServiceListVo carServiceListVo) {
				// Any non-zero status shows the server message and closes the screen, so the
				// confirm button stays hidden.
				if (carServiceListVo.getStatusCode() != 0) {
					showShortToastMessage(carServiceListVo.getMessage());
					finish();
				} else {
					loadServiceList(carServiceListVo);
					List<ActivityVo>  activityList = carServiceListVo.getActvityList();
					if(ItktUtil.listIsNotNull(activityList))
					{
						// Only the first activity in the list is offered; the rest are not shown.
						ActivityVo activity = activityList.get(0);
						activityView.setVisibility(View.VISIBLE);
						// The activity id string must parse as an int, because it becomes the
						// checkbox's view id and is read back by the confirm handler.
						actCheckBoxView.setId(Integer.parseInt(activity.getActvityId()));
						actMessageView.setText(activity.getActvityDesc());
					}
					sureBtn.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void exception() {
			}

		}.execute(carVo.getCityCode(), carVo.getStoreCode(),
				carVo.getGetCarDate(), carVo.getToCityCode(),carVo.getToStoreCode(),
				carVo.getReturnCarDate(), carModelVo.getModeCode(),
				carVo.getCarUserName(),carVo.getCarUserCardNo(),carVo.getCarUserPhone(),
				validCodeVo.getValidId(),validCodeVo.getValidCode(),validCodeVo.getUuid(),carModelVo.getOrderType());
	}
	
	/**
	 * Inflates one row per returned service into serviceLayout. An empty or missing list adds no
	 * rows and leaves checkedServiceList unchanged.
	 */
	private void loadServiceList(CarServiceListVo carServiceListVo ){
		List<CarServiceVo> carServiceList = carServiceListVo.getCarService();
		if(ItktUtil.listIsNotNull(carServiceList)){
			for(int i=0,size=carServiceList.size();i<size;i++)
			{
				View serviceItemView = getLayoutInflater().inflate(R.layout.car_service_list_item,null);
				final CheckBox serviceCheckView = (CheckBox)serviceItemView.findViewById(R.id.tv1);//服务checkBox
				TextView serviceNameView = (TextView ) serviceItemView.findViewById(R.id.tv2);
				CarServiceVo carService = carServiceList.get(i);
				TextView servicePriceView = (TextView ) serviceItemView.findViewById(R.id.tv3);
				// The service id string must parse as an int. Setting the id before the listeners
				// are attached is what lets both listeners read it back through getId.
				serviceCheckView.setId(Integer.parseInt(carService.getServiceId()));//服务ID为id，便于选中的时候用的
				switch (carService.getChooseType()) {
					//选择类型是必选的
					case 1:
						serviceCheckView.setChecked(true);
						serviceCheckView.setClickable(false);
						checkedServiceList.add(serviceCheckView.getId());//添加到选中的服务
						break;
					//选择类型是可选的
					case 3:
						serviceCheckView.setChecked(false);
						break;
				}
				// Keeps the selection set in step with each tick or untick, whether it comes from
				// the checkbox itself or from the row click below.
				serviceCheckView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked)
						{
							//此服务选中，加入到已选服务中
							checkedServiceList.add(serviceCheckView.getId());
						}
						else
						{
							//此服务没选中，从已选服务中删除
							if(checkedServiceList.contains(serviceCheckView.getId()))
							{
								checkedServiceList.remove(serviceCheckView.getId());
							}
						}
					}
				});
				//点击事件
				RelativeLayout reLayout = (RelativeLayout)serviceItemView.findViewById(R.id.rl_id);
				reLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//如果选中是可选的服务
						if(serviceCheckView.isChecked() && serviceCheckView.isClickable())
						{
							serviceCheckView.setChecked(false);
						}
						else 
						{
							serviceCheckView.setChecked(true);
						}
					}
				});
				serviceNameView.setText(carService.getServiceName());
				servicePriceView.setText(carService.getServicePrice());
				serviceLayout.addView(serviceItemView);
			}
		}
	}
}
