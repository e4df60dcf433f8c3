/*
 * Picks how each chat message row is drawn: the constructor registers a pair of item delegates for
 * each message kind, one with a left layout for received messages and one with a right layout for
 * sent ones. Each pair overrides isForViewType to claim only its own kind and direction. Every
 * delegate is given the same message list, session id and a reference back to this adapter, so a
 * message appended by addMsgToBottom lands in the list they all hold. Click callbacks reach the
 * delegates later through setOnContentClickListener, and a separately set list of work-node
 * members is held here.
 */
package dorletec.com.immodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.BaseAtMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseBigEmojiDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseCardMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseFileMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseGroupNoticeMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseImageMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseLocationMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseNoteMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BasePendingMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BasePendingWorkMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseReportWorkMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseSignMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseTextLinkMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseTextMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseUnKnowMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseVideoMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseVoiceMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseWorkMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.BaseWorkNodeMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.CenterMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.InviteJoinGroupMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.NoFriendMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.MultiItemTypeAdapter;
import dorletec.com.immodule.bean.AtMessageContent;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.work.bean.WorkNodeMemberBean;

import com.zenvatra.corelib.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊  会话 聊天记录Adapter
 */
public class NewChatAdapter extends MultiItemTypeAdapter<ChatMessageBean> {

    /**
     * Null until setWorkNodeMemberBeanList is called; the setter keeps the caller's list itself,
     * so removeNodeId deletes from that same list.
     */
    private List<WorkNodeMemberBean> workNodeMemberBeanList;

