/*
 * Lists the apps installed on the device, lets the user search and pick one, and returns it to the
 * caller as an activity result. initData wraps each installed app in a LibFootDevices bean that
 * holds the name, the icon drawable and, in the URL scheme field, the package name. The search box
 * switches between an adapter on the full list and one on a filtered copy, and each has its own
 * single-choice listener that writes the selection fields. The title-bar button puts those fields
 * into an Intent under the key constants at the end of the class and finishes with RESULT_OK.
 */
package dorletec.com.workmodule.equipment.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.adapter.AppAdapter;
import dorletec.com.workmodule.equipment.bean.LibFootDevices;

import com.zenvatra.corelib.bean.MyAppInfo;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.ApkTools;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:添加已安装的app
 */
public class AddInstalledActivity extends CommonBaseActivity implements View.OnClickListener {
    /**
     * One bean per installed app. Filtered lists reuse these same bean objects, so checked flags
     * are shared.
     */
    private List<LibFootDevices> list;//全部
    private RecyclerView rv_equipment;
    private EditText et_search;
    private AppAdapter appAdapter;
    private String app_name;//点击的app的名字
    private String app_package;//点击的app的包名
    /**
     * Every selection branch sets this to "4", including unchecking, so a returned result carries
     * type "4".
     */
    private String type;//点击的app的类型（默认写死脚步）
    private byte[] bytes;
    /**
     * Keeps the icon of the last checked app. Unchecking leaves it set, but no result is sent then
     * because app_name is empty.
     */
    private Drawable drawable;//应用的图标

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_foot;
    }

    @Override
    protected void initView() {
        setTitleText("添加已安装的APP");
        et_search = findViewById(R.id.et_search);
        rv_equipment = findViewById(R.id.rv_equipment);
        list = new ArrayList<>();
        appAdapter = new AppAdapter(this, R.layout.item_apps, list);
        rv_equipment.setLayoutManager(new LinearLayoutManager(this));
        rv_equipment.setAdapter(appAdapter);
        // The listener is tied to this adapter instance, so it has to be attached again after each
        // adapter is created.
        setClick();
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        //输入框文字改变监听
        RxTextView.textChanges(et_search).subscribe(new MySubscribe<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {
                if (TextUtils.isEmpty(charSequence)) {//为空
                    //全部
                    appAdapter = new AppAdapter(AddInstalledActivity.this, R.layout.item_apps, list);
                    rv_equipment.setAdapter(appAdapter);
                    setClick();
                } else {//不为空
                    List<LibFootDevices> filteredList = new ArrayList<>();//查询后ui
                    for (LibFootDevices sqItem : list) {
                        String deviceName = "";
                        if (!TextUtils.isEmpty(sqItem.getAppName())) {
                            deviceName = sqItem.getAppName();
                        }
                        // Apps with no name are left out of every search result.
                        if (!TextUtils.isEmpty(deviceName)) {
                            StringBuilder fullPinyin = new StringBuilder();
                            StringBuilder initials = new StringBuilder();
                            for (char e : deviceName.toCharArray()) {
                                String pinyin = Pinyin.toPinyin(e);
                                if (!TextUtils.isEmpty(pinyin)) {
                                    fullPinyin.append(pinyin);
                                    initials.append(pinyin.charAt(0));
                                }
                            }
                            LogUtils.i("拼音是：" + fullPinyin + "  简拼是：" + initials);
                            // Matches the name anywhere, or the lowercased full pinyin or initials
                            // as a prefix. For example, "设备" matches "she", "shebei" and "sb". The
                            // query is lowercased too.
                            if (deviceName.contains(charSequence)
                                    || fullPinyin.toString().toLowerCase().startsWith(charSequence.toString().toLowerCase())
                                    || initials.toString().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                filteredList.add(sqItem);
                            }
                        }
                    }
                    appAdapter = new AppAdapter(AddInstalledActivity.this, R.layout.item_apps, filteredList);
                    rv_equipment.setAdapter(appAdapter);
                    // Here position indexes filteredList, so the selected app comes from the filtered
                    // results.
                    appAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            //每次都是单选，所以先把全部变成非选中
                            CheckBox checkBox = view.findViewById(R.id.cb_checkbox);
                            checkBox.setChecked(!checkBox.isChecked());//改变选中状态
                            // Clears every app, including those the filter hides, then sets only
                            // the tapped filtered bean to the checkbox state. Example: filtered
                            // B,C and a tap at index 0 while unchecked leaves B as the only
                            // checked app.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setChecked(false);//没选中
                            }
                            filteredList.get(position).setChecked(checkBox.isChecked());//选中

                            if (checkBox.isChecked()) {
                                // The package name is read from the URL scheme field, where
                                // initData stored it.
                                app_package = filteredList.get(position).getAppUrlScheme();
                                app_name = filteredList.get(position).getAppName();
                                drawable = filteredList.get(position).getDrawable();
                                type = "4";
                            } else {
                                app_package = "";
                                app_name = "";
                                type = "4";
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

    private void setClick() {
        appAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //每次都是单选，所以先把全部变成非选中
                CheckBox checkBox = view.findViewById(R.id.cb_checkbox);
                // Toggling before the loop lets a second tap on the checked row turn the selection
                // off.
                checkBox.setChecked(!checkBox.isChecked());//改变选中状态
                // Afterwards only the tapped bean is checked when the checkbox ended on, and none
                // is checked when it ended off.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position && checkBox.isChecked()) {
                        list.get(i).setChecked(true);//选中
                    } else {
                        list.get(i).setChecked(false);//没选中
                    }
                }

                if (checkBox.isChecked()) {
                    app_package = list.get(position).getAppUrlScheme();
                    app_name = list.get(position).getAppName();
                    type = "4";
                    drawable = list.get(position).getDrawable();
                } else {
                    app_package = "";
                    app_name = "";
                    type = "4";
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
        // The installed-app list is read directly in initData. When it is null or empty, the
        // adapter keeps showing nothing.
        List<MyAppInfo> data = ApkTools.getLocalInstallAppList(getPackageManager());
        if (data != null && data.size() > 0) {
            for (MyAppInfo appInfo : data) {
                LibFootDevices libFootDevices = new LibFootDevices();
                libFootDevices.setAppName(appInfo.getAppName());
                libFootDevices.setDrawable(appInfo.getIcon());
                libFootDevices.setAppUrlScheme(appInfo.getPackageName());
                // Marked "4", the same type the click handlers report in the result.
                libFootDevices.setAppType("4");
                list.add(libFootDevices);
            }
            appAdapter.notifyDataSetChanged();
        }


    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_title_right) {//确认
            // The name alone decides whether anything is selected. Package and type go into the
            // Intent as they stand.
            if (!TextUtils.isEmpty(app_name)) {
                Intent intent = new Intent();
                intent.putExtra(APP_NAME, app_name);
                intent.putExtra(APP_PACKAGE, app_package);
                intent.putExtra(TYPE, type);
                // The icon travels as bytes, converted from Drawable to Bitmap to a byte array.
                // The extra is omitted when there is no drawable or no bitmap results, so APP_ICON
                // may be absent from the result.
                if (null != drawable) {
                    //当icon存在时才放入
                    Bitmap b = BaseImageUtils.drawableToBitmap(drawable);
                    if (null != b) {
                        intent.putExtra(APP_ICON, BaseImageUtils.bitmapToBytes(b));
                    }
                }
                setResult(RESULT_OK, intent);
                finish();
            } else {
                UiUtil.showToast("请选择一个应用");
            }
        } else {
            UiUtil.showToast("请选择一个应用");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    private void hideKeyboard() {

        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (mInputMethodManager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


    /**
     * Extra keys for the returned Intent. A caller that starts this screen for a result reads the
     * selection back with these.
     */
    public static final String APP_NAME = "app_name";
    public static final String APP_PACKAGE = "app_package";
    public static final String APP_ICON = "app_icon";
    public static final String TYPE = "type";

}
