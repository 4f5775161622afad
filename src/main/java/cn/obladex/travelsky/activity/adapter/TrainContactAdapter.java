/*
 * Lists the passengers chosen for a train order, each with name, ID number, seat type and a delete
 * control. Passengers and seats come from two lists that must stay index-aligned: row i shows
 * passengerList[i] with seats[i]. Both lists are held by reference from TrainSelectFillInActivity
 * and are edited in place on delete, so the activity sees the removals. A delete first goes
 * through the activity's confirm dialog. After confirmation the adapter rewrites the lists,
 * refreshes itself and sends message 501 to the handler given at construction.
 */
package cn.obladex.travelsky.activity.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.train.TrainSelectFillInActivity;
import cn.obladex.travelsky.beans.train.TrainOrderPassengerInfoVo;
import cn.obladex.travelsky.beans.train.TrainSeat;
import cn.obladex.travelsky.utils.MyCustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表适配器
 *
 */
public class TrainContactAdapter extends BaseAdapter {

    /**
     * Shared with the activity. The seats list must have at least as many entries, because getView
     * reads seats at the same position.
     */
    private List<TrainOrderPassengerInfoVo> passengerList;
    private List<TrainSeat> seats;
    private TrainSelectFillInActivity context;
    /**
     * Receives a message with what = 501 after each confirmed delete.
     */
    private Handler deleteHandler;

    public TrainContactAdapter(TrainSelectFillInActivity context, List<TrainOrderPassengerInfoVo> passengerList, List<TrainSeat> seats,
                               Handler deleteHandler) {
        super();
        this.context = context;
        this.passengerList = passengerList;
        this.seats = seats;
        this.deleteHandler = deleteHandler;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.train_passenger_list_item, null);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);// 姓名
            holder.userCard = (TextView) convertView.findViewById(R.id.user_card);// 身份证号码
            holder.seatType = (TextView) convertView.findViewById(R.id.seat_type);// 席位类型
            holder.image = (RelativeLayout) convertView.findViewById(R.id.image);// 删除按钮

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TrainOrderPassengerInfoVo passengerInfo = passengerList.get(position);
        // Throws IndexOutOfBoundsException if seats is shorter than the passenger list.
        TrainSeat trainSeat = seats.get(position);

        // Types "1" and "2" add a suffix to the name. Any other type shows the name alone.
        // A null type throws.
        if (passengerInfo.getPassengerType().equals("1")) {//成人票
            holder.userName.setText(passengerInfo.getPassengerName() + "(成人)");
        } else if (passengerInfo.getPassengerType().equals("2")) {//儿童票
            holder.userName.setText(passengerInfo.getChildName() + "(儿童)");
        } else {
            holder.userName.setText(passengerInfo.getPassengerName());
        }
        holder.userCard.setText(passengerInfo.getIdNo());// 身份证号码
        holder.seatType.setText(trainSeat.getName());

        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only opens the dialog; the lists stay unchanged until the user confirms.
                context.showConfirmDialog(context.getString(R.string.prompt)
                        , context.getString(R.string.delete_passenger_info), new MyCustomDialog.OnClickListener() {

                    @Override
                    public void onClick() {
                        // 删除乘车人信息：删除成人时，一并删除使用同一证件号的儿童，并刷新列表
                        String currentNum = passengerList.get(position).getIdNo();

                        // Deleting an adult removes every passenger whose ID number matches, the
                        // adult included, together with their seats, so both lists stay aligned.
                        // For example, [adult X, child X, adult Y] becomes [adult Y]. The lists
                        // are cleared and refilled rather than replaced so that the activity's
                        // references see the result.
                        if (passengerList.get(position).getPassengerType().equals("1")) {
                            List<TrainOrderPassengerInfoVo> tempList = new ArrayList<TrainOrderPassengerInfoVo>();
                            List<TrainSeat> tempSeats = new ArrayList<TrainSeat>();
                            for (int i = 0; i < passengerList.size(); i++) {
                                TrainOrderPassengerInfoVo p = passengerList.get(i);
                                if (!p.getIdNo().equals(currentNum)) {
                                    tempList.add(p);
                                    tempSeats.add(seats.get(i));
                                }
                            }

                            passengerList.clear();
                            passengerList.addAll(tempList);
                            seats.clear();
                            seats.addAll(tempSeats);

                        } else if (passengerList.get(position).getPassengerType().equals("2")) {
                            // Removes only this child and its seat, so both lists shift together.
                            passengerList.remove(position);
                            seats.remove(position);
                        }
                        // Runs for every confirmed delete, including types other than "1" and "2"
                        // that removed nothing.
                        notifyDataSetChanged();

                        Message msg = new Message();
                        msg.what = 501;
                        deleteHandler.sendMessage(msg);

                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views, stored in the row tag so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        private TextView userName;
        private TextView userCard;
        private TextView seatType;
        private RelativeLayout image;
    }

}
