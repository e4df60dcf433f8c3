/*
 * Shows a chat message list, passed in as a Serializable intent extra, as a four-column grid of
 * picture cells broken up by full-width time header rows. A floating label above the grid shows
 * the period of the first visible item. initView reads the list and builds the adapter with a
 * time-row delegate and a picture delegate. It then wires a span lookup, a click listener that
 * opens the full-screen viewer, and a scroll listener that updates the label. The one mDatas list
 * backs the adapter, the span lookup, the click handler and the label, so an adapter position
 * means the same entry in all four.
 */
package dorletec.com.immodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.AllChatPicAdapter;
import dorletec.com.immodule.adapter.delegate.AllPicItemIvDelegate;
import dorletec.com.immodule.adapter.delegate.AllPicItemTimeDelegate;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.utils.ChatUtils;

import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

public class AllChatPicActivity extends CommonBaseActivity {

    public static final String MESSAGE_LIST = "message_list";

    /**
     * Static launcher: the list travels under MESSAGE_LIST through putExtra's Serializable
     * overload, so the whole list is written into the intent.
     */
    public static void startActivity(Activity context, ArrayList<ChatMessageBean> messageBeanList) {
        Intent intent = new Intent(context, AllChatPicActivity.class);
        intent.putExtra(MESSAGE_LIST, messageBeanList);
        context.startActivity(intent);
    }

    private AllChatPicAdapter adapter;
    private ArrayList<ChatMessageBean> mDatas;
    private RecyclerView recyclerView;

    private TextView tv_time;

    /**
     * firstVisibleItemPosition is written by onScrolled and read in onScrollStateChanged;
     * currentScrollState keeps the latest RecyclerView scroll state.
     */
    private int firstVisibleItemPosition, currentScrollState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_chat_pic;
    }

    @Override
    protected void initView() {
        tv_time = findViewById(R.id.tv_time);
        recyclerView = findViewById(R.id.recyclerView);

        // Without the extra the else branch shows the error toast and closes the page instead of
        // building the grid.
        if (getIntent().hasExtra(MESSAGE_LIST)) {
            mDatas = (ArrayList<ChatMessageBean>) getIntent().getSerializableExtra(MESSAGE_LIST);
            if (mDatas == null || mDatas.size() == 0) {
                UiUtil.showToast("数据错误");
                finish();
            }

            adapter = new AllChatPicAdapter(this, mDatas);
            adapter.addItemViewDelegate(new AllPicItemTimeDelegate());
            adapter.addItemViewDelegate(new AllPicItemIvDelegate(this));
            // Four spans per row; the lookup below decides how many spans each item takes.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            // 时间标题占满一行，图片每行4个
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items whose group id equals the "helloTime" marker are time headers and take
                    // all four spans, so each one fills a row; every other item takes one span.
                    // For example a header followed by five pictures lays out as the header row, a
                    // row of four pictures, then one picture on a third row.
                    return mDatas.isEmpty() || TextUtils.equals(mDatas.get(position).getGroupId(), "helloTime") ? 4 : 1;
                }
            });

            recyclerView.setLayoutManager(gridLayoutManager);

            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The adapter position is also the index into mDatas, so the viewer gets the
                    // whole list plus that index; the tapped view is handed over as the shared
                    // element for the opening transition.
                    ChatPicScanActivity.startActivity(AllChatPicActivity.this, view, mDatas, position);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    currentScrollState = newState;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();

                    if (visibleItemCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE
                            && firstVisibleItemPosition >= totalItemCount - 1) {
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Each scroll step recomputes the first visible adapter position and derives
                    // the label from that item's send time.
                    firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    if (mDatas != null && mDatas.size() > 0) {
                        ChatMessageBean bean = mDatas.get(firstVisibleItemPosition);
                        long sendTime = bean.getSendTime();
                        // The week check comes first, so a message from the current week shows the
                        // week label even though it is also in the current month; anything older
                        // than the current month shows its year and month in the yyyy/MM pattern.
                        if (ChatUtils.isThisWeek(sendTime)) {
                            tv_time.setText("本周");
                        } else if (ChatUtils.isThisMonth(sendTime)) {
                            tv_time.setText("这个月");
                        } else {
                            tv_time.setText(FormatUtils.getFormat(sendTime, "yyyy/MM"));
                        }
                    }
                }
            });
        } else {
            UiUtil.showToast("数据错误");
            finish();
        }
    }
}
