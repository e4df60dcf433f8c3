/*
 * Shows the members of a label as a grid of avatar cells, mixed with sentinel cells whose friend
 * id is "add", "del" or "white". Tapping a cell does different things depending on the view tag
 * set during binding. The add cell opens the member chooser, the del cell enters delete mode, a
 * blank cell leaves it, and a member cell removes that member in delete mode or otherwise opens
 * its profile. The handlers edit the shared list in place, pad it with blank cells to a multiple
 * of five, and call updateList to rebuild the member id list and redraw.
 */
package dorletec.com.friendmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.activity.ChooseAddMemberLabelActivity;

import com.zenvatra.corelib.db.Label;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EditLabelAdapter extends CommonAdapter<Label.DateBean.Members> {
    /**
     * Label id and name are only forwarded to the chooser screen; the two-argument constructor
     * leaves both null.
     */
    private String lableID;
    /**
     * While true, member cells show their delete mark and a tap removes the member instead of
     * opening its profile.
     */
    private boolean deleteMode = false;
    private int index;
    /**
     * Starts as the same list object handed to the base adapter, so in-place edits change what is
     * drawn.
     */
    private List<Label.DateBean.Members> list;
    /**
     * Friend ids sent to the chooser screen as the current members. It holds every list entry
     * except the add and del sentinels.
     */
    private ArrayList<String> memberList;
    private String lableName;

    public EditLabelAdapter(Context context, List<Label.DateBean.Members> datas) {
        super(context, R.layout.label_icon_del, datas);
        list = datas;
        memberList = new ArrayList<>();
        // Each entry needs a non-null friend id, because equals is called on it directly.
        for (int i = 0; i < datas.size(); i++) {
            String userId = datas.get(i).getFriendId();
            if (!userId.equals("add") && !userId.equals("del")) {
                memberList.add(userId);
            }
        }
    }

    public EditLabelAdapter(Context context, List<Label.DateBean.Members> datas, String lableID, String lableName) {
        super(context, R.layout.label_icon_del, datas);
        list = datas;
        memberList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            String userId = datas.get(i).getFriendId();
            if (!userId.equals("add") && !userId.equals("del")) {
                memberList.add(userId);
            }
        }
        this.lableID = lableID;
        this.lableName = lableName;
    }

    @Override
    protected void convert(ViewHolder holder, Label.DateBean.Members item, final int position) {
        ImageView imageView = holder.getView(R.id.iv_avatar);
        TextView tv_name = holder.getView(R.id.tv_name);
        final TextView tv_del = holder.getView(R.id.tv_del);
        if (item != null) {
            if (!TextUtils.isEmpty(item.getMemoName())) {
                tv_name.setText(item.getMemoName());
                tv_name.setVisibility(View.VISIBLE);
            } else {
                tv_name.setText("");
            }
            int resId = R.drawable.icon_chat_default_photo_square;
            // The sentinel cells get their own drawables and hide the name and delete mark. The
            // tag set here picks the click action later.
            if (TextUtils.equals("add", item.getFriendId())) {
                resId = R.drawable.img_group_add;
                tv_del.setVisibility(View.GONE);
                LogUtils.i("add");
                tv_name.setText("");
                imageView.setTag("add");
            } else if (TextUtils.equals("del", item.getFriendId())) {
                resId = R.drawable.img_group_del;
                LogUtils.i("del");
                imageView.setTag("del");
                tv_name.setText("");
                tv_del.setVisibility(View.GONE);
            } else if (TextUtils.equals("white", item.getFriendId())) {
                resId = R.drawable.bg_white;
                tv_del.setVisibility(View.GONE);
                imageView.setTag("white");
                tv_name.setText("");
            } else {
                imageView.setTag("friend");
            }
            // The avatar URL and the drawable chosen above go to the image loader together, so
            // sentinel cells show their icon.
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(imageView, BaseImageUtils.getImageUrl(item.getAvatar(), 1), resId));
            // The listener captures the bind-time position, which each handler uses as an index
            // into the list.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (view.getTag().equals("add")) {
                        Intent intent = new Intent(mContext, ChooseAddMemberLabelActivity.class);
                        intent.putStringArrayListExtra("members", memberList);
                        intent.putExtra("label_id", lableID);
                        intent.putExtra("label_name", lableName);
                        mContext.startActivity(intent);
                    } else if (view.getTag().equals("del")) {
                        // Removes the del cell, then the entry just before it; in a list ending
                        // with add, del, that entry is the add cell.
                        deleteMode = true;
                        list.remove(position);//移除删除按钮
                        list.remove(position - 1);//删除选中的成员头像
                        // Pads to the next multiple of five and adds five blanks when the size
                        // already is one. For example, 7 cells give 7 % 5 = 2, so n = 3 and the
                        // list grows to 10.
                        int n = 5 - list.size() % 5;
                        // The index field is stored here but not read by any other method.
                        index = list.size() - 1;
                        LogUtils.i(n + "");
                        for (int i = 0; i < n; i++) {
                            Label.DateBean.Members members = new Label.DateBean.Members();
                            members.setFriendId("white");
                            list.add(members);
                        }
                        updateList(list);
                    } else if (view.getTag().equals("white")) {
                        // Strips every blank cell, then puts the add cell back if it is missing.
                        List<Label.DateBean.Members> withoutPadding = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (!list.get(i).getFriendId().equals("white")) {
                                withoutPadding.add(list.get(i));
                            }
                        }
                        list.clear();
                        list.addAll(withoutPadding);
                        boolean hasAdd = false;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getFriendId().equals("add")) {
                                hasAdd = true;
                            }
                        }
                        if (!hasAdd) {
                            Label.DateBean.Members members = new Label.DateBean.Members();
                            members.setFriendId("add");
                            list.add(members);
                        }
                        //剩下一个add按钮的，不显示删除按钮
                        if (list.size() != 1 || !list.get(0).getFriendId().equals("add")) {
                            Label.DateBean.Members members = new Label.DateBean.Members();
                            members.setFriendId("del");
                            list.add(members);
                        }
                        // Leaving delete mode hides all delete marks on the redraw that updateList
                        // triggers.
                        deleteMode = false;
                        updateList(list);

                    } else {
                        if (deleteMode) {
                            // Example: [A, B, C, white, white] with B tapped becomes [A, C] once
                            // blanks are stripped, then 2 % 5 = 2 gives three blanks, making five
                            // cells.
                            list.remove(position);
                            index = position;
                            LogUtils.i(list.size() + "sss");
                            List<Label.DateBean.Members> withoutPadding = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                if (!list.get(i).getFriendId().equals("white")) {
                                    withoutPadding.add(list.get(i));
                                }
                            }
                            list.clear();
                            list.addAll(withoutPadding);
                            LogUtils.i(list.size() + "wwww");
                            // Removing the last member leaves only the add cell, so the grid is
                            // never empty.
                            if (list.size() == 0) {
                                Label.DateBean.Members members = new Label.DateBean.Members();
                                members.setFriendId("add");
                                list.add(members);
                            }

                            int n = 5 - list.size() % 5;
                            LogUtils.i(n + "");
                            for (int i = 0; i < n; i++) {
                                Label.DateBean.Members members = new Label.DateBean.Members();
                                members.setFriendId("white");
                                list.add(members);
                            }
                            updateList(list);
                        } else {
                            // Outside delete mode, a member tap opens that friend's profile
                            // through the router.
                            ARouterUtils.getFriendARouter().goFriendInfoActivity(item.getFriendId());
                        }
                    }

                }
            });
            // In delete mode the mark shows on member cells only; each sentinel id hides it again.
            if (deleteMode) {
                tv_del.setVisibility(View.VISIBLE);
                if (TextUtils.equals("white", item.getFriendId())) {
                    tv_del.setVisibility(View.GONE);
                }
                if (TextUtils.equals("add", item.getFriendId())) {
                    tv_del.setVisibility(View.GONE);
                }
                if (TextUtils.equals("del", item.getFriendId())) {
                    tv_del.setVisibility(View.GONE);
                }
            } else {
                tv_del.setVisibility(View.GONE);
            }

        }
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * Clears and refills memberList from the current list so the chooser always gets up-to-date
     * members, then asks the base adapter to redraw.
     */
    public void updateList(List<Label.DateBean.Members> list) {
        this.list = list;
        memberList.clear();
        for (int i = 0; i < this.list.size(); i++) {
            String userId = this.list.get(i).getFriendId();
            if (!userId.equals("add") && !userId.equals("del")) {
                memberList.add(userId);
            }
        }
        notifyDataSetChanged();
    }

    public List<Label.DateBean.Members> getList() {
        return list;
    }

    /**
     * Only the field is replaced: memberList is not rebuilt and no redraw is requested.
     */
    public void setList(List<Label.DateBean.Members> list) {
        this.list = list;
    }

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }
}
