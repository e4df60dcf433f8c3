/*
 * Keeps a local LitePal cache of group details and group members, partitioned by the current user
 * through an owner column (`ownerId` on members, `ownId` on group info). `saveGroupInfo(DataBean)`
 * writes the group row, replaces the member rows and pushes the message settings into the
 * conversation through `CmeIM`. `getGroupInfo` rebuilds a `DataBean` from those same tables and
 * the conversation. Member saves are asynchronous delete-then-insert, so a read made right after a
 * save may see the old rows, no rows or the new rows.
 */
package dorletec.com.immodule.group.utils;

import android.text.TextUtils;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.bean.ConversationBean;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.corelib.db.GroupMemberBean;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * 保存群消息
 */

public class GroupDbUtils {

    //***************群聊列表***************//
    /**
     * 保存群成员列表
     * @param circleId
     * @param list 群成员列表
     */
    public static void saveGroupMemberList(String circleId, final List<GroupMemberBean> list){
        // An empty id or empty list returns before deleting anything, so existing cached members
        // stay in place.
        if (TextUtils.isEmpty(circleId) || list == null || list.size() == 0){
            return;
        }
        for (GroupMemberBean groupMemberBean : list){
            // Stamps every bean with the current user, so the delete filter and later reads match
            // these rows only for that user.
            groupMemberBean.setOwnerId(CoreLib.getCurrentUserId());
        }
        // The insert runs only inside the delete callback, so the old and new member sets are
        // never both stored. The save result is ignored.
        DataSupport.deleteAllAsync(GroupMemberBean.class, "circleId = ? and ownerId = ?", circleId, CoreLib.getCurrentUserId())
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        DataSupport.saveAllAsync(list).listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {

                            }
                        });
                    }
                });
    }

    /**
     * 获取群成员列表
     * @param circleId
     */
    public static List<GroupMemberBean> getGroupMemberList(String circleId){
        // Returns null rather than an empty list for an empty id. Callers such as `getGroupInfo`
        // check for null.
        if (TextUtils.isEmpty(circleId)){
            return null;
        }
        return DataSupport.where("circleId = ? and ownerId = ?", circleId, CoreLib.getCurrentUserId()).find(GroupMemberBean.class);
    }

    /**
     * 保存群详细信息
     * @param dataBean
     */
    public static void saveGroupInfo(GroupInfo.DataBean dataBean){
        if (dataBean == null) return;
        if (dataBean.getGroupInfo() != null) {
            // The member count overrides the stored member number only when it is positive, so 0
            // keeps whatever number the group info bean already holds.
            if (dataBean.getMemberCount() > 0) {
                dataBean.getGroupInfo().setMemberNum(dataBean.getMemberCount());
            }
            saveGroupInfo(dataBean.getGroupInfo());
        }
        //保存群成员
        String circleId = "";
        if (dataBean.getMemberList() != null && dataBean.getMemberList().size() > 0) {
            // The circle id comes from the first member, so with no members neither the members
            // nor the message settings are saved.
            circleId = dataBean.getMemberList().get(0).getCircleId();
            saveGroupMemberList(circleId, dataBean.getMemberList());
        }
        //保存群消息设置
        if (!TextUtils.isEmpty(circleId)) {
            CmeIM.updateLocalConvShowSetting(circleId, dataBean.getMsgset2(), dataBean.getMsgset3());
        }
    }

    /**
     * 删除群组数据库中的所有内容
     *
     * @param chatId 群组id
     */
    public static void deleteGroupInfo(String chatId) {
        if (TextUtils.isEmpty(chatId)) return;
        // These deletes are synchronous, unlike the asynchronous save, and each filters on its own
        // owner column name.
        DataSupport.deleteAll(GroupMemberBean.class, "circleId = ? and ownerId = ?", chatId, CoreLib.getCurrentUserId());
        DataSupport.deleteAll(GroupInfo.DataBean.GroupInfoBean.class, "circleId = ? and ownId = ?", chatId, CoreLib.getCurrentUserId());
    }

    /**
     * Upserts a single group row, matching the bean's `getId()` against the `circleId` column for
     * the current user, so repeated saves update that row instead of adding copies.
     */
    private static void saveGroupInfo(GroupInfo.DataBean.GroupInfoBean groupInfoBean){
        if (groupInfoBean == null) return;
        groupInfoBean.setOwnId(CoreLib.getCurrentUserId());
        groupInfoBean.saveOrUpdate("ownId = ? and circleId = ?", CoreLib.getCurrentUserId(), groupInfoBean.getId());
    }

    /**
     * Always returns a non-null `DataBean`; any part with no cached data is left unset. The
     * member-info lookup selects the current user's own row by matching `userId` to the current
     * user.
     */
    public static GroupInfo.DataBean getGroupInfo(String circleId){
        GroupInfo.DataBean dataBean = new GroupInfo.DataBean();
        GroupInfo.DataBean.GroupInfoBean groupInfo = DataSupport
                .where("circleId = ? and ownId = ?", circleId,CoreLib.getCurrentUserId())
                .findFirst(GroupInfo.DataBean.GroupInfoBean.class);
        if (groupInfo != null){
            dataBean.setGroupInfo(groupInfo);
        }
        GroupMemberBean memberInfo = DataSupport
                .where("circleId = ? and ownerId = ? and userId = ?", circleId,CoreLib.getCurrentUserId(),CoreLib.getCurrentUserId())
                .findFirst(GroupMemberBean.class);
        if (memberInfo != null){
            dataBean.setMemberInfo(memberInfo);
        }
        List<GroupMemberBean> memberList = getGroupMemberList(circleId);
        if (memberList != null && memberList.size() > 0){
            dataBean.setMemberList(memberList);
        }

        //消息设置
        ConversationBean conversation = CmeIM.getConversation(circleId);
        if (conversation != null){
            dataBean.setMsgset2(conversation.getMsgset2());
            dataBean.setMsgset3(conversation.getMsgset3());
        }
        return dataBean;
    }


}
