/*
 * Shows official-account ("server") messages in a chat list, choosing between a single-card layout
 * and a multi-article layout per message. The type-support object created in the constructor
 * decides each message's view type from its kind and JSON content, and getLayoutId maps that type
 * to a layout. convert first fills the shared timestamp and then sends the holder to the fill
 * method for that type. The multi-article case builds a nested RecyclerView backed by
 * ServerMessageItemAdapter, and every article tap opens SimpleWebActivity, which needs mContext to
 * be an Activity.
 */
package dorletec.com.immodule.servermessage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.MultiItemCommonAdapter;
import dorletec.com.immodule.adapter.MultiItemTypeSupport;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.TextAndImgMessage;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.coreuimodule.base.widget.DividerDecoration;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The constants that follow are the view-type values returned by getItemViewType and switched on
 * in both getLayoutId and convert, so all three places must stay in step.
 */
public class ServerMessageAdapter extends MultiItemCommonAdapter<ChatMessageBean> {
    private static final int ITEM_TYPE_TEXT = 0;
    private static final int ITEM_TYPE_ONE = 1;
    private static final int ITEM_TYPE_TWO = 2;

    public ServerMessageAdapter(Context context, List<ChatMessageBean> mDatas) {
        super(context, mDatas, new MultiItemTypeSupport<ChatMessageBean>() {
            @Override
            public int getLayoutId(int position, ChatMessageBean data) {
                int layoutId = 0;

                // The layout is derived from the same classification used for binding, so a
                // message's layout always matches the fill method convert picks for it.
                int type = getItemViewType(position, data);

                switch (type) {
                    case ITEM_TYPE_TEXT:
                        layoutId = R.layout.item_server_message;
                        break;
                    // Single-article cards reuse the plain text layout; dealTextMessage hides its
                    // article parts while dealOneMessage shows them.
                    case ITEM_TYPE_ONE: //只有一条图文消息
                        layoutId = R.layout.item_server_message;
                        break;
                    case ITEM_TYPE_TWO: //中间有两条或者多条图文消息
                        layoutId = R.layout.item_server_more_message;
                        break;
                    default:
                        layoutId = R.layout.item_server_more_message;
                        break;
                }

                return layoutId;
            }

            @Override
            public int getViewTypeCount() {
                return 8;
            }

            @Override
            public int getItemViewType(int position, ChatMessageBean data) {
                // Starts as TEXT, so a TEXT_AND_PIC message with empty content, and any message of
                // another kind, falls through to the text type.
                int type = ITEM_TYPE_TEXT;
                //10,服务号消息
                if (data.getType() == ChatMessageBean.Type.TEXT) {
                    return ITEM_TYPE_TEXT;
                } else if (data.getType() == ChatMessageBean.Type.TEXT_AND_PIC) { //服务号消息
                    String content = data.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        LogUtils.i("消息内容：" + content);

                        // A leading "[" means a JSON array of articles: for example, 3 elements
                        // give ITEM_TYPE_TWO, while 1 or 0 elements give ITEM_TYPE_ONE.
                        if (content.startsWith("[")) { //如果以 [开始的消息，说明是图文消息，判断图文消息的个数
                            try {
                                JSONArray jsonArray = new JSONArray(content);
                                if (jsonArray.length() > 1) { //多条图文消息
                                    type = ITEM_TYPE_TWO;
                                } else { //一条图文消息
                                    type = ITEM_TYPE_ONE;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Content that starts with "[" but isn't valid JSON still gets the
                                // single-card type; dealOneMessage then leaves the card empty if
                                // Gson cannot parse it.
                                type = ITEM_TYPE_ONE;
                            }
                        } else {
                            // Content not starting with "[" is treated as one JSON object, which
                            // dealOneMessage parses directly.
                            type = ITEM_TYPE_ONE;
                        }
                    }
                }
                return type;
            }
        });
    }


