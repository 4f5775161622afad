/*
 * Shows an advertisement image over the screen, sliding it down from the top with a short bounce,
 * and slides it away after five seconds, on an upward drag past a third of the screen, or on Back.
 * initAdvertisement compares two stored URLs: if the new URL equals the one recorded as loaded, it
 * loads the bitmap, puts it in the welcome image view and calls settingAdvertisement. Otherwise it
 * only preloads the new image and records its URL, so the ad can appear on a later run.
 * settingAdvertisement measures the screen, starts the entry animation and installs the drag
 * handler. The touch handler, key handling and animations share startY, scrollLength and
 * screenHeight.
 */
package cn.obladex.travelsky.activity.center;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.UpdateClientAbstractActivity;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

/**
 * 广告页
 */
public class AdvertisementActivity extends UpdateClientAbstractActivity {
    /**
     * Stays null until the matching-URL image callback assigns it, which is why onKeyDown checks
     * for null first.
     */
    protected ImageView advertisementImage;
    private Animation animation1;
    private Animation animation2;
    private Animation animation3;
    private MyAnimationListener listener;
    /**
     * Y of the last touch-down, used as the origin for measuring an upward drag.
     */
    private int startY;
    private int screenHeight;
    /**
     * Pixels the image has been dragged upward; the release handler reads it and then resets it to
     * 0, and the animations use it for offset and duration.
     */
    private int scrollLength;
    /**
     * Message code for the automatic dismissal, posted with a 5000 ms delay when the entry
     * animation starts.
     */
    private static final int ADVERTISEMENT_IMAGE = 100;
    
