/*
 * Callback receiving the same three values as Activity.onActivityResult.
 */
package cn.obladex.travelsky.utils;

import android.content.Intent;

public interface OnTabActivityResultListener {
	void onTabActivityResult(int requestCode,int resultCode, Intent data);
}
