/*
 * Lists the bookable cabins of one flight and starts booking from a chosen cabin. The constructor
 * drops cabins whose ticket count is "0" and moves cabin "F" to the top. It stores ticket price
 * minus drop fee as chaPrice, then sorts the remaining cabins by it in descending order. Each
 * row's book button builds a TicketSubmitOrderVo. By flight type, it either stores that order on
 * the shared TicketOrderVo and opens the order fill-in page, or builds a TicketOrderVo for the
 * next leg and opens the result screen. Each row can also expand its change and refund rule. Only
 * one rule is meant to be open at a time, and a missing rule is fetched remotely and then cached
 * on the cabin.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectDetailActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectFillInActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectResultActivity;
import cn.obladex.travelsky.activity.viewholder.CabinViewHolder;
import cn.obladex.travelsky.beans.flights.CabinInfoVo;
import cn.obladex.travelsky.beans.flights.FlightDetailInfoVo;
import cn.obladex.travelsky.beans.flights.RuleVo;
import cn.obladex.travelsky.beans.flights.TicketOrderVo;
import cn.obladex.travelsky.beans.flights.TicketSubmitOrderVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/***********************************************
 * @function: 详细机票业务
 ***********************************************/
public class FlightTicketDetailAdapter extends BaseAdapter {

  private LayoutInflater mInflater; // 布局加载器
  private TicketSelectDetailActivity act; // 销售详细页面
  private List<CabinInfoVo> list = new ArrayList<CabinInfoVo>(); // 舱位信息
  /**
   * Keeps the unfiltered cabins, including sold-out ones, so a base cabin price can still be found
   * for a cabin that is no longer listed.
   */
  private List<CabinInfoVo> listAll; //包括售完机票的舱位信息
  private Resources res; // 资源
  private int activityFrom = 0; // 页面来源
  private TicketOrderVo ticket; // 机票订单vo
  private FlightDetailInfoVo flightDetailVo; // 航班详细vo
  private String flightStartTime; // 航班开始时间
  private String airlineNo; // 航空公司编号
  /**
   * Read from the first entry of the unfiltered list before any filtering or sorting. A click sets
   * the lower-price flag when the clicked cabin's raw ticket price equals it.
   */
  private int cheapestTicketPrice;//第一个舱位的机票价格，视为最低价
  /**
   * Non-null once any rule has been expanded; together with selectRuleIndexposition it marks the
   * row whose rule to collapse when another one is opened.
   */
  private CabinViewHolder selectRuleView;
  private int selectRuleIndexposition;

  /**
   * Loaded on first use by setImage and then reused for every row.
   */
  private Drawable topDrawable;
  private Drawable buttomDrawable;

