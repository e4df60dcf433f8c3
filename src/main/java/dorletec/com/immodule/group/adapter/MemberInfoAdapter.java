/*
 * Shows member avatars in a RecyclerView, along with two placeholder entries whose user id is
 * "add" or "del". Tapping a placeholder opens the member list screen in add or remove mode.
 * Tapping a real member opens that member's friend profile. memberList collects the real member
 * ids when the adapter is built. It is handed to the add screen only when isAllMember is true;
 * otherwise that screen gets null. inviteSwich is only stored and returned.
 */
package dorletec.com.immodule.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;

import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoAdapter extends CommonAdapter<GroupMemberBean> {

    private boolean isOwner; //是否是群主
    private String groupId;
    private boolean isAllMember;
    private String inviteSwich ="";
    /**
     * Filled by setMemberList. Nothing in this class clears it, so each call appends to the ids
     * already there.
     */
    private ArrayList<String> memberList = new ArrayList<>();

    public MemberInfoAdapter(Context context, int layoutId, List<GroupMemberBean> datas) {
        super(context, layoutId, datas);
    }

    public MemberInfoAdapter(Context context, List<GroupMemberBean> datas, String groupId, boolean isOwner) {
       // isAllMember defaults to true, so the add screen gets the current member ids.
       this(context,datas,groupId,isOwner,true);
    }

    public MemberInfoAdapter(Context context, List<GroupMemberBean> datas, String groupId, boolean isOwner, boolean isAllMember) {
        // Chains through the constructor that takes the fixed item_memberinfo layout, then sets
        // the fields. setMemberList runs last, on the same datas list.
        this(context, R.layout.item_memberinfo, datas);
        this.groupId = groupId;
        this.isOwner = isOwner;
        this.isAllMember = isAllMember;
        setMemberList(datas);
    }

    @Override
    public List<GroupMemberBean> getDatas(){
        return mDatas;
    }

    /**
     * Keeps every id except the two placeholders: ["u1", "add", "del"] adds only "u1". An id
     * already present is added again.
     */
    public void setMemberList(List<GroupMemberBean> memberList){
        for (int i = 0; i < memberList.size(); i++) {
            String userId = memberList.get(i).getUserId();
            if(!userId.equals("add") && !userId.equals("del")){
                this.memberList.add(userId);
            }
        }
    }

    @Override
    protected void convert(ViewHolder viewHolder, final GroupMemberBean item, int position) {
        ImageView avatar = viewHolder.getView(R.id.iv_avatar);
        TextView name = viewHolder.getView(R.id.tv_name);
        if (item != null) {
            if(!TextUtils.isEmpty(item.getUserNick())){
                name.setText(item.getUserNick());
                name.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE keeps the name's space in the layout, so cells with and without a
                // nickname keep the same height.
                name.setVisibility(View.INVISIBLE);
            }
            // Chooses the drawable for each kind of entry. It is passed to getCommonOption
            // together with the avatar URL, so the add and del entries use their own icons.
            int resID;
            if(TextUtils.equals("add", item.getUserId())){
                resID = R.drawable.img_group_add;
            }else if(TextUtils.equals("del", item.getUserId())){
                resID = R.drawable.img_group_del;
            }else{
                resID = R.drawable.icon_chat_default_photo_square;
            }
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(avatar, BaseImageUtils.getImageUrl(item.getAvatar(),1),resID));



            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.equals("add", item.getUserId())){
                        // With isAllMember false the add screen receives null instead of the
                        // collected ids.
                        if(isAllMember)
                            ARouterUtils.getIMARouter().goMemberListActivity(groupId, isOwner,memberList,"add");
                        else
                        ARouterUtils.getIMARouter().goMemberListActivity(groupId, isOwner,null,"add");
                    }else if(TextUtils.equals("del", item.getUserId())){
                        // Removal always passes null ids, whatever isAllMember is.
                        ARouterUtils.getIMARouter().goMemberListActivity(groupId, isOwner,null, "remove");
                    }else{
                        ARouterUtils.getFriendARouter().goFriendInfoActivity(item.getUserId());
                    }

                }
            });
        }
    }

    public String getInviteSwich() {
        return inviteSwich;
    }

    public void setInviteSwich(String inviteSwich) {
        this.inviteSwich = inviteSwich;
    }
}
