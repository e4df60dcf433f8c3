/*
 * Shows a group-join invitation passed in through the launch intent and lets the user approve it.
 * startActivity packs the group id, invitation data, user id and message id into extras. initView
 * builds the views and an empty five-column member grid. initData then reads the extras, fills the
 * header, note and grid, and joins the member ids into memberIds. The confirm button sends those
 * ids with the other extras to the server, and the avatar or a grid cell opens a profile through
 * the router; initData relies on the list and adapter that initView creates.
 */
package dorletec.com.immodule.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.InventFriendAdapter;
import dorletec.com.immodule.bean.GroupInviteJoinBean;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.widget.layoutmanager.FullyGridLayoutManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupInventSettingActivity extends CommonBaseActivity implements View.OnClickListener {

    public static final String GROUP_ID="groupId";
    public static final String DATA="data";
    public static final String USER_ID="user_id";
    public static final String MESSAGE_ID="message_id";

    private ImageView ivIcon;
    private TextView tvName,tvGroupnum,tv_note;
    private RecyclerView rvFriends;
    private Button btnConfirm;

    private String groupId;
    private String messageId;

    private GroupInviteJoinBean groupInviteJoinBean;
    private String userId;

    /**
     * Backing list handed to the adapter; initData clears and refills it in place instead of
     * replacing it, so the adapter built in initView keeps rendering the current members.
     */
    private List<GroupInviteJoinBean.MembersBean> list;
    List<GroupInviteJoinBean.MembersBean> members;
    private InventFriendAdapter inventFriendAdapter;
    /**
     * Comma-joined member ids sent on confirm; it stays empty when the invitation carries no
     * members.
     */
    private StringBuffer memberIds=new StringBuffer();


    /**
     * Each extra is read back under the same key in initData, with data read through
     * getSerializableExtra.
     */
    public static void startActivity(Context context,String groupId, GroupInviteJoinBean data,String userId,String messageId) {
        Intent intent = new Intent(context, GroupInventSettingActivity.class);
        intent.putExtra(GROUP_ID,groupId);
        intent.putExtra(DATA,data);
        intent.putExtra(USER_ID,userId);
        intent.putExtra(MESSAGE_ID,messageId);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_invent_setting;
    }

    @Override
    protected void initView() {
        ivIcon=findViewById(R.id.iv_icon);
        tvName=findViewById(R.id.tv_name);
        tvGroupnum=findViewById(R.id.tv_groupnum);
        tv_note=findViewById(R.id.tv_note);
        rvFriends=findViewById(R.id.rv_friends);
        btnConfirm=findViewById(R.id.btn_confirm);

        ivIcon.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        list = new ArrayList<>();
        rvFriends.setLayoutManager(new FullyGridLayoutManager(this, 5));
        inventFriendAdapter = new InventFriendAdapter(this, list);
        rvFriends.setAdapter(inventFriendAdapter);

        inventFriendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position indexes list, the same list the adapter renders, so the tapped cell
                // maps to that member's own id.
                goScanFriendInfo(list.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        groupId=getIntent().getStringExtra(GROUP_ID);
        groupInviteJoinBean = (GroupInviteJoinBean) getIntent().getSerializableExtra(DATA);
        userId=getIntent().getStringExtra(USER_ID);
        messageId=getIntent().getStringExtra(MESSAGE_ID);
        // Without invitation data the method stops here and leaves every view at its layout
        // default.
        if (groupInviteJoinBean==null) return;
        // Button state follows isConfirm, so an invitation already confirmed cannot trigger
        // confirm() again from this screen.
        if (groupInviteJoinBean.isConfirm()){
            btnConfirm.setEnabled(false);
            btnConfirm.setText("已确认");
        }else{
            btnConfirm.setEnabled(true);
            btnConfirm.setText("确认邀请");
        }

        String user_name=groupInviteJoinBean.getUser_name();
        tvName.setText(TextUtils.isEmpty(user_name)?"":user_name);
        // The avatar is loaded through the portrait image options, which take the view and the
        // resolved URL together.
        String imageUrl = BaseImageUtils.getImageUrl(groupInviteJoinBean.getUser_photo(), 2);
        // 图片展示
        com.zenvatra.corelib.image.ImageLoaderOptions options = BaseImageOptions.getPortraitOptions(ivIcon, imageUrl);
        ImageLoaderManager.getInstance().showImage(options);

         members=groupInviteJoinBean.getMembers();

         // An empty note hides its view entirely; otherwise the note is shown wrapped in double
         // quotes.
         if (TextUtils.isEmpty(groupInviteJoinBean.getNote())){
             tv_note.setVisibility(View.GONE);
         }else{
             tv_note.setVisibility(View.VISIBLE);
             tv_note.setText("\""+groupInviteJoinBean.getNote()+"\"");
         }

        // With no members the count text, the grid and memberIds are left untouched, so confirm
        // would send an empty id string.
        if (members==null||members.size()<=0) return;
        tvGroupnum.setText("邀请了"+members.size()+"位加入群聊朋友");

        list.clear();
        list.addAll(members);
        inventFriendAdapter.notifyDataSetChanged();

        // Reset before appending so a repeated initData call does not duplicate ids.
        memberIds.setLength(0);
        // Only the last id gets no trailing comma: ids 7, 8, 9 give "7,8,9", and a single id 7
        // gives "7".
        for (int i=0;i<members.size();i++){
            if (i==members.size()-1){
                memberIds.append(members.get(i).getId());
            }else{
                memberIds.append(members.get(i).getId()).append(",");
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            confirm();
        } else if (id == R.id.iv_icon) {
            // The avatar opens the profile for userId from the intent, while grid cells open each
            // member's id.
            goScanFriendInfo(userId);
        }
    }

    private void goScanFriendInfo(String userId) {
        ARouterUtils.getFriendARouter().goFriendInfoActivity(userId);
    }

    private void confirm() {
        // Progress is shown before the request and hidden again in both onNext and onError.
        showProgress();
        // The request runs on an IO thread and its results arrive on the main thread, so the
        // callbacks can touch views and finish the activity.
        IMHttpUtils.groupAgreeInvite(userId, messageId, groupId, memberIds.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule module) {
                        hideProgress();
                        // Success is detected by the server message containing "请求成功"; on success
                        // a UIEvent carrying messageId is posted before the screen closes, and any
                        // other message is shown as a toast.
                        if(module.getMessage().contains("请求成功")){
                            new UIEvent("event_agree_invite_join_group_success").setMessage(messageId).post();
                            finish();
                        }else {
                            UiUtil.showToast(module.getMessage().toString());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgress();
                        // Falls back to toString when the exception has no message, so the toast
                        // still has text.
                        UiUtil.showToast(e.getMessage() == null ? e.toString() : e.getMessage());
                    }
                });
    }
}