    @Override
    public void convert(ViewHolder holder, final ChatMessageBean message, int position) {
        // The list timestamp is filled before the type switch, because tv_item_time is bound the
        // same way for every type.
        initCommonPage(holder, message, position);

        switch (getItemViewType(position)) {
            case ITEM_TYPE_TEXT:
                dealTextMessage(holder, message, position);
                break;
            case ITEM_TYPE_ONE:
                dealOneMessage(holder, message, position);
                break;
            case ITEM_TYPE_TWO:
                dealTwoMessage(holder, message, position);
                break;

        }

    }

    private void dealTextMessage(ViewHolder holder, ChatMessageBean message, int position) {
        RelativeLayout rlDetail = holder.getView(R.id.rl_view_detail);
        View viewDivide = holder.getView(R.id.view_divide);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_detail_time);
        TextView tvContent = holder.getView(R.id.tv_item_content);
        ImageView ivImage = holder.getView(R.id.iv_article_image);

        tvTitle.setText(message.getNickName());

        long msgTime = message.getSendTime();

        // The date in the card header is month and day only, such as "03月07日", while the list
        // timestamp above the card uses FormatUtils.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

        tvTime.setText(sdf.format(new Date(msgTime)));

        // A text message has no link or picture, so the detail row, its divider and the image are
        // hidden, and only the raw content is shown.
        rlDetail.setVisibility(View.GONE);
        viewDivide.setVisibility(View.GONE);
        ivImage.setVisibility(View.GONE);

