/*
 * Lists reviews for the hotel passed as the "hotel" extra, fetching them one page at a time from
 * RemoteImpl. Task loads page 1, creates the adapter over the shared list and adds a next-page
 * footer; OtherTask appends each later page to that same list. A page of fewer than 10 items
 * counts as the last and removes the footer. A failed follow-up request rolls pageIndex back, so
 * the next tap asks for the same page again.
 */
package cn.obladex.travelsky.activity.hotel;

import android.os.Bundle;
import android.widget.ListView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.HotelCommentAdapter;
import cn.obladex.travelsky.beans.hotel.HotelCommentModel;
import cn.obladex.travelsky.beans.hotel.HotelCommentVo;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.NextPageUtil;

import java.util.List;

/**
 * 酒店评论列表
 * 
 */
public class HotelCommentActivity extends AbstractActivity{
	private ListView mListView;
	private HotelCommentAdapter mAdapter;
	private List<HotelCommentModel> list;
	private int pageIndex=1;//分页条件  第几页
	private HotelVo hotel;//酒店
	private NextPageUtil mNextPageUtil;//分页util
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_comment);
		
		hotel=(HotelVo)getIntent().getSerializableExtra("hotel");
		titleView.setText(hotel.getHotelName());
		
		mListView=(ListView)findViewById(R.id.listview);
		new Task().execute();
	}
	
	private class Task extends ItktAsyncTask<Void, Void, HotelCommentVo>{

		@Override
		public HotelCommentVo before(Void... params) throws Exception {
			return RemoteImpl.getInstance().queryHotelComment(hotel.getHotelId(), pageIndex);
		}

	
		@Override
		public void after(HotelCommentVo result) {
			if(result.getStatusCode()==0){
				list=result.getCommentList();
				// If page 1 is empty, no adapter or footer is created and the list stays blank.
				if(ItktUtil.listIsNotNull(list)){
					mNextPageUtil = new NextPageUtil(mListView);
					mNextPageUtil.addPageMore(HotelCommentActivity.this, new NextPageUtil.NextPageCallback() {
						@Override
						public void onClickNextPage() {
							// pageIndex goes up before the request and OtherTask lowers it on
							// failure, so after a failed page 2 the next tap requests page 2
							// again.
							pageIndex++;
							new OtherTask(false).execute();
						}
					});
					mAdapter=new HotelCommentAdapter(HotelCommentActivity.this, list);
					mListView.setAdapter(mAdapter);
					// Fewer than 10 comments on page 1 means there is nothing more, so the footer
					// added above is removed at once.
					if (list.size() < 10) {
						mNextPageUtil.removeNextPage();
					}
				}
			}else {
				showShortToastMessage(result.getMessage());
			}
		}

	
		@Override
		public void exception() {
			
		}


	}
	
	private class OtherTask extends ItktOtherAsyncTask<Void, Void, HotelCommentVo>{

		public OtherTask(boolean isCancel) {
			super(isCancel);
		}

		@Override
		public HotelCommentVo before(Void... params) throws Exception {
			return RemoteImpl.getInstance().queryHotelComment(hotel.getHotelId(), pageIndex);
		}

	
		@Override
		public void after(HotelCommentVo result) {
			if(result.getStatusCode()==0){
				List<HotelCommentModel> newList=result.getCommentList();
				if(ItktUtil.listIsNotNull(newList)){
					if (newList.size() < 10) {
						mNextPageUtil.removeNextPage();
					}
					// Appends into the list object handed to the adapter in Task, then refreshes
					// the view.
					list.addAll(newList);
					mAdapter.notifyDataSetChanged();
					mNextPageUtil.completeNextPage();				
				}else {
					// An empty page ends paging; pageIndex stays raised, which has no effect once
					// the footer is gone.
					mNextPageUtil.removeNextPage();
				}
			}else {
				pageIndex--;
				mNextPageUtil.completeNextPage();
				showShortToastMessage(result.getMessage());
			}
		}

	
		@Override
		public void exception() {
			pageIndex--;
		}
	}

}
