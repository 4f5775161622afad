/*
 * Renders each passenger of an order as a list row showing name, adult or child label, certificate
 * type and number (or birthday for children), and up to two ticket lines. The ticket lines come
 * from "&"-separated ticket number and state strings. getView fills a recycled holder, then passes
 * each ticket segment to setTicketState, which maps the state code to a label and may show a
 * refund button or a tappable contact-support label. The refund button opens RefundTicketActivity
 * with the ticket number through the shared intent field. The support label opens a confirmation
 * dialog that starts a phone call. Because rows are recycled, refund buttons are hidden and a
 * widened label's width is restored before each bind.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.center.RefundTicketActivity;
import cn.obladex.travelsky.activity.viewholder.OrderPassagerHolder;
import cn.obladex.travelsky.beans.flights.PassengerModel;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;

import java.util.List;

/**
 * 乘机人列表适配器
 */
public class PassageListAdapter extends BaseAdapter {
	private List<PassengerModel> passagerList;
	private Context mContext;
	/**
	 * Created lazily on the first refund tap and reused for every later tap; each tap overwrites
	 * the "ticketNumber" extra and the target class, so the most recently tapped number is the one
	 * sent.
	 */
	private Intent intent;

	public PassageListAdapter(Context context, List<PassengerModel> passagerList) {
		this.mContext = context;
		this.passagerList = passagerList;
	}

	@Override
	public int getCount() {
		return passagerList.size();
	}

	@Override
	public Object getItem(int position) {
		return passagerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderPassagerHolder holder = null;
		// A holder is built only when a new row is inflated and is stored as the view's tag;
		// recycled rows fetch it back, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_passenger_info, null);
			holder = new OrderPassagerHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv1);
			holder.type = (TextView) convertView.findViewById(R.id.tv2);
			holder.certNumName = (TextView) convertView.findViewById(R.id.tv3);
			holder.certNum = (TextView) convertView.findViewById(R.id.tv4);

			holder.allTicketInfo = (LinearLayout) convertView.findViewById(R.id.lcd_id);
			holder.numberStart = (TextView) convertView.findViewById(R.id.tv5);
			holder.flightTypeStart = (TextView) convertView.findViewById(R.id.tv_id);
			holder.stateStart = (TextView) convertView.findViewById(R.id.tvtext);
			holder.refundTicketStart = (Button) convertView.findViewById(R.id.bt_id);

