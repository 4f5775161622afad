/*
 * Shows an image through its own matrix. fitImage centres the whole image whenever the bitmap or
 * the view size changes, and it resets the zoom to 1. Pinches go to a ScaleGestureDetector that
 * scales about the pinch focus, and single-finger moves pan the image only while it is zoomed in.
 * The pinch and pan paths share scale and matrix, and scale decides on each press whether the
 * parent may intercept.
 */
package cn.obladex.travelsky.widget.touchimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先居中完整显示，双指缩放（1到4倍），放大后单指拖动；
 * 放大时拖动不交给外层（如ViewPager）翻页。
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private Matrix matrix = new Matrix();
	/** 相对于完整显示时的放大倍数 */
	private float scale = 1f;
	private float lastX, lastY;
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps each step so the total stays between 1 and 4: at scale 3 a pinch factor
				// of 2 is cut to 4/3, and at scale 1 any shrink is cut to 1.
				float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
				scale *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// setImageBitmap can run before layout, when fitImage returns early; this call fits the
		// image once the view has a size.
		fitImage();
	}

	/** 图片缩放到居中完整显示 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		scale = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// At fit size the parent may still take the drag, for example to change page; when
			// zoomed in, the drag stays here.
			getParent().requestDisallowInterceptTouchEvent(scale > 1f);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a finger lifts, panning restarts from a finger that stays, so the image does
			// not jump by the distance between the fingers.
			int remain = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remain);
			lastY = event.getY(remain);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves that belong to a pinch do not pan.
			if (scale > 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(matrix);
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		return true;
	}
}
