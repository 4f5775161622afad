/*
 * Adds a "load more" footer to a ListView and switches it between showing its text, showing its
 * loading layout, and being hidden. addPageMore inflates the footer. When the footer is tapped and
 * NetWorkUtil.NO_NETWORK is false, it swaps the text for the loading layout and calls the
 * callback. The caller then calls completeNextPage to show the text again, or hidePage when
 * nothing remains. addPageMore must run before the other methods, since they use the views it
 * sets.
 */
package cn.obladex.travelsky.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obladex.travelsky.R;

public class NextPageUtil {

	private Context context;
	private View view;
	private TextView moreTextView;
	private LinearLayout layout;
	private ListView listView;

	public NextPageUtil(ListView listView) {
		this.listView = listView;
	}

	public View addPageMore(Context cont, final NextPageCallback nextCallback) {
		context = cont;
		view = LayoutInflater.from(context).inflate(R.layout.next_page, null);
		moreTextView = (TextView) view.findViewById(R.id.more_id);
		layout = (LinearLayout) view.findViewById(R.id.load_id);
		moreTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This flag is only as current as the last NetWorkUtil.getNetWorkInfoType call.
				if (NetWorkUtil.NO_NETWORK) {
					Toast.makeText(context,
							context.getResources().getString(R.string.no_connections),
                                    Toast.LENGTH_SHORT).show();
				} else {
					moreTextView.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
					nextCallback.onClickNextPage();
				}
			}
		});
		if(listView != null) {
			listView.addFooterView(view);
			listView.invalidate();
		}
		return view;
	}

	public void removeNextPage() {
		if (view != null) {
			// This cast requires the root view of the next_page layout to be a RelativeLayout.
			RelativeLayout v = (RelativeLayout) view;
			listView.removeFooterView(v);
		}
	}

	public void completeNextPage() {
		layout.setVisibility(View.GONE);
		moreTextView.setVisibility(View.VISIBLE);
	}

	public void hidePage() {
		layout.setVisibility(View.GONE);
		moreTextView.setVisibility(View.GONE);
	}

	public interface NextPageCallback {
		public void onClickNextPage();
	}
}
