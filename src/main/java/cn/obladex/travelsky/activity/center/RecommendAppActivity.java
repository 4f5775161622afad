/*
 * Shows a paged list of recommended apps for the current user. onCreate requests page 1. On
 * success, initViews either shows an empty notice or sets up the list with a tap that downloads
 * the chosen app, plus a "more" footer when more pages exist. Each footer tap runs
 * loadNextPageData, which advances pageIndex, appends the new items to the shared list, and
 * removes the footer after the last page. On failure it steps pageIndex back so the next tap asks
 * for the same page again.
 */
package cn.obladex.travelsky.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.UpdateClientAbstractActivity;
import cn.obladex.travelsky.activity.adapter.RecommentAppAdapter;
import cn.obladex.travelsky.beans.RecommendSoftMode;
import cn.obladex.travelsky.beans.RecommendSoftVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.NextPageUtil;

import java.util.List;

/**
 * 用于展示 推荐软件列表的页面
 *
 */
public class RecommendAppActivity extends UpdateClientAbstractActivity {
	
	//更多软件的ListView
	private ListView listview;
	//更多软件适配器
	private RecommentAppAdapter adapter;
	/**
	 * Shared by the adapter and the item click handler; it grows as each page is appended.
	 */
	private List<RecommendSoftMode> list;
	//总页数
	private int totalPage = 1;
	//当前页数
	private int pageIndex = 1;

	/**
	 * Created only when the first response reports more pages than one; otherwise it stays null.
	 */
	private NextPageUtil mNextPageUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_list);
		titleView.setText(R.string.recommend_app);
		onResStoreData(savedInstanceState);
		getDataAsyncTask();
	}

	/**
	 * 网络 推荐软件列表 异步
	 */
	private void getDataAsyncTask() {
		new AbstractActivity.ItktAsyncTask<Void, Void, RecommendSoftVo>() {
			@Override
			public RecommendSoftVo before(Void... params) throws Exception {
				RecommendSoftVo bean = RemoteImpl.getInstance().recommendSoft(ItktApplication.USER_ID, pageIndex);
				return bean;
			}

			@Override
			public void after(RecommendSoftVo bean) {
				// Only a negative status code counts as failure; zero or positive goes to
				// initViews.
				if (bean.getStatusCode() < 0) {
					showShortToastMessage(bean.getMessage());
				} else {
					initViews(bean);
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	/**
	 * 第一页数据加载成功之后，根据结果初始化页面
	 */
	private void initViews(RecommendSoftVo bean) {
		list = bean.getSoftList();
		if (ItktUtil.listIsNull(list)) {
			showListNoValue(bean.getMessage());
		} else {
			initListView(bean);
		}
	}

	/**
	 * 第一条数据加载成功之后，初始化listView，设置 Adapter，并给予点击事件
	 * @param bean 
	 */
	private void initListView(RecommendSoftVo bean) {
		listview = (ListView) findViewById(R.id.listview);
		adapter = new RecommentAppAdapter(this, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RecommendSoftMode bean = list.get(position);
				downloadRecommendApp(bean.getName(), bean.getName(), bean.getDownUrl(), true, bean.getSoftId());
			}
		});
		// For example, totalPage 3 with pageIndex 1 adds the footer; totalPage 1 adds none.
		totalPage = bean.getTotalPage();
		if (totalPage > pageIndex) {
			mNextPageUtil = new NextPageUtil(listview);
			mNextPageUtil.addPageMore(this, new NextPageUtil.NextPageCallback() {
				public void onClickNextPage() {
					loadNextPageData();
				}
			});
		}
	}

	/**
	 * 点击“更多”，继续向服务器要求出来，并加载成功
	 */
	private void loadNextPageData() {
		new AbstractActivity.ItktOtherAsyncTask<Void, Void, RecommendSoftVo>(false) {
			@Override
			public RecommendSoftVo before(Void... params) throws Exception {
				// The page number advances before the request, for example from 1 to 2, and
				// exception() steps it back if the load fails.
				pageIndex ++;
				RecommendSoftVo bean = RemoteImpl.getInstance().recommendSoft(ItktApplication.USER_ID, pageIndex);
				return bean;
			}

			@Override
			public void after(RecommendSoftVo bean) {
				if (bean.getStatusCode() < 0) {
					showShortToastMessage(bean.getMessage());
					// The page index and the footer are restored as after a failed request.
					exception();
				} else {
					List<RecommendSoftMode> softlList = bean.getSoftList();
					if(softlList != null){
						list.addAll(bean.getSoftList());
						adapter.setList(list);
					}
					if(mNextPageUtil != null){
						mNextPageUtil.completeNextPage();
					}
					// For example, with totalPage 3 the footer is removed right after page 3 is
					// appended.
					if (totalPage == pageIndex) {
						if(mNextPageUtil != null){
							mNextPageUtil.removeNextPage();
						}
					}
				}

			}

			@Override
			public void exception() {
				// Restores the page number that failed to advance, so the next tap requests the
				// same page; the guard keeps it from going below zero.
				if (pageIndex > 0) {
					pageIndex--;
				}
				mNextPageUtil.completeNextPage();
			}
		}.execute();
	}

}
