/*
 * Lists the user's saved contacts, fetched from the remote service, and hands one back to the
 * calling screen with result code 2. onCreate reads the preselected contact id, wires the views
 * and starts the fetch. The fetch's after callback stores the list and builds the adapter through
 * initListView. A row tap returns that row's contact, while the confirm button returns the
 * preselected one. Child screens report adds, edits and removals through onActivityResult, which
 * all change the shared contactList.
 */
package cn.obladex.travelsky.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.TrainContactListAdapter;
import cn.obladex.travelsky.beans.flights.PickListVo;
import cn.obladex.travelsky.beans.flights.PickVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainContactListActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Shared by the fetch callback, both click paths and onActivityResult; it stays null until a
     * fetch succeeds or a contact is added.
     */
    private List<PickVo> contactList;
    private ListView listview;
    private Button addContact, confirm;
    private TrainContactListAdapter adapter;
    /**
     * Id of the contact the caller had already chosen, taken from the "traincontactid" extra; it
     * may be null, and then no row starts checked.
     */
    private String contactid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_contact_list);
        titleView.setText("选择联系人");
        contactid = getIntent().getStringExtra("traincontactid");
        // initView must run before the fetch so that listview exists when the after callback calls
        // initListView.
        initView();
        getPassengerList();
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.lv_id);
        addContact = (Button) findViewById(R.id.btn_add_new_passenger);
        confirm = (Button) findViewById(R.id.btn_add_passenger);
        addContact.setOnClickListener(this);
        confirm.setOnClickListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes contactList directly because the adapter is built over this
                // same list.
                PickVo contact = contactList.get(position);
                contact.setCheck(true);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.setClass(TrainContactListActivity.this, TrainSelectFillInActivity.class);
                intent.putExtra("pickVo", contact);
                // The contact goes back to the caller through setResult with code 2; the class set
                // on the intent is carried along but launches nothing here.
                setResult(2, intent);
                finish();
            }
        });
    }

    private void getPassengerList() {
        new ItktAsyncTask<Void, Void, PickListVo>() {

            @Override
            public PickListVo before(Void... params) throws Exception {
                // Loads the pick list for the current user id held in ItktApplication.
                return RemoteImpl.getInstance().getPickList(ItktApplication.USER_ID);
            }

            @Override
            public void after(PickListVo result) {
                // Status 0 is treated as success; any other status shows the server's message and
                // leaves the list empty.
                if (result.getStatusCode() == 0) {
                    contactList = result.getPickList();
                    // A null or empty list only shows a toast and builds no adapter.
                    if (ItktUtil.listIsNull(contactList)) {
                        showShortToastMessage("您暂无常用联系人");
                    } else {
                        initListView();
                    }
                } else {
                    showShortToastMessage(result.getMessage());
                }
            }

            @Override
            public void exception() {
            }
        }.execute();
    }

    /**
     * Marks the entry whose id equals contactid as checked, then builds a new adapter over
     * contactList; it runs after the fetch and after each add, replacing any earlier adapter.
     */
    protected void initListView() {
        for (PickVo p : contactList) {
            // equals is called on the entry's id, so a null contactid matches nothing.
            if (ItktUtil.listIsNotNull(contactList) && p.getId().equals(contactid)) {
                p.setCheck(true);
            }
        }
        adapter = new TrainContactListAdapter(this, contactList);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int position;
        PickVo pickVo;
        // Child screens report 100 to add the returned contact, 200 to replace the entry at
        // "position", and 300 to remove the entry at "position".
        switch (resultCode) {
            case 100:
                pickVo = (PickVo) data.getSerializableExtra("pickVo");
                // With nothing loaded, an add first creates the list; for example, a user with no
                // contacts who adds one gets a one-item list and a fresh adapter.
                if (ItktUtil.listIsNull(contactList)) {
                    contactList = new ArrayList<PickVo>();
                }
                contactList.add(pickVo);
                initListView();
                break;
            case 200:
                // The 200 and 300 branches refresh the existing adapter rather than building one,
                // so they expect a list already on screen; a missing "position" extra means index
                // 0.
                position = data.getIntExtra("position", 0);
                pickVo = (PickVo) data.getSerializableExtra("pickVo");
                contactList.set(position, pickVo);
                adapter.notifyDataSetChanged();
                break;
            case 300:
                position = data.getIntExtra("position", 0);
                contactList.remove(position);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_new_passenger:
                // The new-contact screen is opened with request code 1, and what it returns
                // arrives in onActivityResult.
                Intent intent = new Intent(this, TrainAddContactActivity.class);
                ItktUtil.intentFowardResult(this, intent, 1);
                break;
            case R.id.btn_add_passenger:
                // The confirm button returns the preselected contact if it is still in the list;
                // otherwise it finishes without setResult, so the caller gets the default
                // cancelled result.
                if (ItktUtil.listIsNotNull(contactList)) {
                    for (PickVo p : contactList) {
                        if (p.getId().equals(contactid)) {
                            Intent result = new Intent();
                            result.setClass(this, TrainSelectFillInActivity.class);
                            result.putExtra("pickVo", p);
                            setResult(2, result);
                            // This break leaves only the for loop; finish still runs below.
                            break;
                        }
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }

}
