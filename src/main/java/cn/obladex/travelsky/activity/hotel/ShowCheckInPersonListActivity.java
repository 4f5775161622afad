/*
 * Lets the user pick hotel guests from their saved check-in people, add new ones and delete old
 * ones, then hands the picked people back to the caller. onCreate starts Task, which loads the
 * list from RemoteImpl; listViewSetAdapter then checks each person whose id appears in the
 * "hotelPassengerlist" extra. Item clicks flip the checked flag kept in each CheckInPersonModel.
 * AddTask and DeleteTask change the same list field the adapter shows, so each change ends with
 * notifyDataSetChanged or a rebuilt adapter. The confirm button returns the checked people under
 * result code 100.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.HotelShowCheckInPersonAdapter;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.hotel.CheckInPersonModel;
import cn.obladex.travelsky.beans.hotel.CheckInPersonVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ShowCheckInPersonListActivity extends AbstractActivity implements
		View.OnClickListener {
	private ListView mListView;
	private List<CheckInPersonModel> list;
	/**
	 * Ids of the people the caller had already chosen, used to pre-check rows and to decide
	 * whether a deletion is broadcast.
	 */
	private List<String> hotel_passengerList;
	private Button btn_add_new_passenger, btn_add_passenger;
	private HotelShowCheckInPersonAdapter mAdapter;
	public List<CheckInPersonModel> postData;
	private String newName;
	private EditText name;
	private CustomDialog mAlertDialog, mAlertDialog2;
	/**
	 * Index of the row last long-pressed, read by DeleteTask to remove that row; being static, it
	 * is shared by every instance of this activity.
	 */
	private static int position;
	/**
	 * The person last long-pressed; DeleteTask deletes it by id and passes it to sendBroadCast.
	 */
	private CheckInPersonModel checkInPerson;
	private Animation shakeAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag is already false while the base class's own
		// onCreate runs; the title bar views are then looked up here.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_add_check_in_person);
		hotel_passengerList = (List<String>) getIntent().getSerializableExtra(
				"hotelPassengerlist");

		templateButtonLeft = (Button) findViewById(R.id.title_but_left);
		templateButtonRight = (Button) findViewById(R.id.title_but_right);

		templateButtonLeft.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		templateButtonRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ShowCheckInPersonListActivity.this.goHome();
			}
		});

		titleView = (TextView) findViewById(R.id.title_text);
		mainBody = (LinearLayout) findViewById(R.id.view_mainBody);

		titleView.setText("选择入住人");

		mListView = (ListView) findViewById(R.id.lv_id);
		btn_add_passenger = (Button) findViewById(R.id.btn_add_passenger);
		btn_add_new_passenger = (Button) findViewById(R.id.btn_add_new_passenger);
		btn_add_passenger.setOnClickListener(this);
		btn_add_new_passenger.setOnClickListener(this);
		shakeAnimation = ItktUtil.getShakeAnimation(this);
		// Loading starts at once, and list stays null until Task.after stores the server's result.
		new Task().execute();
	}

	private class Task extends ItktAsyncTask<Void, Void, CheckInPersonVo> {

		@Override
		public CheckInPersonVo before(Void... params) throws Exception {
			return RemoteImpl.getInstance().getCheckInPersonList(
					ItktApplication.USER_ID);
		}

		@Override
		public void after(CheckInPersonVo result) {
			// A status code of zero or above counts as success here, while AddTask and DeleteTask
			// accept only zero; when ItktUtil.listIsNotNull rejects the returned list, the
			// no-people message is shown instead of the list.
			if (result.getStatusCode() >= 0) {
				list = result.getPersonnelList();
				if (ItktUtil.listIsNotNull(list)) {
					listViewSetAdapter();
				} else {
					showListNoValueChildGone("您暂无常用入住人。");
				}
			} else {
				showShortToastMessage(result.getMessage());
			}
		}

		@Override
		public void exception() {
		}

	}

	/**
	 * Checks rows before the adapter is built, so the first draw already shows the caller's
	 * earlier picks. This also runs from AddTask when the first person is added to an empty list.
	 */
	private void listViewSetAdapter() {
		for (CheckInPersonModel c : list) {
			if (ItktUtil.listIsNotNull(hotel_passengerList)) {
				if (hotel_passengerList.contains(c.getId())) {
					c.setChecked(true);
				}
			}
		}
		mAdapter = new HotelShowCheckInPersonAdapter(this, list);
		mListView.setAdapter(mAdapter);
		mListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		// A tap flips the person's own checked flag and redraws; the selection lives in the
		// models, which is what the add-selected button reads later.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckInPersonModel p = list.get(position);
				if (p.isChecked()) {
					p.setChecked(false);
				} else {
					p.setChecked(true);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item and its index are kept in fields because the delete dialog and
				// DeleteTask run later and have no other way to know which row was pressed.
				checkInPerson = (CheckInPersonModel) mAdapter
						.getItem(position);
				ShowCheckInPersonListActivity.position = position;
				doOption();
				// Returning true consumes the long press so no item click follows.
				return true;
			}
		});
	}

	private void doOption() {
		// The confirm dialog is built on first use and reused; its remove button closes it and
		// starts DeleteTask for the saved person.
		if (mAlertDialog2 == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(R.string.conferm_delete);
			builder.setNeutralButton(R.string.remove,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							new DeleteTask().execute();
						}
					});
			builder.setNegativeButton(R.string.btn_cancle,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			mAlertDialog2 = builder.create();
			mAlertDialog2.setCancelable(true);
		}
		mAlertDialog2.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_new_passenger:
			// The add dialog is built once, and its views, including the name field, are kept and
			// reused on later opens.
			if (mAlertDialog == null) {
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				View view = LayoutInflater.from(this).inflate(
						R.layout.hotel_check_in_person, null);
				name = (EditText) view.findViewById(R.id.editText3);
				builder.setContentView(view);
				builder.setTitle(R.string.add_new_checkin_person);
				builder.setNeutralButton(R.string.add,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Spaces are removed anywhere in the name, not just at the ends,
								// before validation; a non-empty message from validCheckInName
								// means the name is rejected.
								newName = name.getText().toString()
										.replace(" ", "");
								String nameTip = ValidUtil
										.validCheckInName(newName);
								if (TextUtil.stringIsNotNull(nameTip)) {
									name.startAnimation(shakeAnimation);
									name.setError(nameTip);
									// On a rejected name the field shakes and shows the error, and
									// the field mShowing, looked up on the dialog's superclass, is
									// set to false through reflection; any failure there is only
									// printed.
									try {
										Field field = dialog.getClass()
												.getSuperclass()
												.getDeclaredField("mShowing");
										field.setAccessible(true);
										field.set(dialog, false);
									} catch (Exception e) {
										System.out.println(e.getStackTrace());
									}
								} else {
									// mShowing is set back to true before dismiss, because an
									// earlier rejected attempt may have left it false.
									try {
										Field field = dialog.getClass()
												.getSuperclass()
												.getDeclaredField("mShowing");
										field.setAccessible(true);
										field.set(dialog, true);
									} catch (Exception e) {
										System.out.println(e.getStackTrace());
									}
									dialog.dismiss();
									new AddTask().execute();
								}
							}
						});
				builder.setNegativeButton(R.string.btn_cancle,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Cancel clears the typed name and restores mShowing to true in
								// the same way before dismissing.
								try {
									name.setText(null);
									Field field = dialog.getClass()
											.getSuperclass()
											.getDeclaredField("mShowing");
									field.setAccessible(true);
									field.set(dialog, true);
								} catch (Exception e) {
									System.out.println(e.getStackTrace());
								}
								dialog.dismiss();
							}
						});
				mAlertDialog = builder.create();
				mAlertDialog.setCancelable(true);
			}
			// Pressing the button while the dialog is showing closes it instead of opening it
			// again.
			if (!mAlertDialog.isShowing()) {
				mAlertDialog.show();
			} else {
				mAlertDialog.dismiss();
			}
			break;
		case R.id.btn_add_passenger:
			// Nothing is returned unless a people list is present; postData is rebuilt from
			// scratch on each press from the rows whose checked flag is set.
			if (!ItktUtil.listIsNull(list)) {
				ItktUtil.clearList(postData);
				postData = new ArrayList<CheckInPersonModel>();
				for (CheckInPersonModel p : list) {
					if (p.isChecked()) {
						postData.add(p);
					}
				}
				if (ItktUtil.listIsNotNull(postData)) {
					Intent intent = new Intent();
					intent.putExtra("passengerlist", (Serializable) postData);
					// The caller receives only checked people, as a Serializable extra named
					// "passengerlist"; with none checked the screen stays open and a toast asks
					// for a choice.
					setResult(100, intent);
					finish();
				} else {
					showShortToastMessage("请选择入住人！");
				}
			}
			break;
		default:
			break;
		}
	}

	// 添加
	private class AddTask extends
			ItktOtherAsyncTask<Void, Void, BaseVo> {

		@Override
		public BaseVo before(Void... params) throws Exception {
			// newName was captured from the dialog when validation passed, so the server gets the
			// space-stripped name.
			return RemoteImpl.getInstance().addCheckInPerson(
					ItktApplication.USER_ID, newName);
		}

		@Override
		public void after(BaseVo result) {
			if (result.getStatusCode() == 0) {
				// The local entry reads the name field again and strips spaces; it takes the id
				// returned by the server, starts checked, and goes to the top of the list.
				String checkInPersonName = name.getText().toString()
						.replace(" ", "");
				CheckInPersonModel personVo = new CheckInPersonModel();
				personVo.setName(checkInPersonName);
				personVo.setId(result.getId());
				personVo.setChecked(true);
				// When no list was held yet, a new list and adapter are made and the list view is
				// shown; otherwise the row is added to the list the adapter already holds.
				if (ItktUtil.listIsNull(list)) {
					list = new ArrayList<CheckInPersonModel>();
					list.add(0, personVo);
					listViewSetAdapter();
					showListChildVisible();
				} else {
					list.add(0, personVo);
					mAdapter.notifyDataSetChanged();
				}
			} else {
				showShortToastMessage(result.getMessage());
			}
			// The name field is cleared whether the add succeeded or not.
			name.setText(null);
		}

		@Override
		public void exception() {
		}

	}

	// 移除
	private class DeleteTask extends
			ItktOtherAsyncTask<Void, Void, BaseVo> {

		@Override
		public BaseVo before(Void... params) throws Exception {
			return RemoteImpl.getInstance().deleteCheckInPerson(
					checkInPerson.getId());
		}

		@Override
		public void after(BaseVo result) {
			if (result.getStatusCode() == 0) {
				// Removes by the index saved at the long press, so that index must still point at
				// the deleted person when the reply arrives.
				list.remove(position);
				if (ItktUtil.listIsNull(list)) {
					showListNoValueChildGone("您暂无常用入住人。");
				} else {
					mAdapter.notifyDataSetChanged();
				}
				sendBroadCast(checkInPerson);
			} else {
				showShortToastMessage(result.getMessage());
			}
		}

		@Override
		public void exception() {
		}

	}

	/**
	 * Sends "checkInPerson_action" with the deleted person only when that person's id was among
	 * those the caller passed in, so receivers learn that a person the caller had chosen was
	 * deleted.
	 */
	private void sendBroadCast(CheckInPersonModel checkInPerson) {
		if (ItktUtil.listIsNotNull(hotel_passengerList)) {
			if (hotel_passengerList.contains(checkInPerson.getId())) {
				Intent intent = new Intent("checkInPerson_action");
				intent.putExtra("checkInperson", checkInPerson);
				sendBroadcast(intent);
			}
		}
	}

}
