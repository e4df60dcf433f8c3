/*
 * Settings screen, reachable through the ARouter path, with one checkbox bound to the boolean
 * preference "setting_chat_user_telephone", which reads as false when unset. The box is loaded
 * from the stored value, and every toggle writes the new value back at once.
 */
package dorletec.com.immodule.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import dorletec.com.immodule.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

@Route(path = "/IMModule/ChatSettingActivity")
public class ChatSettingActivity extends CommonBaseActivity {

    SharedPreferencesUtil preferences;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_setting;
    }

    @Override
    protected void initView() {
        CheckBox cb_user_telephone = findViewById(R.id.cb_user_telephone);
        preferences = SharedPreferencesUtil.getInstance();
        // The stored value is applied before the listener is attached, so the initial setChecked
        // does not trigger a write.
        boolean useTelPlayVoice = preferences.get("setting_chat_user_telephone", false);
        cb_user_telephone.setChecked(useTelPlayVoice);

        cb_user_telephone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // There is no save step; each change is persisted as it happens.
                preferences.put("setting_chat_user_telephone", isChecked);
            }
        });

    }
}
