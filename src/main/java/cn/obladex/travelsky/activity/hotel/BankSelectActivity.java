/*
 * Lets the user pick one bank from a list loaded from the server and returns it to the caller.
 * onCreate starts the remote fetch; on success initViews fills the ListView through
 * BankSelectAdapter and marks the row whose hotel bank id matches the bankId extra. Tapping a row
 * updates the adapter's selection states and finishes with RESULT_OK and the chosen
 * BankInfoDetailVo under bean.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.BankSelectAdapter;
import cn.obladex.travelsky.beans.flights.BankInfoDetailVo;
import cn.obladex.travelsky.beans.flights.BankInfoVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;

import java.util.List;

//银行列表
public class BankSelectActivity extends AbstractActivity implements AdapterView.OnItemClickListener{
	private BankSelectAdapter adapter;
	private String bankId;
	private List<BankInfoDetailVo> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_select);
		titleView.setText(R.string.bank_select);
		getDataAsyncTask();
	}

	private void getDataAsyncTask(){
		new ItktAsyncTask<Void, Void, BankInfoVo>() {

			@Override
			public BankInfoVo before(Void... params) throws Exception {
				BankInfoVo bean=RemoteImpl.getInstance().creditCardBanks();
				return bean;
			}

			@Override
			public void after(BankInfoVo bean) {
				// Only a negative status counts as failure here; zero and positive codes go on to
				// build the list.
				if (bean.getStatusCode()<0) {
					showShortToastMessage(bean.getMessage());
				}else{
					initViews(bean);
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}
	private void initViews(BankInfoVo bean){
		list=bean.getBankInfo();
		// An empty or missing list shows the server message instead, and no click handler is set.
		if(ItktUtil.listIsNull(list)){
			showListNoValue(bean.getMessage());
		}else{
			ListView listview=(ListView)findViewById(R.id.lv_id);
			adapter = new BankSelectAdapter(this, list);
			listview.setAdapter(adapter);
			selectBank();
			listview.setOnItemClickListener(this);
		}
	}

	/**
	 * Without a bankId extra nothing is preselected; otherwise only the first matching row is
	 * marked.
	 */
	private void selectBank(){
		bankId=getIntent().getStringExtra("bankId");
		if(TextUtil.stringIsNotNull(bankId)){
			for(int i=0;i<list.size();i++){
				if(bankId.equals(list.get(i).getHotelBankId())){
					adapter.getListSelectStates().put(i, true);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Tapping the already selected bank skips the state change but still returns it.
			if(TextUtil.stringIsNull(bankId)||!list.get(position).getHotelBankId().equals(bankId)){
				adapter.toggleItemSelectState(position); 
				SparseBooleanArray listSelectStates = adapter.getListSelectStates();
				// The loop uses i as the key, clearing keys 0 to size-1 other than the clicked
				// position.
				for (int i = 0; i < listSelectStates.size(); i++) {
					if (i != position) {
						listSelectStates.put(i, false);
					}
				}
				adapter.notifyDataSetChanged();
			}
			Intent data = new Intent();
			data.putExtra("bean", list.get(position));
			setResult(RESULT_OK, data);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
