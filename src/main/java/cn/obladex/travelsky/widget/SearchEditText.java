/*
 * Shows a search icon on the left and a clear icon on the right only while there is text, and
 * empties the field when a touch is released over the clear icon. The TextWatcher calls showIcons
 * after each edit, so the clear icon follows the text length.
 */
package cn.obladex.travelsky.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 搜索输入框：左侧为搜索图标，有输入时右侧显示清除图标，点击清除图标清空输入
 */
public class SearchEditText extends EditText {
	private Drawable searchIcon;
	private Drawable clearIcon;

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		searchIcon = getResources().getDrawable(android.R.drawable.ic_menu_search);
		clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// Both icons are sized to the text size in pixels; setCompoundDrawables draws them with
		// the bounds set here.
		int size = (int) getTextSize();
		searchIcon.setBounds(0, 0, size, size);
		clearIcon.setBounds(0, 0, size, size);
		showIcons();
		addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				showIcons();
			}
		});
	}

	private void showIcons() {
		setCompoundDrawables(searchIcon, null, length() > 0 ? clearIcon : null, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
