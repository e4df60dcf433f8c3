/*
 * Lets the user pick one recent conversation as the target for forwarding a chat message, sending
 * a contact card or sending an image. The intent extras decide the mode (type) and carry the
 * payload: a message bean, a card model, a name or an image path. The presenter loads the recent
 * conversations into nearChatDatas, and a search box filters them by name, full pinyin or pinyin
 * initials by rebuilding the adapter. A tap on an item shows a confirmation dialog for the mode,
 * and confirming sends through a ChatFragmentPresenter aimed at the chosen conversation and then
 * closes the screen.
 */
package dorletec.com.immodule.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.ChoseNearChatAdapter;
import dorletec.com.immodule.bean.AtMessageContent;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.contract.SingleSendChooseContract;
import dorletec.com.immodule.presenter.ChatFragmentPresenter;
import dorletec.com.immodule.presenter.SingleSendChoosePresenter;
import dorletec.com.immodule.widget.IMDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选转发、发送名片
 */
@Route(path = "/IMModule/SingleSendChooseActivity")
public class SingleSendChooseActivity extends MyBaseRxActivity<SingleSendChoosePresenter> implements SingleSendChooseContract.SendView {
    private List<ConversationBean> nearChatDatas;
    private ChoseNearChatAdapter choseNearChatAdapter;
    private CommonTitle ctv_title;
    private RecyclerView rv_near_chat;
    /**
     * Only ever false in this class, so item taps always follow the single-choice branch.
     */
    private boolean isMoreChoose = false;
    private EditText et_search;
    /**
     * Intent extra keys; each is read only if present, so missing ones leave the field null or at
     * its default.
     */
    public static final String SEND_CONTONT = "send_content";
    public static final String FROM_TYPE = "from_type";
    public static final String FROM_NAME = "from_name";
    public static final String FROM_CARD = "from_card";
    public static final String FROM_IMAGE_PATH = "from_image_path";
    private ChatMessageBean intentBean;
    private String cardDetailModel;
    /**
     * Mode from the previous screen; defaults to forwarding a message when FROM_TYPE is absent.
     * The three modes are the string constants that follow.
     */
    private String type = TYPE_FORWARD_MESSAGE; //上个页面传来的TYPE
    public static final String TYPE_FORWARD_MESSAGE = "2";
    public static final String TYPE_SEND_CARD = "1";
    public static final String TYPE_IMAGE = "0";
    private String name;
    private String fromImagePath;
    private ChatFragmentPresenter chatFragmentPresenter;

    @Override
    protected SingleSendChoosePresenter createPresenter() {
        return createSingleSendChoosePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_send_choose;
    }

