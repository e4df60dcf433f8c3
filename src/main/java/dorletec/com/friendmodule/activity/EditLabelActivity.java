/*
 * Creates a new friend label or edits an existing one, using a name field and a five-column grid
 * of members. The intent extras pick the mode: a label id means edit, with a delete button, and no
 * id means a new label. Saving joins the adapter's member ids with commas and calls the presenter
 * with a mode code: "1" for new, "2" for a renamed edit, and "3" for an edit that keeps the name.
 * Successful create or delete closes the screen, and leaving by back or the back button always
 * asks for confirmation first.
 */
package dorletec.com.friendmodule.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.adapter.EditLabelAdapter;
import dorletec.com.friendmodule.bean.LabelCreateBack;
import dorletec.com.friendmodule.contract.EditLabelContract;
import dorletec.com.friendmodule.presenter.EditLabelPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.db.Label;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.widget.filter.MyEmojiEditText;
import com.zenvatra.coreuimodule.base.widget.layoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/FriendModule/EditLabelActivity")
public class EditLabelActivity extends MyBaseRxActivity implements View.OnClickListener, EditLabelContract.EditLabelView {
    /**
     * Intent extra keys; a non-empty LABEL_ID switches the screen into edit mode.
     */
    public static final String LABEL_ID = "label_id";
    public static final String LABEL_NAME = "label_name";
    public static final String LABEL_MEMBERS = "label_members";
    /**
     * The adapter's working list: real members followed by the placeholder entries.
     */
    private List<Label.DateBean.Members> members;
    private RecyclerView rvLabelMembers;
    private EditLabelAdapter editLabeladapter;
    /**
     * Empty or null means a new label is being created.
     */
    private String labelId = "";
    /**
     * The name as passed in, compared on save to tell a rename from an unchanged edit.
     */
    private String labelName = "";
    private MyEmojiEditText etLabelName;
    private Button btm_quit;
    private TextView title_center;
    /**
     * Comma-separated member ids, rebuilt by collectMemberIds just before each save.
     */
    private String memberIds = "";
    /**
     * Members exactly as received from the intent, without placeholder entries.
     */
    List<Label.DateBean.Members> labelMembers;

    @Override
    protected RxPresenter createPresenter() {
        return createEditLabelPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_label;
    }

