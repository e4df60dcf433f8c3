/*
 * Binds friend-circle posts into item_moments rows, each a MomentsItemView that renders the post
 * through initView. Every menu action from the view is forwarded to the AdapterListener with the
 * row's shifted position. The view is also recorded in a map under that position, so the host can
 * reach it later through getItemView.
 */
package dorletec.com.friendcirclemodule.friendcircle.adapter;

import android.content.Context;
import android.view.View;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleDomain;
import dorletec.com.friendcirclemodule.widget.MomentsItemView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentsAdapter extends CommonAdapter<FriendCircleDomain.DataBean.ListBean> {

    /**
     * Set by setListener; every forwarding callback checks it for null first, so actions that
     * happen before it is set are dropped.
     */
    private AdapterListener adapterListener;
    /**
     * Keyed by the shifted position computed in convert, not by adapter position; an entry is
     * overwritten whenever another view binds to the same key.
     */
    private Map<Integer, MomentsItemView> views = new HashMap<>();

    public MomentsAdapter(Context context, List<FriendCircleDomain.DataBean.ListBean> datas) {
        super(context, R.layout.item_moments, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final FriendCircleDomain.DataBean.ListBean circle, int position) {
        //给每个item设置属性
        final MomentsItemView item = holder.getView(R.id.main);
        // Positions above 0 are moved down by one, so adapter position 3 becomes 2, and positions
        // 0 and 1 both become 0.
        if (position != 0) {
            position = position - 1;
        }
        // initView renders the post before the listener is attached; the callbacks use
        // itemPosition, which is fixed at bind time.
        item.initView(circle);
        // A final copy is needed so the anonymous listener can capture the shifted value.
        final int itemPosition = position;
        item.setOnMenuClickListener(new MomentsItemView.OnMenuClickListener() {
            @Override
            public void onUserClicked(String userId) {
                if (adapterListener != null) {
                    adapterListener.onUserClicked(itemPosition, userId);
                }
            }

            @Override
            public void onGoodIconClicked(String objectId) {
                if (adapterListener != null) {
                    adapterListener.onPraised(itemPosition, objectId);
                }
            }

            @Override
            public void onCommentIconClicked(String objectId) {
                if (adapterListener != null) {
                    adapterListener.onCommented(itemPosition, objectId);
                }
            }

            @Override
            public void onCancelGoodClicked(String objectId) {
                if (adapterListener != null) {
                    adapterListener.onCancelPraised(itemPosition, objectId);
                }
            }

            @Override
            public void onCommentDeleteCilcked(View view, String replyId, String content, String objectId) {
                if (adapterListener != null) {
                    adapterListener.onCommentDelete(view, itemPosition, replyId, content, objectId);
                }
            }

            @Override
            public void onDeleted(String objectId) {
                if (adapterListener != null) {
                    adapterListener.onDeleted(itemPosition, objectId);
                }
            }

            @Override
            public void onImageListClicked(View View, int index, ArrayList<String> urlList) {
                if (adapterListener != null) {
                    adapterListener.onImageClicked(View, itemPosition, index, urlList);
                }
            }

            // The location callback is the only one that passes no position.
            @Override
            public void onLocationClicked(String location) {
                if (adapterListener != null) {
                    adapterListener.onLocationClick(location);
                }
            }
        });
        setItemView(position, item);
    }


    private void setItemView(int position, MomentsItemView itemView) {
        views.put(position, itemView);
    }

    /**
     * Returns null for a position that has not been bound, as HashMap.get does for a missing key.
     */
    public MomentsItemView getItemView(int position) {
        return views.get(position);
    }

    public void setListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }
}
