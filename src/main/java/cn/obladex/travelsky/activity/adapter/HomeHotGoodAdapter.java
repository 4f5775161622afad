/*
 * Feeds a JazzyViewPager with a fixed list of ImageViews, one page per view, while a parallel list
 * of ActivityVo gives each page its image URL at the same index. instantiateItem starts an
 * asynchronous bitmap load for the page, adds the view to the pager and registers it with the
 * JazzyViewPager under its position. destroyItem later asks the pager for that registered view in
 * order to remove it. isViewFromObject matches either the view itself or the first child of an
 * OutlineContainer, because the key returned for each page is the bare ImageView.
 */
package cn.obladex.travelsky.activity.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.obladex.travelsky.beans.ActivityVo;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;
import cn.obladex.travelsky.widget.viewPager.JazzyViewPager;
import cn.obladex.travelsky.widget.viewPager.OutlineContainer;

import java.util.List;

/**
 * 酒店首页上部的ViewPager的Adapter
 * 
 */
public class HomeHotGoodAdapter extends PagerAdapter{

	/**
	 * Page views held for the adapter's whole life; their count sets the page count, so
	 * activityImageList must have at least as many entries or get(position) throws
	 * IndexOutOfBoundsException.
	 */
	private List<ImageView> goodsImageViews;
	private JazzyViewPager hotgoodsPager;
	private List<ActivityVo> activityImageList;
	

	public HomeHotGoodAdapter(List<ImageView> imageViews,JazzyViewPager viewPager,List<ActivityVo> activityImageList) {
		goodsImageViews = imageViews;
		hotgoodsPager = viewPager;
		this.activityImageList = activityImageList;
	}

	@Override
	public int getCount() {
		return goodsImageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		if (view instanceof OutlineContainer) {
			// A wrapped page: the key is the ImageView inside the container, not the container
			// itself.
			return ((OutlineContainer) view).getChildAt(0) == obj;
		} else {
			return view == obj;
		}
	}

	/**
	 * Removal relies on the view stored by setObjectForPosition in instantiateItem; the object
	 * argument is not used.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
	        ((ViewPager) container).removeView(hotgoodsPager.findViewFromObject(position));
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// The callback captures position and writes into the list's view at that index, so a late
		// bitmap still lands on that page's ImageView.
		AsyncImageLoader.loadBitmap(activityImageList.get(position).getImageurl(), 104, new AsyncImageLoader.ImageCallback() {	
			
			@Override
			public void imageLoaded(Bitmap imageBitmap) {
				ImageView imageView = goodsImageViews.get(position);
				imageView.setImageBitmap(imageBitmap);
				
			}
		});
	       ((ViewPager) container).addView(goodsImageViews.get(position), 0);
	       // Registering the view under its position is what lets destroyItem find it again
	       // through findViewFromObject.
	       hotgoodsPager.setObjectForPosition(goodsImageViews.get(position), position);
	        return goodsImageViews.get(position);
	}
}
