/*
 * Lets the user pick up to five train passengers from the account's saved list and returns the
 * picks to the calling screen. onCreate reads the ids the caller has already chosen, and the Tast
 * task loads the saved passengers. listViewSetAdapter then pre-checks the matching ones and binds
 * the list. Taps toggle a checked flag on each entry of the shared list. The add and edit screens
 * report back through onActivityResult, which changes that same list, and confirm gathers the
 * checked entries and returns them with result code 100.
 */
package cn.obladex.travelsky.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.ShowTrainPassengerAdapter;
import cn.obladex.travelsky.activity.adapter.TrainPassengerVo;
import cn.obladex.travelsky.beans.train.TrainOrderPassengerInfoVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择常用乘客信息
 * 最多可提交五个乘客
 *
 */
public class ShowTrainPassengerActivity extends AbstractActivity implements View.OnClickListener
	{
		/**
		 * Passengers shown in the list; the checked flag on each entry is the selection state,
		 * read by the adapter and by the confirm button.
		 */
		private List<TrainOrderPassengerInfoVo> list;
		private ListView listview;
		private Button addNewPassenger,confirm;
		private ShowTrainPassengerAdapter adapter;
		/**
		 * Rebuilt on every confirm tap from the checked entries of list.
		 */
		public List<TrainOrderPassengerInfoVo> postData;
		/**
		 * Passenger ids the caller has already chosen, used only to pre-check matching entries;
		 * may be null.
		 */
		private List<String> trainPassengerList;
		@Override
		protected void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				titleView.setText("选择乘客");
				setContentView(R.layout.train_passenger_list);
				listview=(ListView) findViewById(R.id.lv_id);
				addNewPassenger=(Button) findViewById(R.id.btn_add_new_passenger);
				confirm=(Button) findViewById(R.id.btn_add_passenger);		
				confirm.setOnClickListener(this);	
				addNewPassenger.setOnClickListener(this);
				// A missing ticketPassengerlist extra leaves this null, which listViewSetAdapter
				// allows for.
				trainPassengerList=(List<String>) getIntent().getSerializableExtra("ticketPassengerlist");
				new Tast().execute();
			}
		/**
		 * Fetches the user's saved passengers in before and binds them in after; a status code
		 * other than 0 only shows the server message.
		 */
		class Tast extends ItktAsyncTask<Void, Void, TrainPassengerVo>
			{
				@Override
				public TrainPassengerVo before(Void... params) throws Exception
					{
						return RemoteImpl.getInstance().getTrainPassengerList(ItktApplication.USER_ID);
					}
				@Override
				public void exception()
					{
					}
				@Override
				public void after(TrainPassengerVo result)
					{
						if (0==result.getStatusCode())
							{
								list=result.getPassengerList();
								// An empty or missing list binds no adapter, so the list view
								// stays empty until a passenger is added.
								if(ItktUtil.listIsNotNull(list)){
									listViewSetAdapter();
								}
							}
						else
							{
								showShortToastMessage(result.getMessage());
							}
						
					}
			}
		/**
		 * Checks each passenger whose id is in trainPassengerList, sets passenger type 1 on all of
		 * them, and binds a new adapter over list; it runs again after a passenger is added, so
		 * the pre-check is applied again at that point.
		 */
		private void listViewSetAdapter(){
			for(TrainOrderPassengerInfoVo p:list){
				if(ItktUtil.listIsNotNull(trainPassengerList)&&trainPassengerList.contains(p.getPassengerId())){
					p.setChecked(true);
				}
				p.setPassengerType("1");
			}
			adapter=new ShowTrainPassengerAdapter(ShowTrainPassengerActivity.this, list);
			listview.setAdapter(adapter);
			listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
						{
							
							TrainOrderPassengerInfoVo p=list.get(position);
							if(p.isChecked()){
								p.setChecked(false);
							}else{
								p.setChecked(true);
							}
							
							// A newly checked passenger with no gender or birthday is unchecked
							// again and sent to the edit screen with its position, so it becomes
							// selected only when the edit returns and result 200 stores it as
							// checked.
							if(p.isChecked()){
								if(p.getGender()==null||p.getBirthday()==null||p.getGender().equals("")||p.getBirthday().equals("")){
									showShortToastMessage("请填写生日和性别信息");
									p.setChecked(false);
									Intent intent=new Intent(ShowTrainPassengerActivity.this, TrainPassengerEditActivity.class);
									intent.putExtra("trainpassenger", p);
									intent.putExtra("position", position);
									ItktUtil.intentFowardResult(ShowTrainPassengerActivity.this, intent, 2);
								}
							}
							
							// Runs on every tap so the row redraws its checked state.
							adapter.notifyDataSetChanged();
						 
						}
				});
		}
		
		@Override
		public void onClick(View v)
			{
				switch (v.getId())
					{
						//添加新的乘客
						case R.id.btn_add_new_passenger:
							{
								Intent intent=new Intent(ShowTrainPassengerActivity.this,TrainAddPassengerActivity.class);
								intent.putExtra("trainpassengertype", 1);
								ItktUtil.intentFowardResult(ShowTrainPassengerActivity.this, intent, 1);
							}
							break;
						//确定添加乘客
						case R.id.btn_add_passenger:
							{
								
								if(ItktUtil.listIsNull(postData)){
									postData=new ArrayList<TrainOrderPassengerInfoVo>();
								}
								// Cleared each time so that entries from an earlier tap are not
								// counted twice.
								postData.clear();
								if(list!=null){
									for(TrainOrderPassengerInfoVo p : list){
										if(p.isChecked()){
											postData.add(p);
										}
									}
								}
								// Example: six checked passengers give size 6, so only the toast
								// shows and the screen stays open; one to five checked passengers
								// are returned.
								if(postData.size()>5){
									//超过五个 不允许提交
									showShortToastMessage("最多只能预定5张票！");
								}else if(ItktUtil.listIsNull(postData)){
									showShortToastMessage("请选择乘客！");
								}else{
									Intent intent=new Intent();
									intent.putExtra("passengerlist", (Serializable)postData);
									// Result code 100 with key passengerlist carries the chosen
									// passengers back to the caller.
									setResult(100, intent);
									finish();
								}
								
								
							}
							break;
						default:
							break;
					}
			}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
			{
				super.onActivityResult(requestCode, resultCode, data);
				// Branches on the result code set by the child screen, not on the request code:
				// 100 adds, 200 replaces, 300 removes.
				switch (resultCode)
					{
						case 100://新添加乘客
							{
								TrainOrderPassengerInfoVo tp=(TrainOrderPassengerInfoVo) data.getSerializableExtra("passenger");
								tp.setChecked(true);
								tp.setPassengerType("1");
								// The list can still be null or empty if the load failed or found
								// nobody, so it is created before the add.
								if(ItktUtil.listIsNull(list)){
									list=new ArrayList<TrainOrderPassengerInfoVo>();
								}
								list.add(tp);
								// Rebinds instead of notifying, because the adapter does not exist
								// yet when the first load bound nothing.
								listViewSetAdapter();
							}
							break;
							case 200://修改乘客信息
						{
							TrainOrderPassengerInfoVo tp=(TrainOrderPassengerInfoVo) data.getSerializableExtra("passenger");
							// position is the index sent with the edit request, so the edited
							// passenger replaces its own row.
							int position=data.getIntExtra("position", 0);
							tp.setChecked(true);
							tp.setPassengerType("1");
							list.set(position, tp);
							adapter.notifyDataSetChanged();
						}
							break;	
							case 300://删除乘客
						{
							int position=data.getIntExtra("position", 0);
							list.remove(position);
							adapter.notifyDataSetChanged();
						}
							break;	
							
						default:
							break;
					}
			}	
	}
