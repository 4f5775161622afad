/*
 * Stacks views vertically as a grouped list and picks each item's background from its position. A
 * lone item gets a fully rounded background, the first and last items get rounded tops and
 * bottoms, and middle items get a plain one. One-pixel divider images separate the items, and
 * every item added this way is made clickable.
 */
package cn.obladex.travelsky.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obladex.travelsky.R;

public class CustomLinearLayout extends LinearLayout {
	
	private Context context;

	public CustomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * 添加单个view
	 * @param v
	 */
	public void addOne(View  v){
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(v,parms,R.drawable.listview_corner_round);
	}
	
	/**
	 * 添加多个view
	 * @param top
	 * @param center
	 * @param bottom
	 */
	public void addMore(View top,View[] center,View bottom){
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Dividers are a fixed one pixel high and span the full width.
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		addView(top,parms,R.drawable.listview_corner_round_top);
		addLine(pm);
		// With null or empty center the result is top, divider, bottom; two center views give
		// seven children in the order top, line, c0, line, c1, line, bottom.
		if(center!=null){
			for(int i=0;i<center.length;i++){
				addView(center[i],parms,R.drawable.listview_item_bg);
				addLine(pm);
			}
		}
		addView(bottom,parms,R.drawable.listview_corner_round_bottom);
	}
	/**
	 * 添加条目项
	 * @param v
	 * @param pm
	 * @param res
	 */
 	public void addView(View v,LinearLayout.LayoutParams pm, int res){
 		v.setBackgroundResource(res);
 		v.setClickable(true);
 		addView(v, pm);
 	}
 	/**
 	 * 添加分割线
 	 * @param pm
 	 */
 	public void addLine(LinearLayout.LayoutParams pm){
 		ImageView line = new ImageView(context);
 		line.setBackgroundResource(R.drawable.line);
 		addView(line, pm);
 	}
}
