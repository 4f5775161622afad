/*
 * Menu screen with three rows: "about", "help" and "feedback". About and help always open their
 * screens. Feedback needs a signed-in user, or else sends the user to registration or a login
 * check, depending on ItktApplication.IS_FIRST.
 */
package cn.obladex.travelsky.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.utils.ItktUtil;

/**
 * 更多功能
 */
public class MoreAndMoreActivity extends AbstractActivity implements View.OnClickListener{
	private RelativeLayout rlAbout;
	private RelativeLayout rlHelp;
	private RelativeLayout rlIdea;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_and_more_activity);
		initView();
	}
	
	private void initView(){
		rlAbout=(RelativeLayout) findViewById(R.id.about_id);
		rlHelp=(RelativeLayout) findViewById(R.id.help_id);
		rlIdea=(RelativeLayout) findViewById(R.id.idea_id);
		rlAbout.setOnClickListener(this);
		rlHelp.setOnClickListener(this);
		rlIdea.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click and carries the extras and flags for whichever row was
		// tapped.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.about_id:
			// REORDER_TO_FRONT brings an existing instance of the target forward instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			ItktUtil.intentForward(this, AboutUsActivity.class,intent);
			break;
		case R.id.help_id:
			// WapClientActivity receives "type" 809 to pick the page it shows for help.
			intent.putExtra("type", 809);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			ItktUtil.intentForward(this, WapClientActivity.class,intent);
			break;
		case R.id.idea_id:
			if (ItktUtil.isLogin()) {
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ItktUtil.intentForward(this, FeedBackActivity.class,intent);
			} else {
				// A user who is not signed in goes to registration while IS_FIRST is true.
				// Otherwise intentForwardValidateLogin is given FeedBackActivity together with the
				// intent.
				if(ItktApplication.IS_FIRST) {
					ItktUtil.intentForward(this, RegActivity.class);
				} else {
					ItktUtil.intentForwardValidateLogin(this, FeedBackActivity.class,intent);
				}
			}
			break;
		default: break;
		}
	}
	

}