    @Override
    protected void initView() {
        ctv_title = findViewById(R.id.ctv_title);
        et_search = findViewById(R.id.et_search);
        rv_near_chat = findViewById(R.id.rv_near_chat);
        // Shared sender for the forward and image paths; its target is set on each confirm through
        // setGroup and setChatTo, so the empty target given here is never sent to.
        chatFragmentPresenter = new ChatFragmentPresenter(false, "");

        if (getIntent().hasExtra(SEND_CONTONT)) {
            intentBean = (ChatMessageBean) getIntent().getSerializableExtra(SEND_CONTONT);
        }

        if (getIntent().hasExtra(FROM_IMAGE_PATH)) {
            fromImagePath = getIntent().getStringExtra(FROM_IMAGE_PATH);
        }

        if (getIntent().hasExtra(FROM_TYPE)) {
            type = getIntent().getStringExtra(FROM_TYPE);
        }

        if (getIntent().hasExtra(FROM_NAME)) {
            name = getIntent().getStringExtra(FROM_NAME);
        }

        if (getIntent().hasExtra(FROM_CARD)) {
            cardDetailModel = getIntent().getStringExtra(FROM_CARD);
        }

        nearChatDatas = new ArrayList<>();
        choseNearChatAdapter = new ChoseNearChatAdapter(this, nearChatDatas);
        rv_near_chat.setLayoutManager(new LinearLayoutManager(this));
        rv_near_chat.setAdapter(choseNearChatAdapter);
        initAdapterClick();

        // textChanges also emits the current text when subscribed, so an adapter over the full
        // list is set at once. Every later change builds a fresh adapter and list, leaving
        // nearChatDatas itself untouched.
        RxTextView.textChanges(et_search).subscribe(new MySubscribe<CharSequence>() {
            @Override
            public void onNext(CharSequence s) {
                List<ConversationBean> datas = new ArrayList<>();
                // An empty query shows every recent conversation again.
                if (TextUtils.isEmpty(s)) {
                    choseNearChatAdapter = new ChoseNearChatAdapter(SingleSendChooseActivity.this, nearChatDatas);
                } else {
                    for (ConversationBean bean : nearChatDatas) {
                        String name = "";
                        if (!TextUtils.isEmpty(bean.getSessionName())) {
                            name = bean.getSessionName();
                        }
                        // Conversations without a session name never match a non-empty query.
                        if (!TextUtils.isEmpty(name)) {
                            StringBuilder pinyinStr = new StringBuilder();
                            StringBuilder pinyinShortStr = new StringBuilder();
                            char[] chars = name.toCharArray();
                            for (char aChar : chars) {
                                // Characters that give no pinyin are skipped, so they add nothing
                                // to either the full pinyin or the initials.
                                String pinyin = Pinyin.toPinyin(aChar);
                                if (!TextUtils.isEmpty(pinyin)) {
                                    pinyinStr.append(pinyin);
                                    pinyinShortStr.append(pinyin.charAt(0));
                                }
                            }
                            LogUtils.i("拼音是：" + pinyinStr + "  简拼是：" + pinyinShortStr);
                            // Matches when the raw name contains the query, or when the lowercased
                            // full pinyin or initials start with it. Example: if the two
                            // characters of a name yield "zhang" and "san", the full string is
                            // "zhangsan" and the initials are "zs", so "zha" and "zs" both match.
                            // The query is lowercased too, so "ZS" matches as well.
                            if (name.contains(s)
                                    || pinyinStr.toString().toLowerCase().startsWith(s.toString().toLowerCase())
                                    || pinyinShortStr.toString().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                datas.add(bean);
                            }
                        }
                    }
                    choseNearChatAdapter = new ChoseNearChatAdapter(SingleSendChooseActivity.this, datas);
                }
                // A new adapter has no click listener, so it must be attached again after each
                // swap.
                rv_near_chat.setAdapter(choseNearChatAdapter);
                initAdapterClick();
            }
        });

        ctv_title.setOnTitleClick(new CommonTitle.OnTitleClick() {
            @Override
            public void onRightIvClick(View v) {

            }

            @Override
            public void onRightTvClick(View v) {

            }

            @Override
            public void onLeftIvClick(View v) {

            }
        });
    }

