/*
 * Lists the price-reduction history of one ticket, built by an adapter from the detail bean passed
 * in the "bean" extra.
 */
package cn.obladex.travelsky.activity.ticket.autoPrice;

import android.os.Bundle;
import android.widget.ListView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.ticket.AutoPriceReductionHistoryAdapter;
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedDetailVo;

public class AutoPriceRecommendHistoryActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ticket_flight_auto_price_recommend_history);
		titleView.setText(R.string.tab_auto_price_reduction_history);

		initViews();
	}

	private void initViews() {
		// The key "bean" must match the one the recommendation screen uses to send its fetched
		// detail.
		AutomaticallyDroppedDetailVo bean = (AutomaticallyDroppedDetailVo) getIntent().getSerializableExtra("bean");
		ListView auto_price_listview = (ListView) findViewById(R.id.auto_price_listview);
		auto_price_listview.setAdapter(new AutoPriceReductionHistoryAdapter(this,bean));
	}

}
