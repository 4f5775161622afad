/*
 * Draws a white stroked rectangle on the view's bounds after the children have drawn, so the
 * border sits on top of the page.
 */
package cn.obladex.travelsky.widget.viewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * 包住一页的容器，在页的四周画一圈边框；页是它的第一个子view
 */
public class OutlineContainer extends FrameLayout {
	private Paint outlinePaint = new Paint();

	public OutlineContainer(Context context) {
		super(context);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(0xFFFFFFFF);
		// 2 dp in pixels.
		outlinePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		canvas.drawRect(0, 0, getWidth(), getHeight(), outlinePaint);
	}
}
