/*
 * Binds a list of flights to the rows of a ticket-selection list, with sold-out flights placed
 * after the available ones. The constructor, setList and setListAll append soldoutList onto the
 * list they are given, and getList strips those entries again before returning the list. getView
 * inflates a row only when no recycled view is passed in, and caches its child views in a
 * TicketViewHolder through the view tag. It then fills the row from one FlightInfoVo: times,
 * airports with terminals, airline icon, price less the drop fee, and either a remaining-seat
 * badge or a sold-out marker.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.TicketViewHolder;
import cn.obladex.travelsky.beans.flights.FlightInfoVo;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;

import java.util.List;

/***********************************************
 * @function: 选择机票界面Adapter
 ***********************************************/
public class FlightTicketAdapter extends BaseAdapter{

    private LayoutInflater mInflater; // 布局加载器
    private List<FlightInfoVo> list;  // 班次数据
    /**
     * Its entries sit at the end of list, so rows past the available flights show them as sold out
     * (or as seats, if isSoldout is false).
     */
    private List<FlightInfoVo> soldoutList;  // 已售罄的班次数据
    private Resources res;

    /**
     * @function:构造方法
     */
    public FlightTicketAdapter(Context context,List<FlightInfoVo> list,List<FlightInfoVo> soldoutList){
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.res = context.getResources();
        this.soldoutList = soldoutList;
        // list is the caller's own list object, not a copy, so addAll also appends the sold-out
        // flights to the caller's list.
        if(ItktUtil.listIsNotNull(this.soldoutList)){
            this.list.addAll(soldoutList);
        }
    }

    /**
     * removeAll drops every element equal to one in soldoutList, and the adapter keeps that
     * stripped list. getCount shrinks until setList or setListAll appends the sold-out flights
     * again.
     */
    public List<FlightInfoVo> getList() {
        if(ItktUtil.listIsNotNull(soldoutList)){
            list.removeAll(soldoutList);
        }
        return list;
    }

    /**
     * Appends the current soldoutList onto the new list, so the sold-out rows stay at the bottom
     * after a refresh.
     */
    public void setList(List<FlightInfoVo> list) {
        this.list = list;
        if(ItktUtil.listIsNotNull(soldoutList)){
            this.list.addAll(soldoutList);
        }
    }



