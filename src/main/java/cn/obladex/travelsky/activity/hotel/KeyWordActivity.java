/*
 * Lets the user type a hotel search keyword, or branch into one of four filter pickers for a
 * departure city, and passes the chosen value back to the caller. Four buttons open
 * SiftDetailActivity with siftType 0, 2 or 1, or open HotelSiftMetroActivity, and any child result
 * with data is forwarded unchanged as this screen closes. Confirm returns a non-empty keyword
 * under result code 88. Back, or the title's left button, with an empty field clears the cached
 * filters and returns code 900.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;

/**
 * 输入关键字查询酒店
 */
public class KeyWordActivity extends AbstractActivity implements View.OnClickListener {

	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;

	private Button confirmBtn;

	private EditText editText;
	
	private String departureCityCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_key_word);
		titleView.setText(R.string.key_word);
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		btn3 = (Button) findViewById(R.id.btn3);
		btn4 = (Button) findViewById(R.id.btn4);
		confirmBtn = (Button) findViewById(R.id.description);
		editText = (EditText) findViewById(R.id.editText1);
		Intent intent=getIntent();
		// Prefills the field with the caller's keyword, so backing out with that text still
		// present skips the filter reset.
		String keyWord=intent.getStringExtra("keyword");
		departureCityCode=intent.getStringExtra("departureCityCode");
		editText.setText(keyWord);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		// The title bar's left button follows the same path as back.
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	reSetValue();
            }
        });
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Each request code equals the siftType sent, except the metro button, which sends no
		// siftType but uses code 3.
		switch (v.getId()) {
		case R.id.btn1:
			intent = new Intent(this, SiftDetailActivity.class);
			intent.putExtra("siftType", 0);
			intent.putExtra("departureCityCode", departureCityCode);
			ItktUtil.intentFowardResult(this,intent, 0);
			break;
		case R.id.btn2:
			intent = new Intent(this, SiftDetailActivity.class);
			intent.putExtra("siftType", 2);
			intent.putExtra("departureCityCode", departureCityCode);
			ItktUtil.intentFowardResult(this,intent, 2);
			break;
		case R.id.btn3:
			intent = new Intent(this, HotelSiftMetroActivity.class);
			intent.putExtra("departureCityCode", departureCityCode);
			ItktUtil.intentFowardResult(this,intent, 3);
			break;
		case R.id.btn4:
			intent = new Intent(this, SiftDetailActivity.class);
			intent.putExtra("siftType", 1);
			intent.putExtra("departureCityCode", departureCityCode);
			ItktUtil.intentFowardResult(this,intent, 1);
			break;
		case R.id.description:
			// Only a non-empty keyword closes the screen; with an empty field confirm does
			// nothing.
			if(!editText.getText().toString().equals("")&&editText.getText().toString()!=null){
				Intent i=new Intent();
				i.putExtra("keyword", editText.getText().toString());
				i.putExtra("siftType", 88);
				// The reply uses 88 as both result code and siftType extra, apart from the filter
				// request codes 0 to 3.
				setResult(88, i);
				finish();
			}
			break;
		default:
			break;
		}

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child reply with data is relayed under the child's own result code, so the caller gets
        // the filter pick as if this screen had made it.
        if (data != null) {
            setResult(resultCode, data);
            finish();
        }
    }
	
	/**
	 * Back goes through reSetValue, which finishes the screen itself, so super is not called.
	 */
	@Override
    public void onBackPressed() {
		reSetValue();
    }
	
	private void reSetValue(){
		String message=editText.getText().toString();
		// An empty field clears the cached filter values and returns code 900; with text, the
		// screen just closes with no result set here.
		if(TextUtil.stringIsNull(message)){
			if(ItktApplication.mHotelFitelterVo!=null){
				ItktApplication.mHotelFitelterVo.clear();
			}
			Intent intent=getIntent();
			// Returning the launch Intent itself carries its keyword and departureCityCode extras
			// back in the reply.
			setResult(900, intent);
			finish();
		}else{
			finish();
		}
	}
	
}
