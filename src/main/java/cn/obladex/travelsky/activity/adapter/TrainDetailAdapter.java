/*
 * Lists the seat classes of one train with price, remaining count and a booking button, and starts
 * the passenger fill-in screen for a chosen seat. The constructor copies each seat into a new
 * TrainSeat with a trimmed price, so the Train's own seat list is left untouched. Booking needs
 * the train to be in its sale period and the seat's count not to be a sold-out marker. The
 * button's look and its click handler apply the same two tests. The first uses them to set the
 * background, and the second to show a toast or open the next screen.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.train.TrainSelectFillInActivity;
import cn.obladex.travelsky.activity.viewholder.TrainDetailViewHolder;
import cn.obladex.travelsky.beans.train.Train;
import cn.obladex.travelsky.beans.train.TrainSeat;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询详情adapter
 *
 */
public class TrainDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Train train;
    private Context context;
    private List<TrainSeat> trainSeats;
    /**
     * Travel date, passed on unchanged as the startdate extra.
     */
    private String date;

    public TrainDetailAdapter(Context context, Train train, String date) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.train = train;
        this.date = date;
        trainSeats = train.getTrainSeats();

        List<TrainSeat> temp = new ArrayList<TrainSeat>();

        // Throws NullPointerException if the train has no seat list or a seat has a null price.
        for (TrainSeat seat : trainSeats) {//查询购票票价
            TrainSeat s = new TrainSeat();
            String price = seat.getPrice();
            // Prices of length 0 or 1 are copied as they are. Longer ones lose their first
            // character, so a five-character price keeps its last four.
            if (price.length() < 2) {
                s.setPrice(price);
            } else {
                s.setPrice(price.substring(1, price.length()));
            }

            s.setName(seat.getName());
            s.setCount(seat.getCount());
            s.setType(seat.getType());
            temp.add(s);
        }
        // From here on the adapter works only on the copies; name, count and type are carried over
        // unchanged.
        trainSeats = temp;
    }

    @Override
    public int getCount() {
        return trainSeats.size();
    }

    @Override
    public Object getItem(int position) {
        return trainSeats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TrainDetailViewHolder holder;
        if (convertView == null) {
            holder = new TrainDetailViewHolder();
            convertView = mInflater.inflate(R.layout.train_detail_list_item, null);

            holder.seatType = (TextView) convertView.findViewById(R.id.seat_type);
            holder.ticketPrice = (TextView) convertView.findViewById(R.id.ticket_price);
            holder.ticketNum = (TextView) convertView.findViewById(R.id.ticket_num);
            holder.book = (Button) convertView.findViewById(R.id.btn);
            convertView.setTag(holder);
        } else {
            holder = (TrainDetailViewHolder) convertView.getTag();
        }

        final TrainSeat trainSeat = trainSeats.get(position);
        holder.seatType.setText(trainSeat.getName());
        holder.ticketPrice.setText(trainSeat.getPrice());
        holder.ticketNum.setText(trainSeat.getCount());

        if (!train.getCanBuyNow()){//判断在不在预售时间内
            holder.book.setText("");
            holder.book.setBackgroundResource(R.drawable.no_book);

        }else{
            // "无", "--" and "0" all count as sold out. Any other count, including any other
            // number, enables booking.
            if (trainSeat.getCount().equals("无") ||//判断有无座
                    trainSeat.getCount().equals("--") ||
                    trainSeat.getCount().equals("0")) {

                holder.book.setText("");
                holder.book.setBackgroundResource(R.drawable.no_book);

            } else {
                holder.book.setText("预订");
                holder.book.setBackgroundResource(R.drawable.img_ticket_btn_select);
            }
        }

        // Re-set on every bind so that a recycled row books the seat at its current position.
        holder.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Repeats the sale-period and sold-out checks at click time, so a disabled-looking
                // button only shows a toast.
                if (!train.getCanBuyNow()){//判断在不在预售时间内
                    Toast.makeText(context,"该车次不在预售期内",Toast.LENGTH_SHORT).show();

                }else{
                    if (trainSeat.getCount().equals("无") ||//判断有无座
                            trainSeat.getCount().equals("--") ||
                            trainSeat.getCount().equals("0")) {
                        Toast.makeText(context,"该座席已经售完",Toast.LENGTH_SHORT).show();
                    } else {

                        // The train, the date and the chosen seat go as extras to
                        // TrainSelectFillInActivity, which is started through the util helper.
                        Intent intent = new Intent();
                        intent.putExtra("train", train);
                        intent.putExtra("startdate", date);
                        intent.putExtra("trainseat", trainSeat);

                        ItktUtil.intentForwardValidateLogin(context, TrainSelectFillInActivity.class, intent);
                    }
                }

            }
        });
        return convertView;
    }

}