    /**
     * Replaces both lists at once; the new sold-out list is appended onto the new flight list.
     */
    public void setListAll(List<FlightInfoVo> list,List<FlightInfoVo> soldoutList) {
        this.list = list;
        this.soldoutList = soldoutList;
        if(ItktUtil.listIsNotNull(soldoutList)){
            this.list.addAll(soldoutList);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // An index at or past the end yields null instead of throwing.
        return list.size() > position ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //单个对象项
        TicketViewHolder view = null;
        //判断是否有可复用的视图
        if(convertView == null){
            // Each inflated row gets its own holder, so later binds skip the findViewById lookups.
            view = new TicketViewHolder();
            //加载布局
            convertView = mInflater.inflate(R.layout.ticket_select_result_item,null);
            //获取控件对象
            view.startDate   = (TextView)convertView.findViewById(R.id.time_takeoff_day_id);
            view.endDate     = (TextView)convertView.findViewById(R.id.time_return_day_id);
            view.startAirport= (TextView)convertView.findViewById(R.id.time_takeoff_title_id);
            view.endAirport  = (TextView) convertView.findViewById(R.id.time_return_week_id);
            view.icon        = (ImageView)convertView.findViewById(R.id.iv_id);
            view.airline     = (TextView)convertView.findViewById(R.id.tv_id);
            view.planeType   = (TextView)convertView.findViewById(R.id.activity_id);
            view.ticketCount = (TextView)convertView.findViewById(R.id.flight_return_id);
            view.ticketPrice = (TextView)convertView.findViewById(R.id.ticket_id);
            view.lcdFee      = (TextView)convertView.findViewById(R.id.lcd_id);
            view.discount    = (TextView)convertView.findViewById(R.id.user_name);
            view.priceLayout = (RelativeLayout)convertView.findViewById(R.id.rl_id);
            view.soldOutView = (TextView)convertView.findViewById(R.id.tag_sort);
            view.priceReductionIv = (ImageView)convertView.findViewById(R.id.img_id);
            //保存控件引用
            convertView.setTag(view);
        }else{
            //复用已保存的控件引用
            view = (TicketViewHolder)convertView.getTag();
        }

        //当前班次数据
        FlightInfoVo flight = list.get(position);

        //设置文字内容
        view.startDate.setText(flight.getStartTime());
        view.endDate.setText(flight.getEndTime());
        // Terminal is appended after a space, e.g. airport "首都" and terminal "T3" give "首都 T3".
        view.startAirport.setText(flight.getStartAirport() + " " + flight.getStartTerminal());
        view.endAirport.setText(flight.getEndAirport() + " " + flight.getEndTerminal());
        view.icon.setImageResource(ItktUtil.getFlightIconResId(flight.getAirlineNo()));
        view.airline.setText(flight.getAirline() + flight.getFlightNo());
        view.planeType.setText("机型:" + flight.getPlaneType());
        if (flight.getFlightNo().equals("MU5120")) {
            ItktLog.w("1_航段号："+flight.getFlightNo()+"目前最低价格为:"+flight.getDropFee());
        }
        // Both branches set visibility because a recycled row may still show the previous flight's
        // state.
        if (flight.getDropFee() > 0) {
            view.priceReductionIv.setVisibility(View.VISIBLE);
        } else {
            view.priceReductionIv.setVisibility(View.GONE);
        }
        //显示剩余机票
        String ticketCount = flight.getTicketCount();
        // The seat badge and price only apply when the flight is not flagged sold out and has a
        // count string. Otherwise the sold-out branch runs.
        if(!flight.isSoldout() && !TextUtil.stringIsNull(ticketCount)){// 未售罄且有余票数量
            // ">9" is shown as a word rather than a number, in gray on a transparent background.
            if(ticketCount.equals(">9")){
                view.ticketCount.setText("充足");
                view.ticketCount.setTextColor(res.getColor(R.color.gray_hs));
                view.ticketCount.setBackgroundResource(R.color.transparent);
            } else {
                //显示数值
                int count = Integer.parseInt(ticketCount);
                // ticketCount must be a plain integer here, or parseInt throws
                // NumberFormatException. For example, "2" gives white text on red, and "5" gives
                // ticket_color text on a transparent background.
                view.ticketCount.setText(ticketCount + "张");
                //判断剩余张数
                if (count <= 3) {
                    //白色文字
                    view.ticketCount.setTextColor(res.getColor(R.color.text_white));
                    //使用红色
                    view.ticketCount.setBackgroundResource(R.color.red);
                } else {
                    //给TEXT 改变色彩设置
                    view.ticketCount.setTextColor(res.getColor(R.color.ticket_color));
                    //透明背景
                    view.ticketCount.setBackgroundResource(R.color.transparent);
                }
            }
            //显示机票价格（价格减去降价的钱）
            view.ticketPrice.setText(flight.getTicketPrice() - flight.getDropFee() + "");
            //显示折扣
            view.discount.setText(ItktUtil.showDiscount(flight.getDiscount()));
            //显示机票布局
            view.priceLayout.setVisibility(View.VISIBLE);
            //隐藏已售罄标志
            view.soldOutView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the rebate label's space, so the row layout does
            // not shift between flights.
            if(flight.getReturnLcdFee() > 0){
                view.lcdFee.setText("返 " + flight.getReturnLcdFee());
                view.lcdFee.setVisibility(View.VISIBLE);
            }else{
                view.lcdFee.setVisibility(View.INVISIBLE);
            }
        }else{//已售罄
            //给TEXT 改变色彩设置
            view.ticketCount.setTextColor(res.getColor(R.color.gray_hs));
            // Sold-out rows show "0张" and hide the price layout. The colors are reset because the
            // row may be recycled from one with a red badge.
            view.ticketCount.setText("0张");
            //透明背景
            view.ticketCount.setBackgroundResource(R.color.transparent);
            //隐藏机票布局
            view.priceLayout.setVisibility(View.GONE);
            //显示已售罄标志
            view.soldOutView.setVisibility(View.VISIBLE);
        }
        //返回界面
        return convertView;
    }


}