    /**
     * Click handling is bound to the current adapter instance and reads items from that adapter's
     * data, so positions refer to the filtered list on screen.
     */
    private void initAdapterClick() {
        choseNearChatAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                if (isMoreChoose) {  //如果是多选
                    ctv_title.setTitleRight("发送");
                    boolean isSelect = !choseNearChatAdapter.getDatas().get(position).isSelect();
                    choseNearChatAdapter.getDatas().get(position).setSelect(isSelect);
                    choseNearChatAdapter.notifyDataSetChanged();
                } else { //单选
                    //标识群聊还是单聊 true： 群聊
                    boolean chatToGroup = false;
                    // Card mode shows its own dialog and returns; image mode builds a preview bean
                    // and falls through to the forward dialog, as does the forward mode.
                    switch (type) {
                        case TYPE_SEND_CARD: //发送名片
                            String headUrl = BaseImageUtils.getImageUrl(
                                    choseNearChatAdapter.getDatas().get(position).getSessionIcon(),
                                    2);
                            // Session type "5" is treated as a group chat; every other value, "3"
                            // included, goes to a single chat.
                            switch (choseNearChatAdapter.getDatas().get(position).getSessionType()) {
                                case "5":
                                    chatToGroup = true;
                                    break;
                                case "3":

                                default:
                                    chatToGroup = false;
                                    break;
                            }
                            // The card dialog callback needs a final copy of the flag, and it
                            // builds a presenter aimed at the chosen conversation instead of
                            // reusing the shared one.
                            final boolean finalChatToGroup = chatToGroup;
                            IMDialog.showSendCardDialog(SingleSendChooseActivity.this,
                                    chatToGroup, headUrl, choseNearChatAdapter.getDatas().get(position).getSessionName(),
                                    name, new IMDialog.OnCardSendClickListener() {
                                        @Override
                                        public void onCardSendClick(String desc) {
                                            ChatFragmentPresenter presenter = new ChatFragmentPresenter(
                                                    finalChatToGroup, choseNearChatAdapter.getDatas().get(position).getTargetId());
                                            presenter.sendCardMessage(cardDetailModel, name, desc);
                                            finish();
                                        }
                                    });
                            return;
                        case TYPE_IMAGE: //发送图片
                            ConversationBean bean = choseNearChatAdapter.getDatas().get(position);
                            // The image bean is only used by showForward to preview the item; the
                            // actual send on confirm uses fromImagePath directly.
                            intentBean = ChatMessageBean.createImageSendMessage(bean.getTargetId(),
                                    TextUtils.equals("5", bean.getSessionType()),
                                    fromImagePath);
                            break;
                    }
                    IMDialog.showForward(SingleSendChooseActivity.this, choseNearChatAdapter.getDatas().get(position),
                            intentBean, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The item is looked up again on confirm, and the shared
                                    // presenter is retargeted before any send so it goes to this
                                    // conversation.
                                    ConversationBean targetBean = choseNearChatAdapter.getDatas().get(position);
                                    chatFragmentPresenter.setGroup(TextUtils.equals(targetBean.getSessionType(), "5"));
                                    chatFragmentPresenter.setChatTo(targetBean.getTargetId());
                                    if(TextUtils.equals(type,TYPE_IMAGE)){
                                        chatFragmentPresenter.sendImageMessage(fromImagePath);
                                        finish();
                                    }else {
                                        // Each message type goes to its own forward method; TEXT
                                        // and CARD are both resent as plain text from the stored
                                        // content.
                                        if (intentBean.getType() == ChatMessageBean.Type.TEXT ||
                                                intentBean.getType() == ChatMessageBean.Type.CARD) {

                                            chatFragmentPresenter.sendTextMessage(intentBean.getContent());

                                        } else if (intentBean.getType() == ChatMessageBean.Type.IMAGE) {

                                            chatFragmentPresenter.forwardImageMessage(intentBean.getContent(),
                                                    intentBean.getLocalFilePath());

                                        } else if (intentBean.getType() == ChatMessageBean.Type.VIDEO) {

                                            chatFragmentPresenter.forwardVideoMessage(intentBean.getContent(),
                                                    intentBean.getLocalFilePath());

                                        } else if (intentBean.getType() == ChatMessageBean.Type.LOCATION) {

                                            chatFragmentPresenter.forwardLocationMessage(intentBean.getContent(),
                                                    intentBean.getLocalFilePath());

                                        } else if (intentBean.getType() == ChatMessageBean.Type.FILE) {

                                            chatFragmentPresenter.forwardFileMessage(intentBean.getContent(),
                                                    intentBean.getLocalFilePath());

                                        } else if (intentBean.getType() == ChatMessageBean.Type.AT) {

                                            // 此类型的内容为 JSON，只转发其中的文字
                                            AtMessageContent messageContent = GsonUtils.parseJsonWithGson(intentBean.getContent(),
                                                    AtMessageContent.class);
                                            // If the JSON does not parse, nothing is sent, but the
                                            // screen still closes below.
                                            if (messageContent != null) {
                                                chatFragmentPresenter.sendTextMessage(messageContent.getText());
                                            }

                                        } else if (intentBean.getType() == ChatMessageBean.Type.TEXT_AND_LINK) {

                                            chatFragmentPresenter.forwardLinkMessage(intentBean.getContent());

                                        } else if (intentBean.getType() == ChatMessageBean.Type.BIG_EMOJI) {

                                            LogUtils.i("lanxi", "要转发的消息信息：" + intentBean.toString());
                                            chatFragmentPresenter.forwardExpression(intentBean.getContent(), intentBean.getLocalFilePath());
                                        }
                                        // Reached for every forwarded type, including those with
                                        // no matching branch, which close the screen without
                                        // sending anything.
                                        finish();
                                    }
                                }
                            });
                }
            }

            @Override
            public boolean onItemLongClick(final View view, RecyclerView.ViewHolder holder, int position) {

                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the recent conversations; the result comes back through nearChatSuccess.
        mPresenter.getNearChat();
    }

    @Override
    public void nearChatSuccess(List<ConversationBean> datas) {
        // A null or empty result keeps the current list, so an empty reply never clears entries
        // already shown.
        if (datas != null && datas.size() > 0) {
            nearChatDatas.clear();
            nearChatDatas.addAll(datas);
            // Only redraws the adapter built over nearChatDatas; an adapter built for an active
            // search holds its own list and does not pick up the new entries.
            choseNearChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Protected factory used by createPresenter, so a subclass can supply a different presenter.
     */
    protected SingleSendChoosePresenter createSingleSendChoosePresenter() {
        return new SingleSendChoosePresenter();
    }
}