        tvContent.setText(message.getContent());
    }

    //处理只有一条图文消息的情况
    private void dealOneMessage(ViewHolder holder, ChatMessageBean message, int position) {
        final RelativeLayout rlDetail = holder.getView(R.id.rl_view_detail);
        final View viewDivide = holder.getView(R.id.view_divide);
        final View rlContent = holder.getView(R.id.rl_content);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_detail_time);
        TextView tvContent = holder.getView(R.id.tv_item_content);
        ImageView ivImage = holder.getView(R.id.iv_article_image);

        // The nickname is shown first, and a successfully parsed article replaces it with the
        // article title below.
        tvTitle.setText(message.getNickName());

        long msgTime = message.getSendTime();

        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

        tvTime.setText(sdf.format(new Date(msgTime)));
        ivImage.setVisibility(View.VISIBLE);


        String content = message.getContent();

        // With empty content nothing below runs, so only the nickname and date are updated.
        if (!TextUtils.isEmpty(content)) {
            TextAndImgMessage textAndImgMessage = null;
            // An array yields its first article only. This also covers single-element arrays,
            // which getItemViewType classifies as ITEM_TYPE_ONE.
            if (content.startsWith("[")) { //图文消息
                List<TextAndImgMessage> messageList = GsonUtils.parseJsonArrayWithGson(content, TextAndImgMessage.class);

                if (messageList != null && messageList.size() > 0) {
                    textAndImgMessage = messageList.get(0);
                }
            } else {
                textAndImgMessage = GsonUtils.parseJsonWithGson(message.getContent(), TextAndImgMessage.class);
            }

            if (textAndImgMessage != null) {
                final String url = textAndImgMessage.getUrl();

                tvTitle.setText(textAndImgMessage.getTitle());
                tvContent.setText(textAndImgMessage.getDigest());
                LogUtils.i("图片内容时：" + textAndImgMessage.getCover().toString());
                // A cover whose text is empty clears the ImageView so a reused view does not keep
                // the previous message's picture.
                if (!TextUtils.isEmpty(textAndImgMessage.getCover().toString())) {
                    String imageUrl = BaseImageUtils.getImageUrl(textAndImgMessage.getCover().toString());
                    ImageLoaderManager.getInstance().showSimpleImage(ivImage, imageUrl);
                } else {
                    ivImage.setImageDrawable(null);
                }

                // The "view detail" row and its divider appear only when the article has a link,
                // since tapping does nothing without one.
                if (!TextUtils.isEmpty(url)) {
                    rlDetail.setVisibility(View.VISIBLE);
                    viewDivide.setVisibility(View.VISIBLE);
                } else {
                    rlDetail.setVisibility(View.GONE);
                    viewDivide.setVisibility(View.GONE);
                }

                final String title = textAndImgMessage.getTitle();
                // The listener is replaced on every bind, so a reused view never opens the
                // previous message's link. The click itself checks the url again.
                rlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(url)) {
                            toWebActivity(url, title);
                        }
                    }
                });
            } else {
                // When parsing fails, the card is reset to an empty, non-clickable state so
                // leftovers from a reused view don't show.
                rlContent.setOnClickListener(null);
                tvContent.setText("");
                ivImage.setVisibility(View.GONE);
                rlDetail.setVisibility(View.GONE);
                viewDivide.setVisibility(View.GONE);
            }
        }
    }

    private void dealTwoMessage(ViewHolder holder, ChatMessageBean message, int position) {
        RelativeLayout rlTop = holder.getView(R.id.rl_top);
        ImageView ivImage = holder.getView(R.id.iv_article_image);
        TextView tvTitle = holder.getView(R.id.tv_title);

        final RecyclerView rvList = holder.getView(R.id.rl_message_item);


        // Content is expected to be a JSON array here, because getItemViewType chooses this type
        // only for arrays with more than one element.
        List<TextAndImgMessage> messageList = GsonUtils.parseJsonArrayWithGson(message.getContent(), TextAndImgMessage.class);

        // The bind requires at least two articles: the first fills the top banner and the rest go
        // into the nested list.
        if (messageList != null && messageList.size() > 1) {
            final TextAndImgMessage topMessage = messageList.get(0);
            tvTitle.setText(topMessage.getTitle());

            LogUtils.i("图片内容时：" + topMessage.getCover().toString());
            if (!TextUtils.isEmpty(topMessage.getCover().toString())) {
                String imageUrl = BaseImageUtils.getImageUrl(topMessage.getCover().toString());

                // The banner image is loaded at the screen width minus 30dp by 190dp, so the
                // bitmap is decoded close to the size it is shown at.
                ImageLoaderOptions imageLoaderOptions = new ImageLoaderOptions.Builder(ivImage, imageUrl)
                        .override(SizeUtils.getScreenWidth(mContext) - SizeUtils.dp2px(mContext, 30), SizeUtils.dp2px(mContext, 190))
                        .build();
                ImageLoaderManager.getInstance().showImage(imageLoaderOptions);
            } else {
                ivImage.setImageDrawable(null);
            }

            if (!TextUtils.isEmpty(topMessage.getUrl())) {
                rlTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toWebActivity(topMessage.getUrl(), topMessage.getTitle());
                    }
                });
            } else {
                // recycled item views may still hold the listener of a previous message
                rlTop.setOnClickListener(null);
            }



            // The tag marks a RecyclerView that already has its divider; without it, each rebind
            // of a reused view would stack another decoration and draw extra divider lines.
            if (rvList.getTag(R.id.rl_message_item) == null) {
                rvList.addItemDecoration(new DividerDecoration(mContext));
                rvList.setTag(R.id.rl_message_item, Boolean.TRUE);
            }
            rvList.setLayoutManager(new LinearLayoutManager(mContext));

            // The nested list gets articles from index 1 on. For example, 4 parsed articles show
            // index 0 as the banner and 3 rows below it.
            final List<TextAndImgMessage> subList = messageList.subList(1, messageList.size());

            ServerMessageItemAdapter adapter = new ServerMessageItemAdapter(mContext, subList);
            rvList.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position is relative to subList, so row 0 opens the second article of
                    // the message.
                    toWebActivity(subList.get(position).getUrl(), subList.get(position).getTitle());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    private void initCommonPage(ViewHolder holder, ChatMessageBean message, int position) {
        TextView tvTime = holder.getView(R.id.tv_item_time);

        // tv_item_time must exist in both layouts, since this runs for every view type.
        tvTime.setText(FormatUtils.getNewChatTime(message.getSendTime()));
    }

    /**
     * Appends to the end of the list and refreshes the whole list; scrolling to the new item is
     * left to the caller.
     */
    public void addMsgToBottom(ChatMessageBean chatMessageBean) {
        mDatas.add(chatMessageBean);
        notifyDataSetChanged();
    }

    private void toWebActivity(String url, String title) {
        // The cast needs the adapter to have been built with an Activity context; any other
        // Context fails here with a ClassCastException.
        SimpleWebActivity.startActivity((Activity) mContext, url, title);
    }

}
