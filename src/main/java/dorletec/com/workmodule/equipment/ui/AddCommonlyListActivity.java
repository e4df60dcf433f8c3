/*
 * Shows a device catalogue fetched by AddCommonlyPresenter, filters it by name or pinyin as the
 * user types in et_search, and lets one entry be picked for adding. list holds the full catalogue
 * and is shared by both click handlers. A non-empty query builds a fresh adapter over a filtered
 * sublist of the same Devices objects, so checked flags set there also show in list. The title-bar
 * action submits selectedAppId, and addSuccess or fail hides the progress shown for that request.
 * success can arrive after the user has typed, so it replays the query.
 */
package dorletec.com.workmodule.equipment.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.adapter.AddListAdapter;
import dorletec.com.workmodule.equipment.bean.Devices;
import dorletec.com.workmodule.equipment.contact.AddCommonlyView;
import dorletec.com.workmodule.equipment.presenter.AddCommonlyPresenter;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddCommonlyListActivity extends MyBaseRxActivity implements View.OnClickListener, AddCommonlyView.AddCommonlyContract {

    /**
     * Full catalogue from the last success call; filtering reads it but never changes its
     * contents.
     */
    private List<Devices> list;
    /**
     * Replaced on every text change, so each click listener binds to the adapter instance that is
     * current when it is attached.
     */
    private AddListAdapter appAdapter;
    private RecyclerView rv_equipment;
    private EditText et_search;
    /**
     * App id of the single checked entry, or null or empty when none is checked; onClick refuses
     * to submit without it.
     */
    private String selectedAppId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_foot;
    }

    @Override
    protected void initView() {
        et_search = findViewById(R.id.et_search);
        rv_equipment = findViewById(R.id.rv_equipment);
        list = new ArrayList<>();
        appAdapter = new AddListAdapter(this, R.layout.item_apps, list);
        rv_equipment.setLayoutManager(new LinearLayoutManager(this));
        rv_equipment.setAdapter(appAdapter);
        setClick();
        findViewById(R.id.tv_title_right).setOnClickListener(this);

        // RxTextView.textChanges emits the current text on subscription and then on every edit, so
        // this handler also runs once with the empty field at start-up.
        RxTextView.textChanges(et_search).subscribe(new MySubscribe<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {

                // An empty query restores the full list with a new adapter. setClick must run
                // again because the old listener belonged to the replaced adapter.
                if (TextUtils.isEmpty(charSequence)) {
                    appAdapter = new AddListAdapter(AddCommonlyListActivity.this, R.layout.item_apps, list);
                    rv_equipment.setAdapter(appAdapter);
                    setClick();
                } else {
                    final List<Devices> filteredList = new ArrayList<>();
                    for (Devices device : list) {

//                        获取设备名称
                        String deviceName = "";
                        // Devices without a name are never added to a filtered result.
                        if (!TextUtils.isEmpty(device.getAppName())) {
                            deviceName = device.getAppName();
                        }

                        //这里是实现汉字转拼音的地方
                        if (!TextUtils.isEmpty(deviceName)) {
                            // Each character is converted on its own: its pinyin is appended
                            // whole, and its first letter goes to the initials. Example: a
                            // two-character name converting to "LAN" and "YA" gives "LANYA" and
                            // "LY", so the query "ly" matches through the initials.
                            StringBuilder fullPinyin = new StringBuilder();
                            StringBuilder initials = new StringBuilder();
                            char[] arr = deviceName.toCharArray();
                            String pin;
                            for (char a : arr) {

                                pin = Pinyin.toPinyin(a);
                                if (!TextUtils.isEmpty(pin)) {
                                    fullPinyin.append(pin);
                                    initials.append(pin.charAt(0));
                                }
                            }
                            LogUtils.i("拼音是：" + fullPinyin + "  简拼是：" + initials);
                            // A match is the raw name containing the query, or the full pinyin or
                            // the initials starting with it. Both sides are lowercased.
                            if (deviceName.contains(charSequence) ||
                                    fullPinyin.toString().toLowerCase().startsWith(charSequence.toString().toLowerCase()) ||
                                    (initials.toString().toLowerCase().startsWith(charSequence.toString().toLowerCase()))) {
                                // An entry is added when any of the three tests passes. The
                                // raw-name test matches anywhere and without lowercasing, while
                                // the pinyin tests match only at the start.
                                filteredList.add(device);
                            }
                        }
                    }

                    // The filtered adapter needs its own listener because click positions now
                    // index filteredList, not list.
                    appAdapter = new AddListAdapter(AddCommonlyListActivity.this, R.layout.item_apps, filteredList);
                    rv_equipment.setAdapter(appAdapter);
                    appAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            CheckBox checkBox = view.findViewById(R.id.cb_checkbox);
                            checkBox.setChecked(!checkBox.isChecked());
                            // Unchecks every catalogue entry first, so a choice made in the full
                            // list or in an earlier filter cannot stay checked alongside this one.
                            for (Devices d : list) d.setChecked(false);
                            // Keeps the same single-choice rule as setClick, but over the filtered
                            // rows. Because these are the same objects, the flags also land in
                            // list.
                            for (int i = 0; i < filteredList.size(); i++) {
                                if (i == position) {
                                    if (checkBox.isChecked()) {
                                        filteredList.get(position).setChecked(true);
                                    } else {
                                        filteredList.get(position).setChecked(false);
                                    }
                                } else {
                                    filteredList.get(i).setChecked(false);
                                }
                            }
                            if (checkBox.isChecked()) {
                                // Read from filteredList, since position counts filtered rows.
                                selectedAppId = filteredList.get(position).getAppId();
                            } else {
                                selectedAppId = "";
                            }

                            appAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                }

            }
        });
    }

    /**
     * Single-choice toggle over the full list. Example: tapping row 2 of four checks it, unchecks
     * rows 0, 1 and 3, and stores its app id. Tapping it again clears the flag and empties
     * selectedAppId.
     */
    private void setClick() {
        appAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CheckBox checkBox = view.findViewById(R.id.cb_checkbox);
                checkBox.setChecked(!checkBox.isChecked());
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        if (checkBox.isChecked()) {
                            list.get(position).setChecked(true);
                        } else {
                            list.get(position).setChecked(false);
                        }
                    } else {
                        list.get(i).setChecked(false);
                    }
                }
                if (checkBox.isChecked()) {
                    selectedAppId = list.get(position).getAppId();
                } else {
                    selectedAppId = "";
                }

                appAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        ((AddCommonlyPresenter) mPresenter).getDevicesLib("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {

            if (TextUtils.isEmpty(selectedAppId)) {
                UiUtil.showToast("请选择一个设备");
            } else {
                // The progress indicator stays up until addSuccess or fail hides it.
                showProgress();
                ((AddCommonlyPresenter) mPresenter).add(selectedAppId);
            }
        }
    }

    @Override
    public void success(List<Devices> devicesList) {
        // A null result leaves the current catalogue untouched.
        if (devicesList != null) {
            list.clear();
            list.addAll(devicesList);
            appAdapter.notifyDataSetChanged();
            // Setting the same text again fires the text watcher, so a query typed before the data
            // arrived is re-run on the new list. The cursor is then moved back to the end.
            if (!TextUtils.isEmpty(et_search.getText())) {
                et_search.setText(et_search.getText().toString());
                et_search.setSelection(et_search.length());
            }
        }
    }

    @Override
    public void addSuccess() {
        hideProgress();
        new UIEvent("event_refresh_commonly_equipment").post();
        UiUtil.showToast("添加成功");
        finish();
    }

    @Override
    public void fail(String s) {
        hideProgress();
        UiUtil.showToast(s);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard the search field may have opened whenever the activity pauses.
        hideKeyboard();
    }

    @Override
    protected AddCommonlyPresenter createPresenter() {
        return new AddCommonlyPresenter();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and a focused view with a window
        // token exists, because hideSoftInputFromWindow needs that token.
        if(imm.isActive()&&getCurrentFocus()!=null){
            if (getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
