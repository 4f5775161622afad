/*
 * Shows the About page with its title set and a version line made of "版本：V" followed by the base
 * class's getCurrentVersionName().
 */
package cn.obladex.travelsky.activity.center;

import android.os.Bundle;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		titleView.setText("关于我们");
		TextView version = (TextView) findViewById(R.id.version);
		version.setText("版本：V" + getCurrentVersionName());
	}
}
