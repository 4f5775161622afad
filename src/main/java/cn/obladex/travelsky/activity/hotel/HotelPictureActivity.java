/*
 * Shows a hotel's pictures in a grid and opens the full-screen pager at whichever picture is
 * tapped. Hotel details come from RoomTypeActivity's static hotelDetail when this activity is
 * constructed, so that field must be set before then. When it is null or has no pictures, the grid
 * gets no adapter and taps do nothing.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.HotelPictureAdapter;
import cn.obladex.travelsky.beans.hotel.HotelDetailVo;
import cn.obladex.travelsky.beans.hotel.HotelImageVo;
import cn.obladex.travelsky.utils.ItktUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店详情图（预定）板块
 */
public class HotelPictureActivity extends AbstractActivity {

  private HotelDetailVo hotelDetail;

  private GridView mGridView;

  private HotelPictureAdapter mAdapter;

  private Intent intent;

  private List<HotelImageVo> HotelImage;

  public HotelPictureActivity() {
    super();
    // Read once at construction; assigning RoomTypeActivity.hotelDetail again later does not reach
    // this instance.
    hotelDetail = RoomTypeActivity.hotelDetail;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hotel_picture);
    titleView.setText(RoomTypeActivity.hotelName);
    if (hotelDetail != null) {
      HotelImage = hotelDetail.getPicUrlList();
      mGridView = (GridView) findViewById(R.id.gridview);
      // A null or empty picture list skips both the adapter and the click listener, leaving an
      // empty grid.
      if (ItktUtil.listIsNotNull(HotelImage)) {
        mAdapter = new HotelPictureAdapter(this, HotelImage);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(listener);
      }
    }
  }

  private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
      // The tapped index and the whole list are passed, so the detail screen can page through
      // every picture starting at the tapped one; the key spelling must match the reader there.
      intent = new Intent(HotelPictureActivity.this, HotelPictureDetailActivity.class);
      intent.putExtra("hotelPicLocatioin", location);
      intent.putExtra("hotelPicList", (Serializable) HotelImage);
      ItktUtil.intentForward(HotelPictureActivity.this, intent);
    }
  };
}
