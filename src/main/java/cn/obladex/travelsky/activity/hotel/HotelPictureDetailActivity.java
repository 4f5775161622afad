/*
 * Pages full-screen through a hotel's pictures, loading each picture's bitmap only when its page
 * is shown. initView builds one TouchImageView per picture from the list passed in the Intent, and
 * the pager adapter hands those same views to the ViewPager. onResume then selects the starting
 * page. Each page change records the index, sets imageUrl and imageView, and calls loadImage,
 * which runs a background task that waits on a lock for the image loader's callback and then draws
 * the bitmap.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.beans.hotel.HotelImageVo;
import cn.obladex.travelsky.utils.NetWorkUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;
import cn.obladex.travelsky.widget.touchimage.TouchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 详情图板块，单个图片详情
 */
public class HotelPictureDetailActivity extends AbstractActivity {
  private ViewPager viewPager;

  /**
   * One view per picture, built up front; index i here matches picList index i and pager position
   * i.
   */
  private List<TouchImageView> imageViews;

  private List<HotelImageVo> picList;

  private String imageUrl;

  private TouchImageView imageView;

  private Bitmap bitmap;

  /**
   * Monitor shared by every load: callbacks notify on it and background waits block on it.
   */
  private Integer lock = 0;

  private Intent intent;

  /**
   * Zero-based index of the picture on screen; the page label shows it plus one.
   */
  private int currentIndex;

  private TextView pageView;

  private LinearLayout loadingView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hotel_picture_detail);
    titleView.setText(RoomTypeActivity.hotelName);
    initView();
  }

  @SuppressWarnings("unchecked")
  public void initView() {
    intent = getIntent();
    picList = (List<HotelImageVo>) intent.getSerializableExtra("hotelPicList");
    pageView = (TextView) findViewById(R.id.tv1);
    viewPager = (ViewPager) findViewById(R.id.rl_id);
    loadingView = (LinearLayout) findViewById(R.id.lv_id);
    imageViews = new ArrayList<TouchImageView>();
    // picList must be non-null here; a list of 3 gives 3 empty views and a pager count of 3.
    for (int i = 0; i < picList.size(); i++) {
      TouchImageView imgView = new TouchImageView(this);
      imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
      imageViews.add(imgView);
    }

    viewPager.setAdapter(new ImageAdapter());
    viewPager.setOnPageChangeListener(new ImageChangeListener());
  }

  @Override
  public void onResume() {
    super.onResume();
    // The starting index is reread from the Intent on every resume, and onPageSelected writes the
    // current page back into that same Intent, so returning here reopens the last page viewed.
    currentIndex = intent.getIntExtra("hotelPicLocatioin", 0);
    // For index 2 of 5 pictures the label reads 3/5.
    pageView.setText(new StringBuilder().append(currentIndex + 1).append("/").append(picList.size()).toString());
    //如果为第一张图片那么需要加载，如果不是第一张图片，那么直接切换
    if (currentIndex == 0) {
      // setCurrentItem(0) on a pager already at 0 fires no page-selected event, so the first
      // picture is loaded directly; for other indices setCurrentItem triggers onPageSelected,
      // which loads it.
      imageUrl = picList.get(currentIndex).getPicUrls();
      imageView = imageViews.get(currentIndex);
      loadImage();
    } else
      viewPager.setCurrentItem(currentIndex);
  }

  // 加载图片
  public void loadImage() {
      
    // A null or empty URL skips the load entirely, leaving the view blank and the loading
    // indicator as it was.
    if (TextUtil.stringIsNotNull(imageUrl)) {
        
        // With NetWorkUtil.NO_NETWORK set, the indicator is hidden instead of shown before the
        // load starts.
        if (NetWorkUtil.NO_NETWORK) {
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
      // imageView is a field that the next page change overwrites; this final copy pins the target
      // of this particular load.
      final TouchImageView targetView = imageView;
      // One-element arrays let the callback and after() share this load's result without going
      // through the shared bitmap field.
      final Bitmap[] loaded = new Bitmap[1];
      final boolean[] arrived = new boolean[1];
      final ItktOtherAsyncTask<String, Void, Integer> asyncTask = new ItktOtherAsyncTask<String, Void, Integer>(false) {
        @Override
        public Integer before(String... params) throws Exception {
          // The callback sets arrived under the lock and wakes waiters; if it fires before the
          // wait below begins, the while check already sees true and never blocks.
          AsyncImageLoader.loadBitmap(imageUrl, 102, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Bitmap bitmap) {
              HotelPictureDetailActivity.this.bitmap = bitmap;
              synchronized (lock) {
                loaded[0] = bitmap;
                arrived[0] = true;
                lock.notifyAll();
              }
            }
          });
          // 等待图片回调完成
          synchronized (lock) {
            // Looping on the flag handles spurious wakeups and notifyAll calls from other loads'
            // callbacks, which share the same lock.
            while (!arrived[0])
              lock.wait();
          }
          // The return value is not inspected; after() reads loaded directly.
          return 0;
        }

        /** 执行成功 **/
        @Override
        public void after(Integer result) {
            // The view is updated only when a bitmap arrived. Each load waits for its own callback
            // and draws into the view it was started for.
            if (loaded[0] != null) {
                // 取消加载进度
                loadingView.setVisibility(View.GONE);
                targetView.setImageBitmap(loaded[0]);
                targetView.requestLayout();
                pageView.setText(new StringBuilder().append(currentIndex + 1).append("/").append(picList.size())
                        .toString());
                bitmap = null;
            }
        }

        /** 执行异常 **/
        @Override
        public void exception() {
        }
      };
      asyncTask.execute(imageUrl);
    }
  }

  // 设置viewpager相应的adapter
  private class ImageAdapter extends PagerAdapter {
    @Override
    public int getCount() {
      return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // Pages are keyed by the view itself, which is what instantiateItem returns.
      return view == object;
    }

    /**
     * Adds the pre-built view for this position and returns it as the page key; no view is created
     * here, so each position always reuses its own TouchImageView.
     */
    @Override
    public Object instantiateItem(View view, int location) {
      ((ViewPager) view).addView(imageViews.get(location));
      return imageViews.get(location);
    }

    /**
     * The removed view stays in imageViews with whatever bitmap it held, ready to be added again.
     */
    @Override
    public void destroyItem(View view, int position, Object object) {
      ((ViewPager) view).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No adapter state is saved, and restoreState ignores whatever it receives.
     */
    @Override
    public Parcelable saveState() {
      return null;
    }

    @Override
    public void startUpdate(View container) {
    }
  }

  // 监听图片滑动事件
  private class ImageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
      // Every selection starts a fresh load, even for a page whose picture is already shown.
      currentIndex = position;
      intent.putExtra("hotelPicLocatioin", position);
      imageUrl = picList.get(position).getPicUrls();
      imageView = imageViews.get(position);
      loadImage();
    }
  }

}
