/*
 * Hosts a hotel's detail screens as five tabs inside one TabHost, switched by a separate
 * RadioGroup rather than by the host's own tab indicators. onCreate reads the hotel, the stay
 * dates and the three Lcd values from the launching Intent. It forwards all of them to the
 * room-type tab, forwards only the hotel to the comment and map tabs, and gives the intro and
 * picture tabs plain Intents. Each radio button id maps to one tab tag, so the tags declared below
 * must match those used in both addTab and the listener.
 */
package cn.obladex.travelsky.activity.hotel;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktMapActivity;
import cn.obladex.travelsky.beans.hotel.HotelVo;

/**
 * 酒店详情
 */
@SuppressWarnings("deprecation")
public class HotelMenuActivity extends TabActivity {
  /**
   * Tab tags double as indicator labels, and setCurrentTabByTag finds tabs by these exact strings.
   */
  public static final String TAB_COMMENT = "comment";

  public static final String TAB_INTRO = "intro";

  public static final String TAB_Map = "map";

  public static final String TAB_PIC = "pic";

  public static final String TAB_ROOMTYPE = "roomType";

  private String checkInDate;

  private String checkOutDate;

  private String lcdRate;
  
  private String lcdValue;

  private HotelVo hotel;
  
  private String lcdActivityId;

  private RadioGroup radioGroup;

  private Intent roomTypeIntent;

  private TabHost tabHost;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hotel_menu);

    Intent i = getIntent();
    // getSerializableExtra gives null when the extra is absent, and that null is then passed on to
    // the room-type, comment and map tabs.
    hotel = (HotelVo) i.getSerializableExtra("hotel");
    checkInDate = i.getStringExtra("checkInDate");
    checkOutDate = i.getStringExtra("checkOutDate");
    lcdRate = i.getStringExtra("LcdRate");
    lcdValue=i.getStringExtra("lcdValue");
    lcdActivityId=i.getStringExtra("LcdActivityId");
    // The room-type tab receives every extra read above, under the same keys, so it sees exactly
    // what this activity was launched with.
    roomTypeIntent = new Intent(this, RoomTypeActivity.class);
    roomTypeIntent.putExtra("checkInDate", checkInDate);
    roomTypeIntent.putExtra("checkOutDate", checkOutDate);
    roomTypeIntent.putExtra("hotel", hotel);
    roomTypeIntent.putExtra("LcdRate", lcdRate);
    roomTypeIntent.putExtra("lcdValue", lcdValue);
    roomTypeIntent.putExtra("LcdActivityId", lcdActivityId);
      
    Intent commentIntent = new Intent(this, HotelCommentActivity.class);
    commentIntent.putExtra("hotel", hotel);

    Intent mapIntent = new Intent(this, ItktMapActivity.class);
    mapIntent.putExtra("hotel", hotel);

    radioGroup = (RadioGroup) findViewById(R.id.main_radio);
    tabHost = getTabHost();

    // The first tab added becomes current, so the room-type screen shows on open; later switching
    // goes by tag, not by the order of these calls.
    tabHost.addTab(tabHost.newTabSpec(TAB_ROOMTYPE).setIndicator(TAB_ROOMTYPE).setContent(roomTypeIntent));
    tabHost.addTab(tabHost.newTabSpec(TAB_INTRO).setIndicator(TAB_INTRO)
        .setContent(new Intent(this, HotelIntroActivity.class)));
    tabHost.addTab(tabHost.newTabSpec(TAB_COMMENT).setIndicator(TAB_COMMENT).setContent(commentIntent));
    tabHost.addTab(tabHost.newTabSpec(TAB_PIC).setIndicator(TAB_PIC)
        .setContent(new Intent(this, HotelPictureActivity.class)));
    tabHost.addTab(tabHost.newTabSpec(TAB_Map).setIndicator(TAB_Map).setContent(mapIntent));
    // Radio selections drive tab switching; an id missing from the switch leaves the current tab
    // as it is.
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
          case R.id.rb_id0:
            tabHost.setCurrentTabByTag(TAB_ROOMTYPE);
            break;
          case R.id.rb_id1:
            tabHost.setCurrentTabByTag(TAB_INTRO);
            break;
          case R.id.rb_id2:
            tabHost.setCurrentTabByTag(TAB_COMMENT);
            break;
          case R.id.rb_id3:
            tabHost.setCurrentTabByTag(TAB_PIC);
            break;
          case R.id.rb_id4:
            tabHost.setCurrentTabByTag(TAB_Map);
            break;
        }
      }
    });
  }
}
