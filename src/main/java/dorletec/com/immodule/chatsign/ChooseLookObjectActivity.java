/*
 * Lets the user pick which members of a group to view and returns the picks to the caller.
 * getObjects loads the group's members into the list that initView hands to the adapter. Each
 * picked member is tracked twice: by the bean's check flag, which the adapter shows, and by its
 * user id in checkedId. The row tap, the select-all checkbox and its label each update both, then
 * refresh the adapter. Confirming returns RESULT_OK with CHECK_ID holding either the comma-joined
 * ids or an empty string when every member is picked.
 */
package dorletec.com.immodule.chatsign;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.adapter.ChooseObjectAdapter;
import dorletec.com.immodule.group.bean.GroupMemberListInfo;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.UiUtil;
import com.dorletec.intelligent.emojimodule.activity.HideSoftBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择查看范围的页面
 */
public class ChooseLookObjectActivity extends HideSoftBaseActivity{

    private TextView tv_group_name;
    private CheckBox cb_all;
    private RecyclerView rv_object;
    private ChooseObjectAdapter chooseObjectAdapter;
    private List<GroupMemberBean> list;
    /**
     * User ids of the picked members; contains checks keep it free of duplicates, which matters
     * because chooseObject compares its size with the member count to detect a full pick.
     */
    private List<String> checkedId = new ArrayList<>();

    /**
     * Intent keys; GroupFootprintActivity sends "group_id" and "group_name" as literals, so these
     * values must stay equal to them.
     */
    public static final String GROUP_ID    = "group_id";
    public static final String GROUP_NAME  = "group_name";
    public static final String CHECK_ID    = "check_id";

    private String groupId;
    private String groupNmae;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_object;
    }

    @Override
    protected void initView() {
        tv_group_name = findViewById(R.id.tv_group_name);

        cb_all = findViewById(R.id.cb_all);
        rv_object = findViewById(R.id.rv_object);
        rv_object.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();

        chooseObjectAdapter = new ChooseObjectAdapter(this,list);
        rv_object.setAdapter(chooseObjectAdapter);

        // A row tap flips that row's checkbox, mirrors the new state onto the bean and adds or
        // removes the member's user id, so the ids and the flags never disagree.
        chooseObjectAdapter.setOnContentClick(new ChooseObjectAdapter.OnContentClick() {
            @Override
            public void click(View view, int position) {
                CheckBox cb = view.findViewById(dorletec.com.friendmodule.R.id.checkBox);
                boolean check = cb.isChecked();
                cb.setChecked(!check);
                list.get(position).setCheck(!check);
                if(cb.isChecked()) {
                    if(!checkedId.contains(list.get(position).getUserId())) {
                        checkedId.add(list.get(position).getUserId());
                    }
                } else {
                    if (checkedId.contains(list.get(position).getUserId())) {
                        checkedId.remove(list.get(position).getUserId());
                    }
                }
                // A full refresh rebinds every row from the bean flags, so the checkbox drawn for
                // each row matches its bean.
                chooseObjectAdapter.notifyDataSetChanged();
            }
        });

        // Checking adds every member id not yet present; unchecking empties checkedId, since the
        // clear inside the loop leaves it empty whatever the member count.
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for(GroupMemberBean groupMemberBean: list) {
                    if(isChecked) {
                        if (!checkedId.contains(groupMemberBean.getUserId())) {
                            checkedId.add(groupMemberBean.getUserId());
                        }
                    } else {
                        checkedId.clear();
                    }
                    groupMemberBean.setCheck(isChecked);
                }
                chooseObjectAdapter.notifyDataSetChanged();
            }
        });

        // The label toggles cb_all; setChecked also fires cb_all's listener when the state
        // changes, so the same update runs there before this loop repeats it.
        findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = cb_all.isChecked();
                cb_all.setChecked(!isCheck);
                for(GroupMemberBean groupMemberBean: list) {
                    if(!isCheck) {
                        if (!checkedId.contains(groupMemberBean.getUserId())) {
                            checkedId.add(groupMemberBean.getUserId());
                        }
                    } else {
                        checkedId.clear();
                    }
                    groupMemberBean.setCheck(!isCheck);
                }
                chooseObjectAdapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.tv_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming needs at least one pick; with none, a toast is shown and the page
                // stays open.
                if(checkedId.size() > 0) {
                    chooseObject(checkedId);
                } else {
                    UiUtil.showToast("至少选择一个");
                }
            }
        });

    }

    private void chooseObject(List<String> checkedId) {
        Intent intent = new Intent();
        StringBuffer stringBuffer = new StringBuffer();
        // Equal sizes mean every member is picked, and an empty string stands for the whole group.
        // For example, 3 of 5 members with ids a, b and c give "a,b,c", with no trailing comma.
        if (checkedId.size() == list.size()) {
            intent.putExtra(CHECK_ID,"");
        } else {
            for (int a = 0; a < checkedId.size(); a++) {
                if (a == checkedId.size() - 1) {
                    stringBuffer.append(checkedId.get(a));
                } else {
                    stringBuffer.append(checkedId.get(a)).append(",");
                }
            }
            intent.putExtra(CHECK_ID, stringBuffer.toString());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras are optional; without GROUP_ID no request is made and the list stays empty.
        if(getIntent().hasExtra(GROUP_ID)) {
            groupId = getIntent().getStringExtra(GROUP_ID);
            getObjects(groupId);
        }

        if(getIntent().hasExtra(GROUP_NAME)) {
            groupNmae = getIntent().getStringExtra(GROUP_NAME);
            tv_group_name.setText(groupNmae);
        }
    }

    private void getObjects(String groupId) {
        IMHttpUtils.getGroupMemberList(groupId).subscribe(new MySubscribe<GroupMemberListInfo>() {
            @Override
            public void onNext(GroupMemberListInfo model) {
                // Only state 1 is accepted; a null or empty member list leaves the current rows
                // untouched instead of clearing them.
                if(model.getState() == 1) {
                    List<GroupMemberBean> groupMemberList = model.getData();
                    if(groupMemberList != null && groupMemberList.size() > 0) {
                        list.clear();
                        list.addAll(groupMemberList);
                        chooseObjectAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
