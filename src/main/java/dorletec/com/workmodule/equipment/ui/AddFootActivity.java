/*
 * Lets the user pick one entry from a device library fetched through DevicesLibraryPresenter and
 * submit it. initData asks the presenter for data. success keeps only usable entries in list. The
 * search box then rebuilds the adapter either on list or on a filtered copy matched by name or
 * pinyin. Each row tap toggles a checkbox, stores the checked flag on the beans and copies that
 * row's fields into the app* fields. The title-bar button passes those fields to the presenter's
 * add, addSuccess posts a refresh event and closes the screen, and fail shows the message.
 */
package dorletec.com.workmodule.equipment.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.adapter.FootAdapter;
import dorletec.com.workmodule.equipment.bean.LibFootDevices;
import dorletec.com.workmodule.equipment.contact.DevicesLibraryView;
import dorletec.com.workmodule.equipment.presenter.DevicesLibraryPresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:添加脚步
 */
public class AddFootActivity extends MyBaseRxActivity implements View.OnClickListener, DevicesLibraryView.DevicesLibraryContract {
    /**
     * Backing data for every adapter this screen builds. Filtered lists hold the same bean
     * objects, so a checked flag set through either view is seen in both.
     */
    private List<LibFootDevices> list;//全部
    private RecyclerView rv_equipment;
    private EditText et_search;
    private FootAdapter appAdapter;
    /**
     * The app* fields hold the current selection. They are empty after a tap unchecks a row and
     * null before any tap, and onClick treats both as nothing selected.
     */
    private String appName;//点击的名字
    private String appIcon;//点击的图标
    private String appLink;//点击的下载链接
    private String appType;//选择app的类型
    private String appScheme;//选择app的URLScheme

    @Override
    protected RxPresenter createPresenter() {
        // Delegates to the protected factory further down, so a subclass can supply its own
        // presenter without overriding this method.
        return newDevicesLibraryPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_foot;
    }

