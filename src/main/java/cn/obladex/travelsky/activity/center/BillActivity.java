/*
 * Shows the user's bills grouped in an expandable list. onCreate sets the title, hides the right
 * button and finds the list, then initDate fetches the bill list for ItktApplication.USER_ID.
 * before runs the remote call and after handles its result: a toast for a non-zero status, an
 * empty-list message for no groups, or an ExpandableListBillAdapter bound to the list.
 */
package cn.obladex.travelsky.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.myAirTravel.BillGroupVo;
import cn.obladex.travelsky.beans.myAirTravel.BillListVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

public class BillActivity extends AbstractActivity
{
	private ExpandableListView elv;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill);
		titleView.setText("账单");
		templateButtonRight.setVisibility(View.INVISIBLE);
		elv = (ExpandableListView)findViewById(R.id.lv_id);
		initDate();
	}

	private void initDate()
	{
		new ItktAsyncTask<Void, Void, BillListVo>()
		{

			@Override
			public BillListVo before(Void... params) throws Exception
			{
				return RemoteImpl.getInstance().getBillList(ItktApplication.USER_ID);
			}

			@Override
			public void after(BillListVo result)
			{
				// Any non-zero status code counts as failure, and the server's message is shown as
				// a toast.
				if (result.getStatusCode() != 0)
				{
					showShortToastMessage(result.getMessage());
				}
				else
				{
					List<BillGroupVo> bills = result.getGroupList();
					// A successful reply with a null or empty group list shows the server message
					// through showListNoValue instead of an adapter.
					if (ItktUtil.listIsNull(bills))
					{
						showListNoValue(result.getMessage());
					}
					else
					{
						ExpandableListBillAdapter adapter = new ExpandableListBillAdapter(BillActivity.this, bills, elv);
						elv.setAdapter(adapter);
					}

				}

			}

			// Left empty, so a failed request leaves the list with no adapter and shows no
			// message.
			@Override
			public void exception()
			{
			}
		}.execute();
	}
}
