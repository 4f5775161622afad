/*
 * Shows one hotel's room types and header details (name, star rating, review score, address) and
 * lets the user add the hotel to their favourites. onCreate reads the hotel and stay parameters
 * from the launching Intent, binds the views, then starts Task, which fetches the hotel detail
 * with those parameters and the current user id and fills both the expandable room list and the
 * header. The favourite button either sends the user to login with request and result code 4 or
 * runs storeHotelTask at once; onActivityResult runs the same task when login comes back with code
 * 4. The hotel name, address and last loaded detail are also written to static fields, so each new
 * instance overwrites the previous one's values.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.HotelRoomTypeAdapter;
import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.hotel.HotelDetailVo;
import cn.obladex.travelsky.beans.hotel.HotelRoomVo;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

public class RoomTypeActivity extends AbstractActivity {
    
    private ExpandableListView mExpandableListView;// 可扩展的list
    
    private List<HotelRoomVo> list; // 房型集合
    
    private HotelRoomTypeAdapter mAdapter; // 房型适配器
    
    private TextView hotelNameTextView, address;

    private TextView rating;
    
    private HotelVo hotel; // 酒店信息
    
    private RatingBar ratingBar ,ratingBar2; // 五星星级
    
    private String checkInDate ,checkOutDate ,lcdRate ,lcdValue ,lcdActivityId; // 传过来的参数
    
    /**
     * Set in onCreate from the "hotel" extra; being static, they always hold the most recently
     * opened hotel.
     */
    public static String hotelName, hotelAddress; // 酒店名称、地址
    
    /**
     * Assigned only when Task gets status 0, so it keeps the last successful load, even one from
     * an earlier instance.
     */
    public static HotelDetailVo hotelDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isTemplate = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_room_type);
        titleView = (TextView) findViewById(R.id.title_text);
        templateButtonLeft = (Button) findViewById(R.id.title_but_left);
        templateButtonRight = (Button) findViewById(R.id.title_but_right);
        // 收藏酒店
        templateButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login with request 4; the favourite request is then
                // made in onActivityResult.
                if (!ItktUtil.isLogin()) {
                    ItktUtil.loginActivityResult(RoomTypeActivity.this, 4, 4);
                } else {
                    new storeHotelTask().execute();
                }
            }
        });
        // 返回
        templateButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        checkInDate = intent.getStringExtra("checkInDate");
        checkOutDate = intent.getStringExtra("checkOutDate");
        lcdRate = intent.getStringExtra("LcdRate");
        lcdValue = intent.getStringExtra("lcdValue");
        lcdActivityId = intent.getStringExtra("LcdActivityId");
        // The "hotel" extra is required: its name is read on the next line, so a missing extra
        // throws a NullPointerException there.
        hotel = (HotelVo) intent.getSerializableExtra("hotel");
        hotelName = hotel.getHotelName();
        hotelAddress = hotel.getAddress();
        titleView.setText(hotelName);
        mExpandableListView = (ExpandableListView) findViewById(R.id.lv_id);
        hotelNameTextView = (TextView) findViewById(R.id.tv1);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        ratingBar2 = (RatingBar) findViewById(R.id.ratingbar2);
        rating = (TextView) findViewById(R.id.tv2);
        address = (TextView) findViewById(R.id.tv3);
        // Started only after every view is bound, because after() writes to all of them.
        new Task().execute();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 4. Any other outcome, such as a cancelled login, makes no favourite
        // request.
        if(resultCode == 4 && requestCode == 4) {
            new storeHotelTask().execute();
        }
    }

    private class Task extends ItktAsyncTask<Void, Void, HotelDetailVo> {

        @Override
        public HotelDetailVo before(Void... params) throws Exception {
            // The hotel id, both dates, the two lcd values and the current user id all go to the
            // server in one call.
            HotelDetailVo hotelDetailVo = RemoteImpl.getInstance().getHotelDetail(hotel.getHotelId(), checkInDate, checkOutDate, lcdRate, lcdValue, ItktApplication.USER_ID);
            return hotelDetailVo;
        }

        @Override
        public void after(HotelDetailVo result) {
            // Status 0 is success. Any other code only shows the server message, leaving the list
            // and header unfilled.
            if (result.getStatusCode() == 0) {
                // The hotel is already a favourite, so the button is disabled and restyled to
                // match the state storeHotelTask produces.
                if(result.isCollection()) {
                    templateButtonRight.setClickable(false);
                    templateButtonRight.setBackgroundResource(R.drawable.img_hotel_collection_no);
                }
                hotelDetail = result;
                list = result.getRoomType();

                // expandGroup(0) needs at least one group, so it runs only when the room list is
                // non-empty.
                if (ItktUtil.listIsNotNull(list)) {
                    mAdapter = new HotelRoomTypeAdapter(RoomTypeActivity.this, list, 
                            mExpandableListView, hotel, checkInDate, checkOutDate, lcdRate, lcdValue, lcdActivityId);
                    mExpandableListView.setAdapter(mAdapter);
                    mExpandableListView.expandGroup(0);
                } else {
                    showListNoValue(getResources().getString(R.string.not_any_data));
                }
                hotelNameTextView.setText(hotel.getHotelName());
                // Diamond hotels use the second bar, others the first. The unused bar is INVISIBLE
                // rather than GONE, so the header keeps its layout space.
                if(hotel.isDiamond()) {
                    ratingBar.setVisibility(View.INVISIBLE);
                    ratingBar2.setVisibility(View.VISIBLE);
                    // A star code of zero or below is shown as an empty rating.
                    if(hotel.getStarCode() > 0.0f) {
                        ratingBar2.setRating(hotel.getStarCode());
                    } else {
                        ratingBar2.setRating(0.0f);
                    }
                } else {
                    ratingBar.setVisibility(View.VISIBLE);
                    ratingBar2.setVisibility(View.INVISIBLE);
                    if(hotel.getStarCode() > 0.0f) {
                        ratingBar.setRating(hotel.getStarCode());
                    } else {
                        ratingBar.setRating(0.0f);
                    }
                }
                rating.setText("点评:"+hotel.getRating());
                address.setText(hotel.getAddress());
            } else {
                showShortToastMessage(result.getMessage());
            }
        }

        @Override
        public void exception() {
        }
    }
    
    /**
     * Status 0 and status 100 both disable the favourite button. 0 shows a fixed success text and
     * 100 shows the server's message. Any other code only shows the message and leaves the button
     * active, so the user can try again.
     */
    private class storeHotelTask extends ItktOtherAsyncTask<Void, Void, RootVo> {
        @Override
        public RootVo before(Void... params) throws Exception {
            RootVo rootVo = RemoteImpl.getInstance().storeHotel(ItktApplication.USER_ID, hotel.getHotelId());
            return rootVo;
        }

        @Override
        public void after(RootVo result) {
            if(result.getStatusCode() == 0) {
                templateButtonRight.setClickable(false);
                templateButtonRight.setBackgroundResource(R.drawable.img_hotel_collection_no);
                showShortToastMessage("收藏酒店成功");
            } else if(100 == result.getStatusCode()) {
                templateButtonRight.setClickable(false);
                templateButtonRight.setBackgroundResource(R.drawable.img_hotel_collection_no);
                showShortToastMessage(result.getMessage());
            } else {
                showShortToastMessage(result.getMessage());
            }
        }

        @Override
        public void exception() {
        }
    }
}