    protected Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
            case ADVERTISEMENT_IMAGE:
                // Timed dismissal; startUpAnimation does nothing if the image is already gone.
                startUpAnimation();
                break;
            default:
                break;
            }
        }
    };

    /**
     * 广告画面
     */
    protected void initAdvertisement()
    {
        final String newImgURL = SharedPreferenceUtil.getString(getApplicationContext(), "advertisementNewImage");
        if(TextUtil.stringIsNotNull(newImgURL))
        {
            String oldImgURL = SharedPreferenceUtil.getString(getApplicationContext(), "advertisementOldImage");
            // The old URL is saved only after a successful download, so equal URLs mean this image
            // was fetched on an earlier run and can be shown now.
            if(TextUtil.stringIsNotNull(oldImgURL) && oldImgURL.equals(newImgURL))//图片URL相同
            {
                // 使用线程异步加载服务器图片
                AsyncImageLoader.loadBitmap(newImgURL, 104, new AsyncImageLoader.ImageCallback()
                {
                    @Override
                    public void imageLoaded(Bitmap imageDrawable)
                    {
                        advertisementImage = (ImageView)findViewById(R.id.welcome_image);
                        advertisementImage.setImageBitmap(imageDrawable);

                        // 设置动画效果
                        settingAdvertisement();
                    }
                });
            }
            else
            {
                // 预先加载新图片，加载成功后记录其URL
                AsyncImageLoader.loadBitmap(newImgURL, 104, new AsyncImageLoader.ImageCallback()
                {
                    @Override
                    public void imageLoaded(Bitmap imageDrawable)
                    {
                        // Only a non-null bitmap marks the URL as loaded, so a failed download is
                        // tried again on the next run; the bitmap is not displayed here, so it is
                        // recycled once the URL is recorded.
                        if (imageDrawable != null)
                        {
                            SharedPreferenceUtil.saveString(getApplicationContext(), "advertisementOldImage", newImgURL);
                            if (!imageDrawable.isRecycled())
                            {
                                imageDrawable.recycle();
                            }
                        }
                    }
                });
            }
        }
    }

    protected void settingAdvertisement()
    {
        // 设置动画效果
        Display display = getWindowManager().getDefaultDisplay();
        // Read before accessAnimation because the entry animation starts at -screenHeight; it also
        // sets the dismissal threshold and the exit duration.
        screenHeight = display.getHeight();

        accessAnimation();

        advertisementImage.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Once dismissed, touches are still consumed but move nothing.
                if (advertisementImage.getVisibility() == View.GONE)
                {
                }
                else
                {
                    switch (event.getAction())
                    {
                    case MotionEvent.ACTION_DOWN:
                        startY = (int)event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int tempY = (int)event.getY();
                        // Only upward drags count: a positive scrollTo y shifts the content up by
                        // the drag distance, and scrollLength is updated only here.
                        if (startY > tempY)
                        {
                            scrollLength = (int)(startY - event.getY());// 移动距离
                            v.scrollTo(0, startY - tempY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The threshold is a third of the screen, computed in integers: with
                        // screenHeight 1200 it is 1200*2/6 = 400, so a 300 px drag snaps back and
                        // a 500 px drag dismisses.
                        if (scrollLength < screenHeight * 2 / 6)
                        {// 整个UI为6等份，2/6为中间线
                            // Scroll is reset before the bounce-back, which starts at
                            // -scrollLength, so the image appears to continue from where it was
                            // released.
                            v.scrollTo(0, 0);
                            startDownAnimation();
                        }
                        else
                        {
                            startUpAnimation();
                        }
                        // Cleared only after startDownAnimation or startUpAnimation has read it.
                        scrollLength = 0;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture only records the distance; it neither moves the view
                        // nor starts an animation.
                        scrollLength = (int)(startY - event.getY());
                        break;
                    default:
                        break;
                    }
                }
                return true;
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // While the ad is not GONE, every non-Back key is consumed. Back dismisses a VISIBLE ad
        // instead of being passed on.
        if (KeyEvent.KEYCODE_BACK != event.getKeyCode())
        {
            if (advertisementImage == null || advertisementImage.getVisibility() == View.GONE)
            {
                return super.onKeyDown(keyCode, event);
            }
            else
            {
                return true;
            }

        }
        else
        {
            if (advertisementImage == null || (advertisementImage.getVisibility() != View.VISIBLE))
            {
                return super.onKeyDown(keyCode, event);
            }
            else
            {
                startUpAnimation();
            }
            return true;
        }
    }


    private void accessAnimation()
    {
        // Enters from one screen height above over 700 ms; the listener then chains animation2 and
        // animation3 into the bounce, and the 5 s dismissal is scheduled.
        animation1 = new TranslateAnimation(0.0F, 0.0F, -screenHeight, 0.0F);// y轴移动距离
        listener = new MyAnimationListener();
        animation1.setDuration(700);
        animation1.setAnimationListener(listener);
        advertisementImage.startAnimation(animation1);
        advertisementImage.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(ADVERTISEMENT_IMAGE, 5000);
        ItktLog.e("-------------->>广告进入动画");
    }

    /**
     * 动画下拉
     */
    private void startDownAnimation()
    {
        listener = new MyAnimationListener();
        // Reassigning animation1 makes the listener run the same bounce after the snap-back.
        // Duration is twice the drag: a 300 px drag gives 600 ms.
        animation1 = new TranslateAnimation(0.0F, 0.0F, -scrollLength, 0);// 回弹效果
        animation1.setDuration(scrollLength * 2);
        animation1.setAnimationListener(listener);
        advertisementImage.startAnimation(animation1);
    }

    /**
     * 动画上拉
     */
    private void startUpAnimation()
    {
        // This guard makes later calls from the timer, a drag or Back do nothing after the first
        // dismissal.
        if (advertisementImage.getVisibility() == View.VISIBLE)
        {
            // Cancels the pending timer so a manual dismissal is not followed by a second one.
            handler.removeMessages(ADVERTISEMENT_IMAGE);
            TranslateAnimation upAnimation = new TranslateAnimation(0.0F, 0.0F, 0, -screenHeight);// y轴移动距离
            // Shorter the further the image was dragged: with screenHeight 1200 and a 500 px drag
            // it lasts 700 ms; from the timer or Back scrollLength is normally 0, giving 1200 ms.
            upAnimation.setDuration((screenHeight - scrollLength) * 1);

            advertisementImage.startAnimation(upAnimation);
            // Set to GONE as soon as the slide starts, so the visibility checks here and in the
            // touch and key handlers treat the ad as dismissed.
            advertisementImage.setVisibility(View.GONE);
        }
    }

    /**
     * Chains the bounce by identity: when animation1 ends, it moves up 60 px in 130 ms
     * (animation2), then from -80 back to 0 in 500 ms (animation3). animation3 has no listener, so
     * the chain stops there.
     */
    public class MyAnimationListener implements Animation.AnimationListener
    {
        public void onAnimationEnd(Animation paramAnimation)
        {
            if (paramAnimation == animation1)
            {
                animation2 = new TranslateAnimation(0.0F, 0.0F, 0, -60);
                animation2.setDuration(130);
                animation2.setAnimationListener(listener);
                advertisementImage.startAnimation(animation2);
            }
            else if (paramAnimation == animation2)
            {
                animation3 = new TranslateAnimation(0.0F, 0.0F, -80, 0);// y轴为回弹距离
                animation3.setDuration(500);
                advertisementImage.startAnimation(animation3);
            }
        }

        public void onAnimationRepeat(Animation paramAnimation)
        {
        }

        public void onAnimationStart(Animation paramAnimation)
        {
        }
    }
}
