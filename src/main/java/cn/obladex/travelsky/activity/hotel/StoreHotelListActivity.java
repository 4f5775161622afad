/*
 * Lists the user's saved hotels page by page, opens the hotel search screen for a tapped entry,
 * and deletes an entry after a long-press confirmation. Task loads the first page and builds the
 * adapter. When the result reports more than one page, a NextPageUtil load-more control is added;
 * its callback increments pageIndex and runs pageTask, which appends each further page to the
 * adapter. A long press records the row position and hotel id in num and hotelId, which DeleteTask
 * reads once the user confirms.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.StoreHotelListAdapter;
import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.hotel.HotelCollectionVo;
import cn.obladex.travelsky.beans.hotel.StoreHotelVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.NextPageUtil;

import java.util.List;

/**
 * 收藏酒店列表
 */
public class StoreHotelListActivity extends AbstractActivity {

	/** ListView */
	private ListView mListView;

	private StoreHotelListAdapter mAdapter;

	/**
	 * First-page result handed to the adapter; DeleteTask removes rows from this list by position.
	 */
	private List<StoreHotelVo> list;

	/** 加载下一页工具类 */
	private NextPageUtil mNextPageUtil;

	/** 请求参数 */
	private int pageIndex = 1;

	/**
	 * Hotel id of the last long-pressed row; DeleteTask sends it to the server.
	 */
	private String hotelId;

	/**
	 * Position of the last long-pressed row; DeleteTask removes that index from list after the
	 * server confirms.
	 */
	private int num;

	private CustomDialog mAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.stroe_hotel_list);
		titleView.setText(R.string.store_hotel);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				StoreHotelVo sth = (StoreHotelVo) mAdapter.getItem(position);
				Intent mIntent = new Intent();
				// With CLEAR_TOP, if MainQueryActivity is already in the task, the activities
				// above it are finished rather than a new copy being stacked.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.putExtra("city", sth.getCity());
				mIntent.putExtra("hotelName", sth.getHotelName());
				mIntent.putExtra("cityCode", sth.getCityCode());
				ItktUtil.intentForward(StoreHotelListActivity.this, MainQueryActivity.class, mIntent);
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				num = position;
				hotelId = ((StoreHotelVo) mAdapter.getItem(position)).getHotelId();
				doOption();
				// 消费长按事件，避免松开后再触发点击跳转
				return true;
			}
		});
		new Task().execute();
	}

	private void doOption() {

		// The dialog is built once and reused. Its delete listener reads num and hotelId when it
		// fires, so a reused dialog acts on the latest long-pressed row.
		if (mAlertDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(R.string.conferm_delete);
			builder.setMessage("您确定要删除该条记录吗？");
			builder.setNeutralButton(R.string.remove,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						new DeleteTask().execute();
					}
				});
			builder.setNegativeButton(R.string.btn_cancle,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
			mAlertDialog = builder.create();
			mAlertDialog.setCancelable(true);
		}
		mAlertDialog.show();
	}

	public void setAdapter(HotelCollectionVo result) {

		// The load-more control is added only when there is more than one page. For example, with
		// totalPage 3 it stays until page 3 has loaded, at which point pageTask removes it.
		if (result.getTotalPage() > 1) {
			mNextPageUtil = new NextPageUtil(mListView);
			mNextPageUtil.addPageMore(this, new NextPageUtil.NextPageCallback() {
				@Override
				public void onClickNextPage() {
					pageIndex++;
					pageTask(false);
				}
			});
		}
		mAdapter = new StoreHotelListAdapter(this, list);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 通过回调的方式显示加载下一页数据
	 */
	private void pageTask(boolean isShowProgress) {

		// The load-more callback passes false, so no progress indicator is requested for later
		// pages.
		new ItktOtherAsyncTask<Void, Void, HotelCollectionVo>(isShowProgress) {
			@Override
			public HotelCollectionVo before(Void... p) throws Exception {

				return RemoteImpl.getInstance().getStoreHotel(ItktApplication.USER_ID, pageIndex);
			}

			@Override
			public void after(HotelCollectionVo result) {

				if (result.getStatusCode() >= 0) {
					List<StoreHotelVo> newlist = result.getList();
					mAdapter.addList(newlist);
					mAdapter.notifyDataSetChanged();
					// Once pageIndex reaches the reported total, the control is removed; otherwise
					// it is reset for another click. For example, with total 2 and pageIndex 2,
					// the control is removed.
					if (result.getTotalPage() <= pageIndex) {
						if (mNextPageUtil != null) mNextPageUtil.removeNextPage();
					} else {
						if (mNextPageUtil != null) mNextPageUtil.completeNextPage();
					}
				} else {
					if (mNextPageUtil != null) mNextPageUtil.removeNextPage();
					showShortToastMessage(result.getMessage());
				}
			}

			@Override
			public void exception() {

				// Undoes the increment made by the load-more click, so the next click asks for the
				// same page again. For example, if loading page 2 fails, pageIndex returns to 1
				// and the next request is for page 2 again.
				if (pageIndex > 0) pageIndex--;
			}
		}.execute();
	}

	private class Task extends ItktAsyncTask<Void, Void, HotelCollectionVo> {

		@Override
		public HotelCollectionVo before(Void... p) throws Exception {

			return RemoteImpl.getInstance().getStoreHotel(ItktApplication.USER_ID, pageIndex);
		}

		@Override
		public void after(HotelCollectionVo result) {

			// Any non-negative status counts as success. An empty first page shows the
			// no-favourites message instead of a list.
			if (result.getStatusCode() >= 0) {
				list = result.getList();
				if (ItktUtil.listIsNotNull(list)) {
					setAdapter(result);
					showListChildVisible();
				} else {
					showListNoValueChildGone("您还未收藏任何酒店");
				}
			} else {
				showShortToastMessage(result.getMessage());
			}
		}

		@Override
		public void exception() {

			if (pageIndex > 0) pageIndex--;
		}
	}

	private class DeleteTask extends ItktOtherAsyncTask<String, Void, RootVo> {
		@Override
		public RootVo before(String... p) throws Exception {

			return RemoteImpl.getInstance().deleteStoreHotel(ItktApplication.USER_ID, hotelId);
		}

		@Override
		public void after(RootVo result) {

			// Only status 0 counts as a successful delete. The row at num is then dropped, and the
			// empty view replaces the list when no rows remain.
			if (result.getStatusCode() == 0) {
				list.remove(num);
				if (ItktUtil.listIsNull(list)) {
					showListNoValueChildGone("您还未收藏任何酒店");
				} else {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				showShortToastMessage(result.getMessage());
			}
		}

		@Override
		public void exception() {

		}
	}

}
