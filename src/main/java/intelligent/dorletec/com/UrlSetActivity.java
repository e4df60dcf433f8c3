/*
 * Lets the user type four server addresses. initView fills the fields from the saved BaseUrlModule
 * when one exists. Save accepts them only when all four are non-empty after trimming, then writes
 * them and closes the screen. Reset clears the saved set and closes the screen too.
 */
package intelligent.dorletec.com;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

import intelligent.dorletec.com.module.BaseUrlModule;

/**
 * 服务器地址设置: the API, H5, file and socket addresses the next start uses instead of the
 * configured ones; "恢复默认" goes back to the configured ones.
 */
@Route(path = "/app/UrlSetActivity")
public class UrlSetActivity extends CommonBaseActivity implements View.OnClickListener {
    private EditText et_url_api;
    private EditText et_url_h5;
    private EditText et_url_file;
    private EditText et_url_socket;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_url_set;
    }

    @Override
    protected void initView() {
        et_url_api = findViewById(R.id.et_url_api);
        et_url_h5 = findViewById(R.id.et_url_h5);
        et_url_file = findViewById(R.id.et_url_file);
        et_url_socket = findViewById(R.id.et_url_socket);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        // When nothing has been saved this is null and the fields keep what the layout gives them.
        BaseUrlModule saved = BaseUrlModule.getFromJson();
        if (saved != null) {
            et_url_api.setText(saved.getUrl_api());
            et_url_h5.setText(saved.getUrl_h5());
            et_url_file.setText(saved.getUrl_file());
            et_url_socket.setText(saved.getUrl_socket());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            String api = et_url_api.getText().toString().trim();
            String h5 = et_url_h5.getText().toString().trim();
            String file = et_url_file.getText().toString().trim();
            String socket = et_url_socket.getText().toString().trim();
            // All or nothing: with three filled and the socket address blank, a toast shows,
            // nothing is written and the screen stays open.
            if (TextUtils.isEmpty(api) || TextUtils.isEmpty(h5) || TextUtils.isEmpty(file) || TextUtils.isEmpty(socket)) {
                UiUtil.showToast(getString(R.string.please_input_url));
                return;
            }
            // The trimmed text is saved as typed, with no check of its form.
            new BaseUrlModule(api, h5, file, socket).saveToJson();
            UiUtil.showToast(getString(R.string.url_saved));
            finish();
        } else if (v.getId() == R.id.tv_reset) {
            BaseUrlModule.clearJson();
            // Reset shows the same saved message as save.
            UiUtil.showToast(getString(R.string.url_saved));
            finish();
        }
    }
}
