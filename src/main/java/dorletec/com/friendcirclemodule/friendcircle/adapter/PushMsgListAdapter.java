/*
 * Binds push-message rows in a RecyclerView list, and each row shows the sender nickname, the
 * formatted creation time, an avatar, a title and link-aware notice text. convert fills one row
 * and wires its click handlers, which all forward to the one onContentClickListener set through
 * setOnContentClickListener. Tapping the owner area or the notice text reports onContentClick. The
 * swipe menu's delete button closes the menu and then reports onSwipeLayoutClick with function
 * code 1. Each handler reads the listener field at click time, so it can be set before or after
 * binding, and clicks do nothing while it is null.
 */
package dorletec.com.friendcirclemodule.friendcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.bean.PushMsgListBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.zenvatra.coreuimodule.base.widget.swipelayout.SwipeLayout;
import com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.view.QMUILinkTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PushMsgListAdapter extends CommonAdapter<PushMsgListBean.DataBean.ListBean> {

    /**
     * Shared by every handler created in convert, so replacing it changes the callback for rows
     * that are already bound.
     */
    private onContentClickListener onContentClickListener;


    /**
     * Every row inflates item_push_msg, and the given list is handed to CommonAdapter as the data
     * behind the rows.
     */
    public PushMsgListAdapter(Context context, List<PushMsgListBean.DataBean.ListBean> data) {
        super(context, R.layout.item_push_msg, data);
    }

    @Override
    protected void convert(ViewHolder holder, final PushMsgListBean.DataBean.ListBean t, final int position) {
        holder.setText(R.id.tv_name, t.getNickName());
        String time = t.getCreateDate();
        // The raw createDate string is reformatted with the pattern yyyy-MM-dd  HH:mm, which has
        // two spaces between the date and the time.
        String date = FormatUtils.getFormat(time, "yyyy-MM-dd  HH:mm");
        holder.setText(R.id.tv_time, date);
        ImageView avatar = holder.getView(R.id.iv_avatar);
        String photo = t.getPhoto();
        // A non-empty photo key is resolved to an image URL and loaded through ImageLoaderManager,
        // with the launcher icon passed as the default resource. A null or empty key sets that
        // icon directly, so a recycled row is always given a new avatar.
        if (!TextUtils.isEmpty(photo)) {
            String mFileKey = BaseImageUtils.getImageUrl(photo);
            int res;
            // ProductUtil.isIntelligentMan() chooses between the two launcher icons, and the
            // empty-photo branch below repeats the same choice.
            if (ProductUtil.isIntelligentMan()) {
                res = R.mipmap.ic_launcher_man;
            } else {
                res = R.mipmap.ic_launcher;
            }
            ImageLoaderOptions options = BaseImageOptions.getCommonOption(avatar, mFileKey, res);
            ImageLoaderManager.getInstance().showImage(options);
        } else {
            if (ProductUtil.isIntelligentMan()) {
                avatar.setImageResource(R.mipmap.ic_launcher_man);
            } else {
                avatar.setImageResource(R.mipmap.ic_launcher);
            }
        }
        final RelativeLayout pushOwnerView = holder.getView(R.id.rl_push_owner);

        LinearLayout itemView = holder.getView(R.id.ll_item);
        TextView title = holder.getView(R.id.tv_title);
        QMUILinkTextView notice = holder.getView(R.id.tv_notice);
        String titleText = t.getMediaTitle();
        // A null or empty media title falls back to a fixed default title, so the title view is
        // never left blank.
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        } else {
            title.setText("最新消息");
        }
        String content = t.getMediaContent();
        // Null or empty content is shown as an empty string, which overwrites any text left from a
        // recycled row.
        notice.setText(TextUtils.isEmpty(content) ? "" : content);
        // LinkMovementMethod lets link spans in the notice text take touches; without it, tapping
        // a link would not reach those spans.
        notice.setMovementMethod(LinkMovementMethod.getInstance());
        notice.setOnLinkClickListener(new QMUILinkTextView.OnLinkClickListener() {
            @Override
            public void onTelLinkClick(String phoneNumber) {
            }

            @Override
            public void onMailLinkClick(String mailAddress) {
            }

            @Override
            public void onWebUrlLinkClick(String url) {
            }
        });
        final SwipeLayout swipeLayout = holder.getView(R.id.swipeLayout);
        LinearLayout swipeDelete = holder.getView(R.id.swipe_remove_msg);
        swipeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is closed before the callback, so the row is back in its resting state
                // even if the listener removes or refreshes it.
                swipeLayout.closeDeleteMenu();
                if (onContentClickListener != null) {
                    // 1: delete action from the swipe menu
                    onContentClickListener.onSwipeLayoutClick(position, 1, view, swipeLayout);
                }
            }
        });

        // The owner area and the notice text both report onContentClick with the position the row
        // had when it was bound. Only the view argument tells the two sources apart.
        pushOwnerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onContentClickListener != null) {
                    onContentClickListener.onContentClick(position, view);
                }
            }
        });
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onContentClickListener != null) {
                    onContentClickListener.onContentClick(position, view);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, and passing null turns off every row callback.
     */
    public void setOnContentClickListener(PushMsgListAdapter.onContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }


    /**
     * onContentClick fires for the owner area and the notice text. onSwipeLayoutClick fires from
     * the swipe menu, where function 1 means delete, and it also receives that row's SwipeLayout.
     */
    public interface onContentClickListener {

        void onContentClick(int position, View view);

        void onSwipeLayoutClick(int position, int function, View view, SwipeLayout swipeLayout);
    }
}
