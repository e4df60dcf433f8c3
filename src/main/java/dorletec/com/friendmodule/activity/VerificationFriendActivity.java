/*
 * Lets the user write a verification note and send a friend request to the user whose id arrives
 * in the intent. initView reads the id and finishes at once when it is missing, then prefills the
 * note from the optional content extra. The title's right button hides the keyboard and hands the
 * id and note to the presenter. addSuccess, called back by the presenter, opens the main screen
 * and closes this one.
 */
package dorletec.com.friendmodule.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.contract.VerificationFriendContract;
import dorletec.com.friendmodule.presenter.VerificationFriendPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;

/**
 * 请添加好友，发送申请
 */
@Route(path = "/FriendModule/VerificationFriendActivity")
public class VerificationFriendActivity extends MyBaseRxActivity implements View.OnClickListener, VerificationFriendContract.VerificationFriendView {
    /**
     * Intent extra keys that callers set and initView reads.
     */
    public static final String FRIENDID = "friendid";
    public static final String CONTENT = "content";
    private CommonTitle mCommonTitle;
    private EditText mEditText;

    private String friendId;
    private String content;

    @Override
    protected RxPresenter createPresenter() {
        return createVerificationPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification;
    }

    @Override
    protected void initView() {
        mCommonTitle = findViewById(R.id.common_title);
        mEditText = findViewById(R.id.et_content);

        findViewById(R.id.tv_title_right).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        friendId = getIntent().getStringExtra(FRIENDID);
        // A null or empty id reports an error and closes the screen before content is read, so
        // friendId is non-empty whenever a request is sent.
        if (TextUtils.isEmpty(friendId)) {
            showError("friendId = " + friendId);
            finish();
            return;
        }
        content = getIntent().getStringExtra(CONTENT);
        if (!TextUtils.isEmpty(content)) {
            // The content is prefixed with "我是" to form the default note; empty content leaves the
            // field blank.
            mEditText.setText("我是" + content);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title_right) {
            //先隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            //发送验证申请
            String context = mEditText.getText().toString();
            // The note is sent exactly as typed, untrimmed and possibly empty.
            addFriend(friendId, context);
        } else if (id == R.id.iv_delete) {
            mEditText.getText().clear();
        }
    }

    private void addFriend(String friendId, String context) {
        // The progress indicator is shown before the presenter call, which needs mPresenter to be
        // the VerificationFriendPresenter built by createPresenter.
        showProgress();
        ((VerificationFriendPresenter) mPresenter).addFriend(friendId, context);
    }

    /**
     * createPresenter delegates to this protected factory, so a subclass can override it; the cast
     * in addFriend requires any override to return a VerificationFriendPresenter.
     */
    protected VerificationFriendPresenter createVerificationPresenter() {
        return new VerificationFriendPresenter();
    }

    @Override
    public void addSuccess() {
        //跳转到主界面
        ARouterUtils.getMainARouter().goMainActivity(this,null);
        finish();
    }
}