    @Override
    protected void initView() {
        etLabelName = findViewById(R.id.et_label_name);
        rvLabelMembers = findViewById(R.id.rv_label_members);
        btm_quit = findViewById(R.id.btn_quit);
        title_center = findViewById(R.id.title_center);
        findViewById(R.id.title_right).setOnClickListener(this);
        findViewById(R.id.btn_quit).setOnClickListener(this);
        findViewById(R.id.ll_member).setOnClickListener(this);
        findViewById(R.id.rv_label_members).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        members = new ArrayList<>();
        // Five members per row in the grid.
        rvLabelMembers.setLayoutManager(new FullyGridLayoutManager(EditLabelActivity.this, 5));
        labelId = getIntent().getStringExtra(LABEL_ID);
        // Only an existing label can be deleted, so the delete button shows only in edit mode.
        if (!TextUtils.isEmpty(labelId)) {
            btm_quit.setVisibility(View.VISIBLE);
            title_center.setText("编辑标签");
        } else {
            btm_quit.setVisibility(View.GONE);
            title_center.setText("保存为标签");
        }
        labelName = getIntent().getStringExtra(LABEL_NAME);
        if (!TextUtils.isEmpty(labelName)) {
            etLabelName.setText(labelName);
            // Puts the cursor after the prefilled name.
            etLabelName.setSelection(labelName.length());
        }
        labelMembers = (List<Label.DateBean.Members>) getIntent().getSerializableExtra(LABEL_MEMBERS);
        // Placeholder entries with the ids "add" and "del" are appended after the real members. An
        // empty label gets only "add", since there is nothing to remove. collectMemberIds skips these
        // ids.
        if (labelMembers != null && labelMembers.size() > 0) {
            members.clear();
            members.addAll(labelMembers);
            Label.DateBean.Members addBean = new Label.DateBean.Members();
            addBean.setFriendId("add");
            members.add(addBean);
            Label.DateBean.Members delBean = new Label.DateBean.Members();
            delBean.setFriendId("del");
            members.add(delBean);
            editLabeladapter = new EditLabelAdapter(this, members, labelId, labelName);
            rvLabelMembers.setAdapter(editLabeladapter);
        } else if (labelMembers != null && labelMembers.size() == 0) {
            members.clear();
            Label.DateBean.Members addBean = new Label.DateBean.Members();
            addBean.setFriendId("add");
            members.add(addBean);
            editLabeladapter = new EditLabelAdapter(this, members, labelId, labelName);
            rvLabelMembers.setAdapter(editLabeladapter);
        }
        etLabelName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the adapter's copy of the label name in step with every edit of the field.
                editLabeladapter.setLableName(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_right) {
            // The typed name; labelName holds the original for the rename check.
            String lableName = etLabelName.getText().toString();
            if (!TextUtils.isEmpty(lableName)) {
                // Ids are collected first so memberIds matches the grid at the moment of saving.
                collectMemberIds();
                if (!TextUtils.isEmpty(labelId)) {
                    // Example: editing "Team" and saving "Team" sends "3"; saving "Team A" sends
                    // "2". With no labelId, "1" is sent with an empty id.
                    if (lableName.equals(labelName)) {
                        //编辑标签未改名字
                        ((EditLabelPresenter) mPresenter).createLabel(lableName, labelId, memberIds, "3");
                    } else {
                        //编辑标签改了名字
                        ((EditLabelPresenter) mPresenter).createLabel(lableName, labelId, memberIds, "2");
                    }
                } else {
                    //新建标签
                    ((EditLabelPresenter) mPresenter).createLabel(lableName, labelId, memberIds, "1");
                }
            } else {
                UiUtil.showToast("标签名字不能为空");
            }
            // The keyboard is hidden after a save attempt even when the empty-name toast was
            // shown.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etLabelName.getWindowToken(), 0);
        } else if (i == R.id.btn_quit) {
            // Deletion runs only after the user confirms the dialog.
            CommonDialogUtils.showConfirmDialog(this, "是否确定删除标签", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((EditLabelPresenter) mPresenter).delLabel(labelId);
                }
            });
        } else if (i == R.id.ll_member || i == R.id.rv_label_members) {
            // Tapping the member area or the grid background leaves delete mode and redraws the
            // grid.
            editLabeladapter.setDeleteMode(false);
            editLabeladapter.notifyDataSetChanged();
        } else if (i == R.id.back) {
            // Same confirmation as the system back key, so both ways out behave alike.
            CommonDialogUtils.showConfirmDialog(this,"取消","退出","是否退出编辑", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

    }

    /**
     * 获取人员id
     */
    private void collectMemberIds() {
        // Reads the adapter's list, so members added or removed in the grid are included. The
        // placeholder ids "add", "del" and "white" are skipped. Example: "12", "34", "add", "del"
        // become "12,34,", then "12,34". If the list is null or empty, memberIds keeps its
        // previous value.
        List<Label.DateBean.Members> list = editLabeladapter.getList();
        StringBuffer buffer = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).getFriendId().equals("add") && !list.get(i).getFriendId().equals("del") && !list.get(i).getFriendId().equals("white")) {
                    buffer.append(list.get(i).getFriendId()).append(",");
                }
            }
            String joined = buffer.toString();
            if (!TextUtils.isEmpty(joined)) {
                // Drops the trailing comma left by the loop.
                memberIds = joined.substring(0, joined.length() - 1);
            } else {
                // When every entry was a placeholder, memberIds becomes the empty string.
                memberIds = joined;
            }
            LogUtils.i(memberIds);
        }
    }

    @Override
    public void createLabelSuccess(LabelCreateBack.DataBean rspBody) {
        // A null response body leaves the screen open.
        if (rspBody != null) {
            finish();
        }
    }

    @Override
    public void delLabelSuccess() {
        finish();
    }

    @Override
    public void delLabelFail() {

    }

    protected EditLabelPresenter createEditLabelPresenter() {
        return new EditLabelPresenter();
    }

    /**
     * 点击空白处隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view has focus, a touch that reaches the activity only hides the keyboard and
        // returns that call's result instead of the default handling.
        if (this.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The back key asks for confirmation instead of closing right away.
        CommonDialogUtils.showConfirmDialog(this,"取消","退出","是否退出编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