  /**
   * 构造方法
   * 
   * @param act
   * @param ticket
   * @param flightDetailVo
   * @param activityFrom
   */
  public FlightTicketDetailAdapter(TicketSelectDetailActivity act, TicketOrderVo ticket,
      FlightDetailInfoVo flightDetailVo, int activityFrom) {
    this.mInflater = LayoutInflater.from(act);
    this.act = act;
    this.activityFrom = activityFrom;
    this.res = act.getResources();
    this.ticket = ticket;
    this.airlineNo = ticket.getAirlineNo();
    flightStartTime = ticket.getStartDate();
    this.flightDetailVo = flightDetailVo;
    // 去除已售舱位
    listAll = ticket.getCabinInfoList();
    CabinInfoVo F = null;
    // The constructor needs a non-empty cabin list; an empty one makes get(0) throw
    // IndexOutOfBoundsException.
    cheapestTicketPrice = listAll.get(0).getTicketPrice();
    CabinInfoVo temp;
    for(int i = 0; i < listAll.size(); i++){
      temp = listAll.get(i);
      // Only the exact string "0" is excluded, so ">9" and any other count stay listed. If several
      // cabins have code "F", the last one is kept as F.
      if(!temp.getTicketCount().equals("0")){// 过滤掉机票数量等于0的舱位
        list.add(temp); // 获取舱位信息
        // 记录F舱
        if(temp.getCabinCode().equals("F")){
          F = temp;
        }
      }
    }

    // F舱移到首位
    if(null != F){
      // Removing and re-inserting at index 0 puts the F cabin first, ahead of the sort.
      list.remove(F);
      list.add(0, F);
    }

    // 实际价格=票价-降价
    for(CabinInfoVo cabinVo : list){
      // chaPrice is the price shown to the user and the sort key. For example, ticket price 1200
      // with drop fee 100 gives 1100.
      cabinVo.setChaPrice(cabinVo.getTicketPrice() - cabinVo.getDropFee());
    }

    // 根据排序
    Collections.sort(list.subList(null != F ? 1 : 0, list.size()), new Comparator<CabinInfoVo>() {
      @Override
      public int compare(CabinInfoVo object1, CabinInfoVo object2) {
        // 降序
        return object2.getChaPrice() - object1.getChaPrice();
      }
    });

  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem(int position) {
    // Unlike getCount, this does no bounds check, so an out-of-range position throws.
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // 承载所需要的变量
    CabinViewHolder view = null;
    // 根据已经承载的对象判定是否需要加载新对象
    if(convertView == null){
      view = new CabinViewHolder();
      // 加载布局
      convertView = mInflater.inflate(R.layout.ticket_select_detail_item, null);
      // 获取控件对象
      view.cabin = (TextView)convertView.findViewById(R.id.time_return_week_id);
      // The price text is the same value as chaPrice, recomputed from the cabin's fields.
      view.ticketPrice = (TextView)convertView.findViewById(R.id.ticket_id);
      view.discount = (TextView)convertView.findViewById(R.id.user_name);
      view.rule = (TextView)convertView.findViewById(R.id.tv_id);
      view.ticketCount = (TextView)convertView.findViewById(R.id.flight_return_id);
      view.lcdFee = (TextView)convertView.findViewById(R.id.lcd_id);
      view.button = (Button)convertView.findViewById(R.id.btn);
      view.ruleMessage = (TextView)convertView.findViewById(R.id.tvtext);
      view.priceReductionIv = (ImageView)convertView.findViewById(R.id.img_id);
      // 保存控件引用
      convertView.setTag(view);
    }else{
      // 复用已保存的控件引用
      view = (CabinViewHolder)convertView.getTag();
    }
    // 获取舱位信息
    CabinInfoVo info = list.get(position);
    // 设置单项显示信息
    view.cabin.setText(info.getCabinTypeName() + "(" + info.getCabinCode() + ")");
    // 计算机票价格
    view.ticketPrice.setText(info.getTicketPrice() - info.getDropFee() + "");
    // 显示折扣
    view.discount.setText(ItktUtil.showDiscount(info.getDiscount()));
    // 获取机票数量
    String ticketCount = info.getTicketCount();

    // 显示返利费用
    if(info.getReturnLcdFee() > 0){
      view.lcdFee.setText("返 " + info.getReturnLcdFee());
      view.lcdFee.setVisibility(View.VISIBLE);
    }else{
      // Here the rebate label uses GONE, so rows without a rebate collapse that space.
      view.lcdFee.setVisibility(View.GONE);
    }

    if(info.getDropFee() > 0){
      view.priceReductionIv.setVisibility(View.VISIBLE);
    }else{
      view.priceReductionIv.setVisibility(View.GONE);
    }
    // 根据剩余张数设置背景和字体颜色
    if(ticketCount.equals(">9")){
      // Since "0" cabins were filtered out, the numeric branch always sees at least one ticket if
      // the string is numeric. Non-numeric strings other than ">9" make parseInt throw.
      view.ticketCount.setText("充足");
      view.ticketCount.setTextColor(res.getColor(R.color.gray));
      view.ticketCount.setBackgroundResource(R.color.transparent);
    }else{
      // 显示数据
      int count = Integer.parseInt(ticketCount);
      // 判断剩余张数
      if(count <= 3){
        // 三张及以下：白字红底
        view.ticketCount.setTextColor(res.getColor(R.color.text_white));
        view.ticketCount.setBackgroundResource(R.color.red);
      }else{
        // 超过三张：透明背景
        view.ticketCount.setTextColor(res.getColor(R.color.ticket_color));
        view.ticketCount.setBackgroundResource(R.color.transparent);
      }
      // 显示字段
      view.ticketCount.setText(ticketCount + "张");
    }

    // 预订按钮
    view.button.setOnClickListener(new View.OnClickListener() {
      // 点击的时候
      @Override
      public void onClick(View v) {
        // 获取机票的信息
        CabinInfoVo info = list.get(position);
        // 保存准备订单的机票信息
        TicketSubmitOrderVo order = saveSelectFlightTicketInfo(info);



        // 添加最低机票属性
        if(info.getTicketPrice() == cheapestTicketPrice){
          // The comparison uses the raw ticket price, not price minus drop fee, against the first
          // cabin's raw price.
          order.setLowerPrice(true);
        }


        // 根据航程类型处理
        switch(ticket.getFlightType()){
          case 1:// 单程
            ticket.setOneTicketOrder(order);
            intentForwardTicketFillIn();
            break;
          case 4:// 返程
            // Return and transit second legs go into the second order slot, so the first leg's
            // order on the same ticket is kept.
            ticket.setSecondTicketOrder(order);
            intentForwardTicketFillIn();
            break;
          case 5:// 中转
            ticket.setSecondTicketOrder(order);
            intentForwardTicketFillIn();
            break;
          case 2:// 去程
            // The return leg swaps departure and arrival and uses the return date for both start
            // and end days.
            TicketOrderVo vo = new TicketOrderVo();
            vo.setOneTicketOrder(order);
            vo.setDepartureCode(ticket.getArrivalCode());
            vo.setArrivalCode(ticket.getDepartureCode());
            vo.setDeparture(ticket.getArrival());
            vo.setArrival(ticket.getDeparture());
            vo.setStartDay(ticket.getReturnDate());
            vo.setEndDay(ticket.getReturnDate());

            // Type 4 tells the next result screen that its selection completes a round trip.
            vo.setFlightType(4); // 跳转到返程
            Intent intent = new Intent(act, TicketSelectResultActivity.class);
            intent.putExtra("from", activityFrom);
            intent.putExtra("flightTicket", vo);
            ItktUtil.intentForwardNetWork(act, intent);
            break;

          case 3:// 中转去程

            // The next search runs from this flight's arrival to the transit city, and carries the
            // second-leg flight info forward for type 5.
            TicketOrderVo transitVo = new TicketOrderVo();
            transitVo.setOneTicketOrder(order);
            transitVo.setDepartureCode(ticket.getArrivalCode());
            transitVo.setArrivalCode(ticket.getTransitCity());
            transitVo.setDeparture(ticket.getArrival());
            transitVo.setArrival(ticket.getTransitCieyName());
            transitVo.setStartDay(ticket.getStartDate());
            transitVo.setEndDay(ticket.getReturnDate());
            transitVo.setFlightType(5);
            transitVo.setSecondFlightInfo(ticket.getSecondFlightInfo());

            Intent transitIntent = new Intent(act, TicketSelectResultActivity.class);
            transitIntent.putExtra("from", activityFrom);
            transitIntent.putExtra("flightTicket", transitVo);
            ItktUtil.intentForwardNetWork(act, transitIntent);
            break;

        }
      }

    });
    // 显示退改签规则
    if(TextUtil.stringIsNotNull(info.getRule()) && info.isShowRule()){
      view.ruleMessage.setText(info.getRule());
      view.ruleMessage.setVisibility(View.VISIBLE);
      setImage(true, view.rule);
    }else{
      view.ruleMessage.setVisibility(View.GONE);
      setImage(false, view.rule);
    }
    // A final copy of the holder lets the click listener and the async task below reach this row's
    // rule view.
    final CabinViewHolder holder = view;
    view.rule.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        CabinInfoVo info = list.get(position);
        // A second click on an open rule closes it. notifyDataSetChanged rebinds the rows so the
        // text and icon follow the flag.
        if(info.isShowRule()){// 已经显示了
          info.setShowRule(false);
          setImage(false, holder.rule);
          notifyDataSetChanged();
        }else{// 没有显示
          // Clears the flag on the previously opened cabin by its stored index. The rebind after
          // notifyDataSetChanged then redraws that row collapsed.
          if(null != selectRuleView){// 隐藏之前展开的规则
            CabinInfoVo tempInfo = list.get(selectRuleIndexposition);
            tempInfo.setShowRule(false);

            setImage(false, holder.rule);
            notifyDataSetChanged();
          }
          // This row becomes the open one even while its rule is still being fetched.
          selectRuleIndexposition = position;
          selectRuleView = holder;

          // A rule fetched earlier is reused, so no network call is made again.
          if(TextUtil.stringIsNotNull(info.getRule())){// 已有规则信息
            info.setShowRule(true);
            setImage(true, holder.rule);
            notifyDataSetChanged();
          }else{// 没有规则信息，联网查询

            // Queries the rule by airline, cabin code, departure date, special flight number and
            // source. A status code of 0 with non-empty text updates the row; anything else shows
            // the returned message as a toast.
            AbstractActivity.ItktOtherAsyncTask<Void, Void, RuleVo> task = act.new ItktOtherAsyncTask<Void, Void, RuleVo>(
                act.getString(R.string.please_wait_rule)) {

              @Override
              public RuleVo before(Void... params) throws Exception {
                CabinInfoVo info = list.get(position);
                // 在单独线程中执行查询预定规则
                return RemoteImpl.getInstance().searchRule(airlineNo, info.getCabinCode(), flightStartTime, info.getSpecialFlightNum(), info.getSource());
              }

              @Override
              public void exception() {

              }

              @Override
              public void after(RuleVo result) {
                String rule = result.getRule();
                if(result.getStatusCode() == 0 && TextUtil.stringIsNotNull(rule)){ // 查询成功
                  updateRule(rule, position, holder.rule);

                }else{
                  act.showShortToastMessage(result.getMessage());

                }
              }
            };
            task.execute();
          }

        }
      }
    });
    return convertView;
  }

  /**
   * 跳转到填写订单页面
   */
  private void intentForwardTicketFillIn() {
    // Passes the whole ticket, which now holds the order just stored by the button, along with
    // showVip set to true.
    Intent intent = new Intent();
    intent.putExtra("flightTicket", ticket);
    intent.putExtra("showVip", true);
    ItktUtil.intentForwardValidateLogin(act, TicketSelectFillInActivity.class, intent);
  }

  /**
   * 刷新退改签
   * 
   * @param message
   * @param position
   * @param textView
   */
  private void updateRule(String message, int position, TextView textView) {
    // 获取当前的舱位信息
    CabinInfoVo info = list.get(position);
    // 更新显示的规则信息
    info.setRule(message);
    info.setShowRule(true);
    setImage(true, textView);
    notifyDataSetChanged();
  }

  /**
   * 更新图像
   * 
   * @param isShowRule
   * @param textView
   */
  private void setImage(boolean isShowRule, TextView textView) {
    Drawable drawable = null;
    // true selects the img_gaiqian_on icon and false selects img_gaiqian. Each is loaded at most
    // once.
    if(isShowRule){
      if(topDrawable == null){
        topDrawable = act.getResources().getDrawable(R.drawable.img_gaiqian_on);
      }
      drawable = topDrawable;
    }else{
      if(buttomDrawable == null){
        buttomDrawable = act.getResources().getDrawable(R.drawable.img_gaiqian);
      }
      drawable = buttomDrawable;
    }

    // Sets the icon on the right side only, clearing the other three drawable slots.
    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

  }

  /**
   * 保存下一个页面需要的详细机票信息
   * 
   * @param info 舱位信息
   * @return
   */
  private TicketSubmitOrderVo saveSelectFlightTicketInfo(CabinInfoVo info) {
    // Copies flight-level fields from the shared ticket and cabin-level fields from info into one
    // order for the next page.
    TicketSubmitOrderVo vo = new TicketSubmitOrderVo(); // 准备提交的订单
    vo.setSource(info.getSource());
    vo.setAirline(ticket.getAirline());
    vo.setAirlineNo(ticket.getAirlineNo());
    vo.setFlightNo(ticket.getFlightNo());
    vo.setPlaneType(ticket.getPlaneType());
    vo.setCabinType(info.getCabinType() + "");
    vo.setCabinCode(info.getCabinCode());
    vo.setBaseCabin(info.getBaseCabin());
    vo.setDepartureDate(ticket.getStartDate());
    vo.setArrivalDate(ticket.getEndDate());
    vo.setStartAirport(ticket.getStartAirport());
    vo.setStartTerminal(ticket.getStartTerminal());
    vo.setEndAirPort(ticket.getEndAirport());
    vo.setEndTerminal(ticket.getEndTerminal());
    vo.setDiscount(info.getDiscount());

    // 燃油费：优先取机票上的值
    if(ticket.getFuelTax() != 0){
      vo.setFuelTaxForAdult(String.valueOf(ticket.getFuelTax()));
    }else{
      vo.setFuelTaxForAdult(String.valueOf(flightDetailVo.getFuelTaxForAdult()));
    }

    // Child taxes always come from flightDetailVo.
    vo.setFuelTaxForChild(String.valueOf(flightDetailVo.getFuelTaxForChild()));

    // 机建费：优先取机票上的值
    if(ticket.getAirportTax() != 0){
      vo.setAirportTaxForAdult(String.valueOf(ticket.getAirportTax()));
    }else{
      vo.setAirportTaxForAdult(String.valueOf(flightDetailVo.getAirportTaxForAdult()));
    }
    vo.setAirportTaxForChild(String.valueOf(flightDetailVo.getAirportTaxForChild()));
    vo.setTicketPriceForAdult(String.valueOf(ticket.getTicketPrice()));// 成人机票价格由Ticket接受

    vo.setSpecialFlightNum(info.getSpecialFlightNum());
    // -------------------以上为提交订单内容------------------

    // 出发/到达信息
    vo.setDeparture(ticket.getDeparture());
    vo.setArrival(ticket.getArrival());
    vo.setStartDate(ticket.getStartDate());
    vo.setStartDay(ticket.getStartDay());
    vo.setStartTime(ticket.getStartTime());
    vo.setEndDate(ticket.getEndDate());
    vo.setEndDay(ticket.getEndDay());
    vo.setEndTime(ticket.getEndTime());

    vo.setCabinTypeName(info.getCabinTypeName() + "(" + info.getCabinCode() + ")"); // 显示字段
    vo.setAirline(ticket.getAirline());
    vo.setStartAirportCode(ticket.getStartAirportCode());
    vo.setEndAirportCode(ticket.getEndAirportCode());
    vo.setRule(info.getRule()); // 预定规则
    vo.setTicketCount(info.getTicketCount());
    vo.setDropFee(info.getDropFee());
    vo.setReturnLcdFeeRatio(info.getReturnLcdFeeRatio());
    // This later call overwrites the adult price set from the ticket above with the chosen cabin's
    // own price.
    vo.setTicketPriceForAdult(String.valueOf(info.getTicketPrice()));// 成人机票价格由舱位信息接受
    // Searches the unfiltered list so a sold-out base cabin still supplies its price. If several
    // cabins match, the last one wins.
    for(CabinInfoVo cabin : listAll){
      if(cabin.getCabinCode().equals(vo.getBaseCabin())){
        ItktLog.w("---------基准舱位价格-------->>"+cabin.getCabinCode()+"--->"+cabin.getTicketPrice());
        vo.setBaseCabinPrice(String.valueOf(cabin.getTicketPrice()));
      }
    }
    //如果因为某些原因此时基准舱位价格为空
    if(TextUtil.stringIsNull(vo.getBaseCabinPrice())){
      vo.setBaseCabinPrice("");
    }
    return vo;
  }

}
