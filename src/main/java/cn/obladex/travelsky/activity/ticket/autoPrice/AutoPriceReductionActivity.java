/*
 * Lists the current user's price-drop tickets page by page, with the total savings on top. The
 * first page loads on create. Further pages append to the same list through a "more" footer.
 * Tapping a row opens the detail screen with that ticket's extras. A result with request code 12
 * while logged in reloads from page 1.
 */
package cn.obladex.travelsky.activity.ticket.autoPrice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.ticket.AutoPriceReductionAdapter;
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedTicketInfoVo;
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.NextPageUtil;

import java.util.List;

public class AutoPriceReductionActivity extends AbstractActivity {
	/**
	 * This is the list the adapter shows. Next pages add to it in place, so notifyDataSetChanged
	 * can refresh the view.
	 */
	private List<AutomaticallyDroppedTicketInfoVo> list;
	private AutoPriceReductionAdapter adapter;
	private NextPageUtil mNextPageUtil;
	/**
	 * Pages are 1-based. pageIndex is the last page loaded, and totalPage is read from each
	 * first-page result.
	 */
	private int totalPage = 1;
	private int pageIndex = 1;
	private ListView auto_price_listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_flight_auto_price);
		titleView.setText(R.string.tab_auto_price_reduction);
		getDataAsyncTask();
	}

	private void getDataAsyncTask() {
		new ItktAsyncTask<Void, Void, AutomaticallyDroppedVo>() {
			@Override
			public AutomaticallyDroppedVo before(Void... params)
					throws Exception {
				AutomaticallyDroppedVo bean = RemoteImpl.getInstance().queryAutomaticallyDroppedList(ItktApplication.USER_ID, pageIndex);
				return bean;
			}

			@Override
			public void exception() {
			}

			@Override
			public void after(AutomaticallyDroppedVo result) {
				int statusCode = result.getStatusCode();
				if(statusCode < 0){
					showShortToastMessage(result.getMessage());
				}else{
					initViews(result);
				}
			}
		}.execute();
	}

	private void initViews(AutomaticallyDroppedVo bean) {
		list = bean.getInfo();
		// An empty first page shows the "none" panel, with savings set to "0".
		if(ItktUtil.listIsNull(list)){
			ScrollView auto_price_no = (ScrollView) findViewById(R.id.auto_price_no);
			auto_price_no.setVisibility(View.VISIBLE);
			
			TextView auto_price_save_textview = (TextView) findViewById(R.id.auto_price_save_textview);
			auto_price_save_textview.setText("0");
		}else{
			LinearLayout auto_price_has = (LinearLayout) findViewById(R.id.auto_price_has);
			auto_price_has.setVisibility(View.VISIBLE);
			TextView auto_price_save_textview = (TextView) findViewById(R.id.auto_price_save_textview);
			auto_price_save_textview.setText(String.valueOf(bean.getPrice()));
			initListView(bean);
		}
	}

	private void initListView(final AutomaticallyDroppedVo bean) {
		auto_price_listview = (ListView) findViewById(R.id.auto_price_listview);
		totalPage = bean.getTotalPage();
		// The footer is added only when more pages exist. With totalPage 3 and pageIndex 1 it
		// appears, and with totalPage 1 it does not.
		if(totalPage > pageIndex){
			mNextPageUtil = new NextPageUtil(auto_price_listview);
			mNextPageUtil.addPageMore(this, new NextPageUtil.NextPageCallback() {
				@Override
				public void onClickNextPage() {
					loadNextPageData();
				}
			});
		}
		adapter = new AutoPriceReductionAdapter(this, list);
		auto_price_listview.setAdapter(adapter);
		auto_price_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AutoPriceReductionActivity.this,AutoPriceRecommendActivity.class);
				AutomaticallyDroppedTicketInfoVo autoBean = bean.getInfo().get(position);
				intent.putExtra("ticketNo", autoBean.getTicketNo());
				intent.putExtra("startDate", autoBean.getStartDate());
				intent.putExtra("flightNo", autoBean.getFlightNo());
				intent.putExtra("departure", autoBean.getDeparture());
				intent.putExtra("arrival", autoBean.getArrival());
				ItktUtil.intentForwardNetWork(AutoPriceReductionActivity.this, intent);
			}
		});
	}

	private void loadNextPageData() {
		new ItktOtherAsyncTask<Void, Void, AutomaticallyDroppedVo>(false){
			@Override
			public AutomaticallyDroppedVo before(Void... params)
					throws Exception {
				// The index moves forward before the request, so exception() rolls it back when
				// the request fails.
				pageIndex++;
				AutomaticallyDroppedVo bean = RemoteImpl.getInstance().queryAutomaticallyDroppedList(ItktApplication.USER_ID, pageIndex);
				return bean;
			}

			@Override
			public void after(AutomaticallyDroppedVo bean) {
				if(bean.getStatusCode() < 0){
					showShortToastMessage(bean.getMessage());
					// The page index and the footer are restored as after a failed request.
					exception();
				}else{
					list.addAll(bean.getInfo());
					adapter.notifyDataSetChanged();
					if(mNextPageUtil != null){
						mNextPageUtil.completeNextPage();
					}
					// When the last page arrives the footer is removed. With totalPage 3, the
					// second load brings pageIndex to 3 and removes it.
					if(totalPage == pageIndex){
						if(mNextPageUtil != null){
							mNextPageUtil.removeNextPage();
						}
					}
					
				}
			}
			@Override
			public void exception() {
				// The index is never taken below 0. completeNextPage then resets the footer so the
				// user can try again.
				if(pageIndex >0){
					pageIndex--;
				}
				mNextPageUtil.completeNextPage();
			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Resets paging and drops the old footer before refetching. initViews then rebuilds the
		// list and adapter from the new first page.
		if(requestCode == 12 && ItktUtil.isLogin()){
			pageIndex = 1;
			if(mNextPageUtil != null){
				mNextPageUtil.removeNextPage();
				mNextPageUtil = null;
			}
			getDataAsyncTask();
		}
	}

	@Override
	protected void onDestroy() {
		// Requests a garbage collection before the base teardown. The runtime may ignore the
		// request.
		System.gc();
		super.onDestroy();
	}
}