			holder.endTicketInfo = (LinearLayout) convertView.findViewById(R.id.ll_id);
			holder.numberEnd = (TextView) convertView.findViewById(R.id.temperature);
			holder.flightTypeEnd = (TextView) convertView.findViewById(R.id.ticket_id);
			holder.stateEnd = (TextView) convertView.findViewById(R.id.title_but_left);
			holder.refundTicketEnd = (Button) convertView.findViewById(R.id.btn);
			convertView.setTag(holder);
		} else {
			holder = (OrderPassagerHolder) convertView.getTag();
		}
		PassengerModel passenger = passagerList.get(position);
		holder.name.setText(passenger.getName());
		// Type 0 is an adult ticket; any other value is shown as a child ticket.
		holder.type.setText(passenger.getType() == 0 ? "成人票" : "儿童票");
		String certType = "";
		// Adults get a certificate label, and certType codes other than 0, 1 and 9 leave the label
		// empty. Children get a birthday label, and their birthday replaces the certificate number
		// below.
		if (passenger.getType() == 0) {
			switch (passenger.getCertType()) {
			case 0:
				//0:身份证
				certType = mContext.getString(R.string.credentials_identity_card);
				break;
			case 1:
				//1:护照
				certType = mContext.getString(R.string.credentials_passport);
				break;
			case 9:
				//9:其他
				certType = mContext.getString(R.string.credentials_other);
				break;
			default:
				break;
			}
		} else {
			certType = "生    日";
		}
		//1:护照，0:身份证
		holder.certNumName.setText(certType);
		holder.certNum.setText(passenger.getType() == 0 ? passenger.getCertNum() : passenger.getBirthday());
		// getNumber holds one or two ticket numbers joined by "&", and getState is split the same
		// way, so index i of both strings describes the same ticket; e.g. "111&222" gives a first
		// ticket 111 and a second ticket 222.
		if (TextUtil.stringIsNull(passenger.getNumber())) {
			//如果没有机票序号的话，两行就不显示。
			holder.allTicketInfo.setVisibility(View.GONE);
		} else {
			// split("&") keeps a leading empty field, so "&222" yields an empty first number and
			// the whole ticket block is hidden by the else branch below.
			String startNumber = passenger.getNumber().split("&")[0];//机票序号，机票内容之间由&分隔
			if (!TextUtil.stringIsNull(startNumber)) {
				holder.allTicketInfo.setVisibility(View.VISIBLE);
				//当只有一条机票序号的时候，隐藏“（去）”的标志
				holder.flightTypeStart.setVisibility(View.GONE);
				holder.stateEnd.setVisibility(View.GONE);
				holder.numberStart.setText(startNumber);
				// The limit of -1 keeps trailing empty fields, so "0&" splits into "0" and ""
				// instead of one element; an empty state later clears the label text.
				String startState = passenger.getState().split("&", -1)[0];
				//隐藏退票按钮，防止重用
				holder.refundTicketStart.setVisibility(View.GONE);
				setTicketState(holder.stateStart, holder.refundTicketStart, startNumber, startState);

				//看看是否有第二条机票内容，有的话，显示第二条
				if (passenger.getNumber().split("&").length < 2) {
					holder.endTicketInfo.setVisibility(View.GONE);
				} else {
					String endNumber = passenger.getNumber().split("&")[1];
					if (!TextUtil.stringIsNull(endNumber)) {
						holder.endTicketInfo.setVisibility(View.VISIBLE);
						holder.flightTypeStart.setVisibility(View.VISIBLE);
						holder.stateEnd.setVisibility(View.VISIBLE);
						holder.numberEnd.setText(endNumber);
						//往返情况下，控件上显示(去)和(返)
						if (passenger.getFlightType() == 2) {
							holder.flightTypeStart.setText("(去)");
							holder.flightTypeEnd.setText("(返)");
						}
						//联运情况下，控件上显示(一)和(二)
						if (passenger.getFlightType() == 3) {
							holder.flightTypeStart.setText("(一)");
							holder.flightTypeEnd.setText("(二)");
						}
						// Assumes getState contains an "&" whenever getNumber has a second number,
						// so that index 1 exists.
						String endState = passenger.getState().split("&", -1)[1];
						//防止向上面出现控件重用的问题，出现意外的按钮，所以先隐藏退票控件
						holder.refundTicketEnd.setVisibility(View.GONE);
						setTicketState(holder.stateEnd, holder.refundTicketEnd, endNumber, endState);
					} else {
						holder.endTicketInfo.setVisibility(View.GONE);
					}
				}
			} else {
				holder.allTicketInfo.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	//设置机票状态方法
	private void setTicketState(TextView state, Button refundTicket, String number, String stateStr) {
		//0:未使用，1:已退票，2:已使用，3:已升舱，4:请联系客服，空:不显示
		state.setOnClickListener(null);
		// A state-4 bind stores the label's earlier width in its tag before widening it, so
		// whenever this view is bound again that stored width is put back first.
		if (state.getTag() instanceof Integer) {
			ViewGroup.LayoutParams params = state.getLayoutParams();
			params.width = (Integer) state.getTag();
			state.setLayoutParams(params);
		}
		if (TextUtil.stringIsNotNull(stateStr)) {
			// stateStr must be a decimal integer, since Integer.parseInt throws
			// NumberFormatException on other text; codes outside 0 to 4 change neither text nor
			// buttons.
			switch (Integer.parseInt(stateStr)) {
			case 0:
				state.setText("未使用");
				// Only an unused ticket (0) shows the refund button, and its listener captures
				// this row's ticket number.
				refundTicket.setVisibility(View.VISIBLE);
				refundTicket.setOnClickListener(new ButtonOnClickListener(number));
				break;
			case 1:
				state.setText(" 已退票");
				break;
			case 2:
				state.setText("已使用");
				break;
			case 3:
				state.setText("已升舱");
				break;
			case 4:
				ViewGroup.LayoutParams lp = state.getLayoutParams();
				// Saves the current width, which may be a layout constant such as wrap_content,
				// widens the label to 130 pixels and makes it clickable to start the support call
				// flow.
				state.setTag(lp.width);
				lp.width = 130;
				state.setLayoutParams(lp);
				state.setText("请联系客服");
				state.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						makeCall();
					}
				});
				break;
			default:
				break;
			}
		} else {
			// A null or empty state shows no text, and the refund button stays hidden from the
			// caller's reset.
			state.setText("");
		}
	}

	//拨打电话
	private void makeCall() {
		// Builds a non-cancelable confirmation dialog; confirming fires ACTION_CALL, which the
		// platform allows only with the CALL_PHONE permission, and cancelling just dismisses.
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("立即拨打客服电话：" + "400-0000-000");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
				mContext.startActivity(intent);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.createDialogToNotCancelable().show();
	}

	//设置退票按钮的点击事件监听器
	private class ButtonOnClickListener implements View.OnClickListener {
		private String number;

		public ButtonOnClickListener(String number) {
			this.number = number;
		}

		@Override
		public void onClick(View v) {
			// setClass and putExtra overwrite earlier values on the reused intent, so each tap
			// forwards only the number captured by the tapped button.
			if (intent == null) {
				intent = new Intent();
			}
			intent.putExtra("ticketNumber", number);
			intent.setClass(mContext, RefundTicketActivity.class);
			ItktUtil.intentForward(mContext, intent);
		}

	}
}
