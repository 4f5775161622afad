/*
 * Shows the passengers of a train order for confirmation: name, ticket type, document label and
 * number, seat type, seat and price, plus a status badge. getView maps the passenger-type and
 * document-type codes to fixed labels. It decides the badge from the order status together with
 * each passenger's ticket status. Rows are reused through a holder in the view tag, so every field
 * and the badge visibility are set again on each bind.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.train.TrainOrderPassengerInfoVo;

import java.util.List;

/**
 * 填写确认adapter
 *
 */
public class TrainFillConfirmAdapter extends BaseAdapter {
    private List<TrainOrderPassengerInfoVo> passengerList;
    private Context context;
    /**
     * Order status code. Only "7" and "8" can show a badge, and null hides it on every row.
     */
    private String orderStatus;

    public TrainFillConfirmAdapter(Context context, List<TrainOrderPassengerInfoVo> passengerList, String orderStatus) {
        super();
        this.context = context;
        this.orderStatus = orderStatus;
        this.passengerList = passengerList;

    }

    @Override
    public int getCount() {
        return passengerList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.train_fill_confirm_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name_id);
            holder.ticketType = (TextView) convertView.findViewById(R.id.ticket_type);
            holder.certNum = (TextView) convertView.findViewById(R.id.cert_num);
            holder.cert = (TextView) convertView.findViewById(R.id.cert);
            holder.seatType = (TextView) convertView.findViewById(R.id.seat_type);
            holder.seat = (TextView) convertView.findViewById(R.id.seat);
            holder.ticketPrice = (TextView) convertView.findViewById(R.id.ticket_price);
            holder.ticketStatus = (TextView)convertView.findViewById(R.id.ticket_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 姓名
        TrainOrderPassengerInfoVo passengerInfo = passengerList.get(position);
        holder.name.setText(passengerInfo.getPassengerName());

        // 车票类别：1--成人票；2--儿童票；3--学生票；4--残军票
        String type = passengerInfo.getPassengerType();
        // Types "1" to "4" set the label. Any other value clears it. A null type throws.
        if (type.equals("1")) {
            holder.ticketType.setText("成人票");
        } else if (type.equals("2")) {
            holder.ticketType.setText("儿童票");
        } else if (type.equals("3")) {
            holder.ticketType.setText("学生票");
        } else if (type.equals("4")) {
            holder.ticketType.setText("残军票");
        } else {
            holder.ticketType.setText("");
        }
        // 证件类型
        //证件类型，1--二代身份证,2--一代身份证,B--护照,C--港澳通行证,G--台湾通行证
        String idType = passengerInfo.getIdType();
        // ID types "1" and "2" share the same label. Unlisted types clear it, and a null type
        // throws.
        if (idType.equals("1")) {
            holder.cert.setText("身份证：");
        } else if (idType.equals("2")) {
            holder.cert.setText("身份证：");
        } else if (idType.equals("C")) {
            holder.cert.setText("港澳通行证：");
        } else if (idType.equals("G")) {
            holder.cert.setText("台湾通行证：");
        } else if (idType.equals("B")) {
            holder.cert.setText("护照：");
        } else {
            holder.cert.setText("");
        }

        // The number is shown even when the document label was cleared for an unlisted type.
        holder.certNum.setText(passengerInfo.getIdNo());
        // 座位号
        holder.seat.setText(passengerInfo.getSeat());
        holder.seatType.setText(passengerInfo.getSeatTypeName() + "：");
        // Concatenating with an empty string turns the price into text, whatever its type.
        holder.ticketPrice.setText(passengerInfo.getSeatPrice() + "");
        //退票中的特殊设置背景和文字
        //<!-- 订单状态（1-已取消,2-全部支付,3-部分支付,4-未出票,5-待审核,6-同意申请,7-审核通过，待出票 ，8-退票,9-拒绝退票,A-实际退款,B-实际扣款,C-改签,D-拒绝改签,E-同意改签,F-退票审核中,-已出票(证件号)+座位号,未出票（证件号）该状态来源于其他订单列表）-->

        //<!-- 退票状态:1:不可退票，2：可退票，3：已出票,6:退票成功,7:成功退款,8:退票申请中(未办票、已办票未出票),9:退款失败-->
        if(passengerInfo.getTicketStatus() != null && orderStatus != null){
            if(orderStatus.equals("8")){
                holder.ticketStatus.setVisibility(View.VISIBLE);
                holder.ticketStatus.setBackgroundResource(R.drawable.lvse);
                holder.ticketStatus.setText("已退票");
            }else if(orderStatus.equals("7")){
                if(passengerInfo.getTicketStatus().equals("6") || passengerInfo.getTicketStatus().equals("7")){
                    holder.ticketStatus.setVisibility(View.VISIBLE);
                    holder.ticketStatus.setBackgroundResource(R.drawable.lvse);
                    holder.ticketStatus.setText("已退票");
                }else if(passengerInfo.getTicketStatus().equals("8")){
                    holder.ticketStatus.setVisibility(View.VISIBLE);
                    holder.ticketStatus.setBackgroundResource(R.drawable.lvse);
                    holder.ticketStatus.setText("退票中");
                }else if(passengerInfo.getTicketStatus().equals("9")){
                    holder.ticketStatus.setVisibility(View.VISIBLE);
                    holder.ticketStatus.setBackgroundResource(R.drawable.lvse);
                    holder.ticketStatus.setText("退票失败");
                }else if(passengerInfo.getTicketStatus().equals("3")){
                    holder.ticketStatus.setVisibility(View.VISIBLE);
                    holder.ticketStatus.setBackgroundResource(R.drawable.green_bg);
                    holder.ticketStatus.setText("已出票");
                }else{
                    // Hidden explicitly because a recycled row may still show a badge from an
                    // earlier position.
                    holder.ticketStatus.setVisibility(View.GONE);
                }
            }else{
                holder.ticketStatus.setVisibility(View.GONE);
            }

        }else{
            holder.ticketStatus.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holder kept in each row's tag so that recycled rows reuse their views without looking them
     * up again.
     */
    static class ViewHolder {
        private TextView name;
        private TextView ticketType;
        private TextView cert;
        private TextView certNum;
        private TextView seat;
        private TextView seatType;
        private TextView ticketPrice;
        private TextView ticketStatus;
    }

}