    @Override
    protected void initView() {
        et_search = findViewById(R.id.et_search);
        rv_equipment = findViewById(R.id.rv_equipment);
        list = new ArrayList<>();
        appAdapter = new FootAdapter(this, R.layout.item_apps, list);
        rv_equipment.setLayoutManager(new LinearLayoutManager(this));
        rv_equipment.setAdapter(appAdapter);
        // The listener belongs to the appAdapter instance that exists at this moment, so setClick
        // must run again after each new FootAdapter is attached, as the empty-query branch does.
        setClick();
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        //输入框文字改变监听
        RxTextView.textChanges(et_search).subscribe(new MySubscribe<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {
                if (TextUtils.isEmpty(charSequence)) {//为空
                    //全部
                    appAdapter = new FootAdapter(AddFootActivity.this, R.layout.item_apps, list);
                    rv_equipment.setAdapter(appAdapter);
                    setClick();
                } else {//不为空
                    List<LibFootDevices> filteredList = new ArrayList<>();//查询后ui
                    for (LibFootDevices sqItem : list) {
                        String deviceName = "";
                        if (!TextUtils.isEmpty(sqItem.getAppName())) {
                            deviceName = sqItem.getAppName();
                        }
                        // Items with a null or empty name never appear in search results.
                        if (!TextUtils.isEmpty(deviceName)) {
                            StringBuilder fullPinyin = new StringBuilder();
                            StringBuilder initials = new StringBuilder();
                            // Characters whose pinyin comes back empty are skipped. For example, a
                            // two-character name yielding "she" and "bei" gives full pinyin
                            // "shebei" and initials "sb".
                            for (char e : deviceName.toCharArray()) {
                                String pinyin = Pinyin.toPinyin(e);
                                if (!TextUtils.isEmpty(pinyin)) {
                                    fullPinyin.append(pinyin);
                                    initials.append(pinyin.charAt(0));
                                }
                            }
                            LogUtils.i("拼音是：" + fullPinyin + "  简拼是：" + initials);
                            // The plain name is matched anywhere, while the two pinyin forms are
                            // matched only as prefixes. The pinyin forms and the query are both
                            // lowercased.
                            if (deviceName.contains(charSequence)
                                    || fullPinyin.toString().toLowerCase().startsWith(charSequence.toString().toLowerCase())
                                    || initials.toString().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                filteredList.add(sqItem);
                            }
                        }
                    }
                    appAdapter = new FootAdapter(AddFootActivity.this, R.layout.item_apps, filteredList);
                    rv_equipment.setAdapter(appAdapter);
                    // Here position is an index into filteredList, not into list.
                    appAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            //每次都是单选，所以先把全部变成非选中
                            CheckBox checkBox = view.findViewById(R.id.cb_checkbox);
                            // Toggling before updating the flags means a second tap on the checked
                            // row unchecks it, and the branch below then clears the selection
                            // fields.
                            checkBox.setChecked(!checkBox.isChecked());//改变选中状态
                            // Clearing every bean in list also clears the filtered beans, because
                            // they are the same objects. The next loop then marks only the tapped
                            // one. Example: list A,B,C, a query matching B and C, and a tap at
                            // position 1 leaves only C checked.
                            for (LibFootDevices item : list) {
                                item.setChecked(false);//没选中
                            }
                            for (int i = 0; i < filteredList.size(); i++) {
                                if (i == position && checkBox.isChecked()) {
                                    filteredList.get(i).setChecked(true);//选中
                                } else {
                                    filteredList.get(i).setChecked(false);//没选中
                                }
                            }

                            if (checkBox.isChecked()) {
                                appType = filteredList.get(position).getAppType();
                                appScheme = filteredList.get(position).getAppUrlScheme();
                                appName = filteredList.get(position).getAppName();
                                appIcon = filteredList.get(position).getAppIcon();
                                appLink = filteredList.get(position).getbPackageDownUrl();
                            } else {
                                appType = "";
                                appScheme = "";
                                appName = "";
                                appIcon = "";
                                appLink = "";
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
     * Attaches the single-choice listener for the unfiltered adapter, where position indexes list
     * directly. One loop both clears every flag and sets the tapped one.
     */
    private void setClick() {
        appAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //每次都是单选，所以先把全部变成非选中
                CheckBox checkBox = view.findViewById(R.id.cb_checkbox);
                checkBox.setChecked(!checkBox.isChecked());//改变选中状态
                // At most one bean ends up checked. For example, tapping row 2 of five while it is
                // unchecked checks only list.get(2), and tapping it again leaves none checked.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position && checkBox.isChecked()) {
                        list.get(i).setChecked(true);//选中
                    } else {
                        list.get(i).setChecked(false);//没选中
                    }
                }

                if (checkBox.isChecked()) {
                    appType = list.get(position).getAppType();
                    appScheme = list.get(position).getAppUrlScheme();
                    appName = list.get(position).getAppName();
                    appIcon = list.get(position).getAppIcon();
                    appLink = list.get(position).getbPackageDownUrl();
                } else {
                    appType = "";
                    appScheme = "";
                    appName = "";
                    appIcon = "";
                    appLink = "";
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
        ((DevicesLibraryPresenter) mPresenter).getDevicesLib();//调接口获取数据
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_title_right) {//确认添加
            // Only appType and appName decide whether a device is chosen. appScheme, appIcon and
            // appLink are passed on as they stand, possibly empty.
            if (TextUtils.isEmpty(appType) || TextUtils.isEmpty(appName)) {//没选择设备
                UiUtil.showToast("请选择一个设备");
                return;
            }
            //选择了设备调接口
            ((DevicesLibraryPresenter) mPresenter).add(appType, appScheme, appName, appIcon, appLink, CoreLib.getFoot_Icon_Url());
        }
    }

    //获取数据成功
    @Override
    public void success(List<LibFootDevices> data) {
        // A null result leaves list and the screen unchanged, while an empty result clears list.
        if (null != data) {
            list.clear();
            if (data.size() > 0) {
                List<LibFootDevices> foots = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    // This local appType shadows the selection field of the same name, so
                    // filtering the result never alters the current selection.
                    String appType = data.get(i).getAppType();
                    // Keeps only entries whose type is "1", "2" or "4" and that have a URL scheme.
                    // For example, types "1", "3" and "4", all with schemes, leave two entries.
                    if ((TextUtils.equals(appType, "4") || TextUtils.equals(appType, "1") || TextUtils.equals(appType, "2")) && !TextUtils.isEmpty(data.get(i).getAppUrlScheme())) {
                        foots.add(data.get(i));
                    }
                }
                list.addAll(foots);
            } else {
                // data is empty in this branch, so list simply stays cleared.
                list.addAll(data);
            }
            // While a query is active, the attached adapter holds the filtered copy, so the query is
            // applied again to the new data.
            appAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(et_search.getText())) {
                // Writing back the same text fires the text-change subscription again. Moving the
                // cursor to the end keeps typing after the reset where the user expects it.
                et_search.setText(et_search.getText().toString());
                et_search.setSelection(et_search.length());
            }
        }
    }

    //添加设备成功
    @Override
    public void addSuccess() {
        UiUtil.showToast("添加成功");
        // The toast and the refresh event are both issued before finish closes this screen.
        new UIEvent("event_refresh_my_equipment").post();//刷新我的设备
        finish();
    }

    //获取数据失败, 添加设备失败
    @Override
    public void fail(String s) {
        UiUtil.showToast(s);
    }

    /**
     * Protected factory used by createPresenter. Overriding it changes which presenter this screen
     * gets.
     */
    protected DevicesLibraryPresenter newDevicesLibraryPresenter() {
        return new DevicesLibraryPresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        hideKeyboard();
    }

    private void hideKeyboard() {

        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The hide call needs a focused view with a window token. The null checks skip the call
        // when there is none instead of dereferencing a null focus.
        if (mInputMethodManager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