    /**
     * Two matching schemes are mixed below: some pairs test getType() together with getDirect(),
     * while others compare getMsgType() against one code that already carries the direction.
     * Throughout, left layouts go with RECEIVE and right layouts with SEND, and datas is the same
     * list object that addMsgToBottom later grows.
     */
    public NewChatAdapter(Context context, List<ChatMessageBean> datas, String mSessionId) {
        super(context, datas);
        //文本类消息(左)
        addItemViewDelegate(new BaseTextMessageDelegate(context, R.layout.item_chat_left_text, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                // Plain text is matched on type plus direction rather than on a combined
                // getMsgType() code.
                return item.getType() == ChatMessageBean.Type.TEXT && item.getDirect() == ChatMessageBean.Direct.RECEIVE;
            }
        });
        //文本类消息(右)
        addItemViewDelegate(new BaseTextMessageDelegate(context, R.layout.item_chat_right_text, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getType() == ChatMessageBean.Type.TEXT && item.getDirect() == ChatMessageBean.Direct.SEND;
            }
        });

        //@类类消息(左)AtLeft    群 文本类消息
        addItemViewDelegate(new BaseAtMessageDelegate(context, R.layout.item_chat_left_text, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                // An AT-typed message is split across two delegates: this one claims it only when
                // the parsed content lists at least one user id, and the group-notice delegates
                // below take the rest.
                if (item.getType() != ChatMessageBean.Type.AT || item.getDirect() != ChatMessageBean.Direct.RECEIVE) {
                    return false;
                }
                // The content JSON is parsed again on every type check. If parsing yields null,
                // the message is not treated as an @ message. For example, content whose user_ids
                // string is empty gives isAt false, so the message falls to the group-notice
                // delegate. Any non-empty user_ids gives isAt true.
                AtMessageContent atMessageContent = GsonUtils.parseJsonWithGson(item.getContent(), AtMessageContent.class);
                boolean isAt = atMessageContent != null && !TextUtils.isEmpty(atMessageContent.getUser_ids());
                return isAt;
            }
        });
        //@类类消息(右)AtRight      群 文本类消息
        addItemViewDelegate(new BaseAtMessageDelegate(context, R.layout.item_chat_right_text, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                // Same test as the received case with SEND direction; @ messages reuse the plain
                // text layouts rather than having their own.
                if (item.getType() != ChatMessageBean.Type.AT || item.getDirect() != ChatMessageBean.Direct.SEND) {
                    return false;
                }
                AtMessageContent atMessageContent = GsonUtils.parseJsonWithGson(item.getContent(), AtMessageContent.class);
                boolean isAt = atMessageContent != null && !TextUtils.isEmpty(atMessageContent.getUser_ids());
                return isAt;
            }
        });

        //群公告消息(左)
        addItemViewDelegate(new BaseGroupNoticeMessageDelegate(context, R.layout.item_chat_left_note, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                // Exact complement of the received @ check above: a received AT message with no
                // user ids lands here and is drawn with the note layout.
                if (item.getType() != ChatMessageBean.Type.AT || item.getDirect() != ChatMessageBean.Direct.RECEIVE) {
                    return false;
                }
                AtMessageContent atMessageContent = GsonUtils.parseJsonWithGson(item.getContent(), AtMessageContent.class);
                boolean isAt = atMessageContent != null && !TextUtils.isEmpty(atMessageContent.getUser_ids());
                // Returning !isAt is what stops this delegate and the received @ delegate from
                // both claiming one message.
                return !isAt;
            }
        });
        //群公告消息(右)
        addItemViewDelegate(new BaseGroupNoticeMessageDelegate(context, R.layout.item_chat_right_note, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                if (item.getType() != ChatMessageBean.Type.AT || item.getDirect() != ChatMessageBean.Direct.SEND) {
                    return false;
                }
                // Same parse as the sent @ delegate. Any change to how isAt is computed has to be
                // made in all four AT delegates, or a message could match two of them or none.
                AtMessageContent atMessageContent = GsonUtils.parseJsonWithGson(item.getContent(), AtMessageContent.class);
                boolean isAt = atMessageContent != null && !TextUtils.isEmpty(atMessageContent.getUser_ids());
                return !isAt;
            }
        });
        //图片类消息(左)
        addItemViewDelegate(new BaseImageMessageDelegate(context, R.layout.item_chat_left_image, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                // From here on, most pairs match a single getMsgType() value, so the direction
                // comes from which code is chosen, not from getDirect().
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_RECEIVE_IMAGE;
            }
        });

        //图片类消息(右)
        addItemViewDelegate(new BaseImageMessageDelegate(context, R.layout.item_chat_right_image, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_SEND_IMAGE;
            }
        });

        //大表情消息(左)
        addItemViewDelegate(new BaseBigEmojiDelegate(context, R.layout.item_chat_left_big_emoji, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                // Big emoji has its own delegate, layouts and send/receive codes, separate from
                // ordinary images.
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_RECEIVE_BIG_EMOJI;
            }
        });

        //大表情消息(右)
        addItemViewDelegate(new BaseBigEmojiDelegate(context, R.layout.item_chat_right_big_emoji, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_SEND_BIG_EMOJI;
            }
        });

        //链接类文本消息(右)
        addItemViewDelegate(new BaseTextLinkMessageDelegate(context, R.layout.item_chat_right_text_and_link, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                // This tests getType(), not getMsgType(). TEXT_AND_LINK is 13, like the view code
                // MSG_TYPE_SEND_LOCATION, but the two are unrelated.
                return item.getDirect() == ChatMessageBean.Direct.SEND && item.getType() == ChatMessageBean.Type.TEXT_AND_LINK;
            }
        });

        //链接类文本消息(左)
        addItemViewDelegate(new BaseTextLinkMessageDelegate(context, R.layout.item_chat_left_text_and_link, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                // Here the sent delegate is registered before the received one; the two conditions
                // are disjoint by direction, so neither can claim the other's messages.
                return item.getDirect() == ChatMessageBean.Direct.RECEIVE && item.getType() == ChatMessageBean.Type.TEXT_AND_LINK;
            }
        });

        //语音(左)
        addItemViewDelegate(new BaseVoiceMessageDelegate(context, R.layout.item_chat_left_voice, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_RECEIVE_VOICE;
            }
        });

        //语音(右)
        addItemViewDelegate(new BaseVoiceMessageDelegate(context, R.layout.item_chat_right_voice, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_SEND_VOICE;
            }
        });
        //视频(左)
        addItemViewDelegate(new BaseVideoMessageDelegate(context, R.layout.item_chat_left_video, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_RECEIVE_VIDEO;
            }
        });

        //视频(右)
        addItemViewDelegate(new BaseVideoMessageDelegate(context, R.layout.item_chat_right_video, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_SEND_VIDEO;
            }
        });

        //位置(左)
        addItemViewDelegate(new BaseLocationMessageDelegate(context, R.layout.item_chat_left_location, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                // Location rows are keyed on getMsgType(). Text-and-link rows above are keyed on
                // getType(), so equal numbers in those two fields never select the same delegate.
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_RECEIVE_LOCATION;
            }
        });

        //位置(右)
        addItemViewDelegate(new BaseLocationMessageDelegate(context, R.layout.item_chat_right_location, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_SEND_LOCATION;
            }
        });

        //文件(左)
        addItemViewDelegate(new BaseFileMessageDelegate(context, R.layout.item_chat_left_file, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_RECEIVE_FILE;
            }
        });

        //文件(右)
        addItemViewDelegate(new BaseFileMessageDelegate(context, R.layout.item_chat_right_file, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_SEND_FILE;
            }
        });

        // 名片(左)
        addItemViewDelegate(new BaseCardMessageDelegate(context, R.layout.item_chat_left_card, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_RECEIVE_CARD;
            }
        });

        // 名片(右)
        addItemViewDelegate(new BaseCardMessageDelegate(context, R.layout.item_chat_right_card, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_SEND_CARD;
            }
        });

        //工作报告消息(左)
        addItemViewDelegate(new BaseReportWorkMessageDelegate(context, R.layout.item_chat_left_report_work, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                // Work report messages have their own left and right layouts, unlike the
                // note-based kinds further down.
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_RECEIVE_REPORT_WORK_MESSAGE;
            }
        });
        //工作报告消息(右)
        addItemViewDelegate(new BaseReportWorkMessageDelegate(context, R.layout.item_chat_right_report_work, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_SEND_REPORT_WORK_MESSAGE;
            }
        });

        //备忘录(左)
        addItemViewDelegate(new BaseNoteMessageDelegate(context, R.layout.item_chat_left_note, datas, mSessionId, this) {
            // The group notice, memo, work-node and pending delegates all inflate
            // item_chat_left_note or item_chat_right_note. An edit to those two layouts therefore
            // changes all of these rows together.
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_RECEIVE_NOTE_MESSAGE;
            }
        });

        //备忘录(右)
        addItemViewDelegate(new BaseNoteMessageDelegate(context, R.layout.item_chat_right_note, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_SEND_NOTE_MESSAGE;
            }
        });

        //流程节点(左)
        addItemViewDelegate(new BaseWorkNodeMessageDelegate(context, R.layout.item_chat_left_note, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                // Work-node messages reuse the note layouts but are bound by
                // BaseWorkNodeMessageDelegate, matched on its own send and receive codes.
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_RECEIVE_WORK_MESSAGE;
            }
        });

        //流程节点(右)
        addItemViewDelegate(new BaseWorkNodeMessageDelegate(context, R.layout.item_chat_right_note, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_SEND_WORK_MESSAGE;
            }
        });
        // 中间文字
        addItemViewDelegate(new CenterMessageDelegate(context, R.layout.item_chat_center_text, datas, mSessionId, this));
        //邀请入群消息
        addItemViewDelegate(new InviteJoinGroupMessageDelegate(context, R.layout.item_chat_center_text, datas, mSessionId, this));

        //非好友提示消息
        addItemViewDelegate(new NoFriendMessageDelegate(context, R.layout.item_chat_center_text, datas, mSessionId, this));

        // 工作消息
        addItemViewDelegate(new BaseWorkMessageDelegate(context, datas, mSessionId, this));
        // 待办推送消息
        addItemViewDelegate(new BasePendingWorkMessageDelegate(context, datas, mSessionId, this));
        //未知类型消息
        addItemViewDelegate(new BaseUnKnowMessageDelegate(context, datas, mSessionId, this));
        // 签到消息(左)
        addItemViewDelegate(new BaseSignMessageDelegate(context, R.layout.item_chat_left_sign, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                // Sign-in messages use dedicated sign layouts on each side, keyed by their own
                // send and receive codes.
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_RECEIVE_SIGN_MESSAGE;
            }
        });
        // 签到消息(右)
        addItemViewDelegate(new BaseSignMessageDelegate(context, R.layout.item_chat_right_sign, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_SEND_SIGN_MESSAGE;
            }
        });
        //待办类型消息(左)
        addItemViewDelegate(new BasePendingMessageDelegate(context, R.layout.item_chat_left_note, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                // Pending-item messages again reuse the note layouts, keyed on the received and
                // sent pending codes.
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_RECEIVE_WORK_PENDING;
            }
        });
        //待办类型消息(右)
        addItemViewDelegate(new BasePendingMessageDelegate(context, R.layout.item_chat_right_note, datas, mSessionId, this) {
            @Override
            public boolean isForViewType(ChatMessageBean item, int position) {
                return item.getMsgType() == ChatMessageBean.MSG_TYPE_SEND_WORK_PENDING;
            }
        });
    }

    /**
     * 设置ITEM内部子控件点击监听器
     *
     * @param clickListener
     */
    public void setOnContentClickListener(OnContentClickListener clickListener) {
        // Only delegates that are CommonMessageDelegate instances receive the listener; any other
        // delegate is skipped without notice. The walk covers the delegates registered at call
        // time, so a delegate added after this call would not get the listener.
        if (this.delegateManager.getDelegates() != null) {
            // getDelegates() is looked up again on each pass rather than cached in a local.
            for (int i = 0; i < this.delegateManager.getDelegates().size(); i++) {
                if (this.delegateManager.getDelegates().get(i) instanceof CommonMessageDelegate) {
                    ((CommonMessageDelegate) this.delegateManager.getDelegates().get(i)).setOnContentClickListener(clickListener);
                }
            }
        }
    }


    /**
     * 添加消息到列表底部
     */
    public void addMsgToBottom(ChatMessageBean newMessage) {
        // Appends to the same list the delegates were given, then refreshes every row rather than
        // notifying a single insertion. This method does not scroll the list.
        datas.add(newMessage);
        notifyDataSetChanged();
    }

    public List<WorkNodeMemberBean> getWorkNodeMemberBeanList() {
        // With no list set, each call returns a new empty list, so items added to that returned
        // list are not kept; use the setter to store one.
        return workNodeMemberBeanList == null ? new ArrayList<>() : workNodeMemberBeanList;
    }

    public void setWorkNodeMemberBeanList(List<WorkNodeMemberBean> workNodeMemberBeanList) {
        // Stores the reference, not a copy, and redraws every row.
        this.workNodeMemberBeanList = workNodeMemberBeanList;
        notifyDataSetChanged();
    }

    //删除节点id
    public void removeNodeId(String nodeId) {
        // When no list is set or it is empty, the method returns at once without a refresh.
        if (workNodeMemberBeanList == null || workNodeMemberBeanList.size() <= 0)
            return;
        for (int i = 0; i < workNodeMemberBeanList.size(); i++) {
            // TextUtils.equals tolerates null on either side, so a null nodeId matches an entry
            // whose id is null. Only the first match is removed, and the break also stops the loop
            // before the index shift that remove(i) causes could skip an element.
            if (TextUtils.equals(nodeId, workNodeMemberBeanList.get(i).getId())) {
                workNodeMemberBeanList.remove(i);
                break;
            }
        }
        // Runs whenever the list was non-empty, even if no id matched.
        notifyDataSetChanged();
    }

    /**
     * 对ItemView子控件的点击监听器
     *
     */
    public interface OnContentClickListener {
        //文件类型消息
        void onContentFileClick(int position);

        /**
         * Reports a long press on a row's portrait, identified by its position.
         */
        void onLeftPortraitLongClick(int position);

        //头像点击
        void onPortraitClick(int position);

        //发送失败重发
        void onResendClick(int position, ChatMessageBean lastMessage);

        //图片点击
        void onContentImageClick(int position, View view);

        //空白处点击事件
        void onItemRootClick(View view);

        //长按点击每一项
        void onContentLongClick(int position, View view, MotionEvent motionEvent);

        //待办推送消息处理完成
        void onPendingWorkMessageDone(int position);

    }

}
