/*
 * Builds outgoing chat messages of many kinds for one chat target, saves each one locally and
 * shows it at once, uploads any image, voice, video or map file first, and then hands the message
 * to the chat manager. Each socket send starts a 20-second timer keyed by message id in
 * sendMessageMap. When the server echoes the message back through onNewMessage and onSendSuccess,
 * the timer is cancelled; otherwise onSendMessageFailed marks the message failed in the database
 * and the list and forces a reconnect. messageList holds the shown history: it is loaded from the
 * local store and grown at the front by loadLocalHistoryMessage. Camera, gallery and map results
 * come back through onActivityResult and feed the same send paths, and delete, recall, copy,
 * forward and two work-item server calls also go through the view.
 */
package dorletec.com.immodule.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.SingleSendChooseActivity;
import dorletec.com.immodule.bean.AtMessageContent;
import dorletec.com.immodule.bean.ChatExpressionBean;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.bean.ReportWorkMessageBean;
import dorletec.com.immodule.chatsign.bean.ChatSignBean;
import dorletec.com.immodule.contract.ChatFragmentContract;
import dorletec.com.immodule.expression.bean.ExpressionGroupBean;
import dorletec.com.immodule.expression.utils.EmojiDbUtils;
import dorletec.com.immodule.http.IMHttpUtils;
import dorletec.com.immodule.video.activity.CameraActivity;
import dorletec.com.immodule.video.module.VideoContentModule;
import dorletec.com.immodule.video.module.VideoLocalModule;
import dorletec.com.immodule.voice.module.SendVoiceBean;
import dorletec.com.mapmodule.MapActivity;
import dorletec.com.mapmodule.bean.LocationDataBean;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseBean;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.CommonHttpUtils;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.photo.ChoosePictureActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.dorletec.intelligent.emojimodule.emojicon.Emojicon;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ChatFragmentPresenter extends RxPresenter<ChatFragmentContract.IChatFragmentView>
        implements ChatFragmentContract.IChatFragmentPresenter {
    //单聊or群聊
    private boolean isGroup;
    //聊天对象
    private String chatTo;
    //消息记录
    private List<ChatMessageBean> messageList;
    //拍照请求码
    private static final int REQUEST_CHOOSE_CAMERA = 44070;
    //相册请求码
    private static final int REQUEST_CHOOSE_PIC = 44071;
    //选择地图请求码
    private static final int REQUEST_CODE_MAP = 44072;
    //本地消息分页大小
    private static final int PAGE_SIZE = 20;
    //为false时消息直接置为发送失败
    private boolean isInGroup = true;
    /**
     * Pending 20-second timeout subscriptions keyed by message id. An entry is removed and
     * unsubscribed by onSendSuccess when the echo arrives, or by onSendMessageFailed, so the timer
     * for a settled message never fires.
     */
    private Map<String, Subscription> sendMessageMap = new HashMap<>();
    /**
     * Index in sendMessageList of the message that the next upload result in sendImageList belongs
     * to. It is set back to 0 when the last result arrives or when the chain errors.
     */
    private int uploadImageCount = 0;
    /**
     * Messages created by sendImageList, in the same order as the paths, so the n-th upload result
     * is paired with the n-th entry through uploadImageCount.
     */
    private List<ChatMessageBean> sendMessageList = new ArrayList<>();

    /**
     * The first page is read on the calling thread with a timestamp of 0. Later pages come from
     * loadLocalHistoryMessage, which reads on an io thread.
     */
    public ChatFragmentPresenter(boolean isGroup, String chatTo) {
        this.isGroup = isGroup;
        this.chatTo = chatTo;
        //聊天对象，当前页，时间戳----消息列表
        messageList = CmeIM.getMessageList(chatTo, 1, 0);
    }

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * Switching the chat kind also sets isInGroup back to true, so an earlier block that failed
     * sends at once no longer applies.
     */
    public void setGroup(boolean group) {
        isGroup = group;
        isInGroup = true;
    }

    /**
     * With false, sendMessage skips the chat manager and fails the message at once, with no timer
     * and no reconnect.
     */
    public void setInGroup(boolean inGroup) {
        isInGroup = inGroup;
    }

    /**
     * Only messages built after this call use the new target; messageList is not reloaded here.
     */
    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
    }

    //转发大表情
    public void forwardExpression(String id, String localPath) {
        // Unlike sendExpression, no emoji store lookup is done: the given id and local path are
        // used as they are, and the message goes straight to sendMessage with no upload.
        ChatMessageBean message = ChatMessageBean.createBigExpressionSendMessage(chatTo, isGroup, id);
        message.setLocalFilePath(localPath);
        saveLocal(message);
        sendMessage(message);
    }

    /**
     * Every send path calls this before any upload or socket send, so the bubble appears at once
     * in its starting state. The database save runs even when no view is attached.
     */
    private void saveLocal(ChatMessageBean message) {
        if (mView != null) {
            mView.addMessage(message);//通知列表刷新添加记录
        }
        //保存到本地数据库，修改会话
        CmeIM.saveMessage(message, false);
    }

    /**
     * The chat manager call gives no result here. Success is seen only when the server echo
     * reaches onNewMessage, so the timer below is the only failure signal for a socket send.
     */
    private void sendMessage(final ChatMessageBean message) {
        if (!isInGroup) {
            onSendMessageFailed(message);
        } else {
            CmeIM.getInstance().getChatManager().sendMessage(message);

            Subscription subscription;
            // Fires once after 20 seconds. If the echo has not cancelled it by then, the message
            // is marked failed with a reconnect; an error from the timer is treated the same way.
            subscription = Observable.timer(20, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscribe<Long>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            onSendMessageFailed(message, true);
                        }

                        @Override
                        public void onNext(Long aLong) {
                            onSendMessageFailed(message, true);
                        }
                    });
            // Stored under the id that the server echo carries back, so onSendSuccess can find and
            // cancel this timer.
            sendMessageMap.put(message.getMsgId(), subscription);
        }
    }

    private void onSendMessageFailed(ChatMessageBean message) {
        onSendMessageFailed(message, false);
    }

    /**
     * 发送消息失败处理：将消息发送状态置为失败状态，通知更新界面
     *
     * @param message
     * @param needReconnection 是否需要重连（20S超时需要重连）
     */
    private void onSendMessageFailed(final ChatMessageBean message, boolean needReconnection) {
        // A null message does nothing, not even timer cleanup.
        if (message != null) {
            // The stored copy is read again so that a success already written by onSendSuccess
            // wins. A message in SUCCESS state, or one missing from the store, is left as it is.
            ChatMessageBean result = CmeIM.getMessage(message.getMsgId());
            if (result != null && result.getSendState() != ChatMessageBean.Status.SUCCESS) {//防止已经发送成功了刷新状态为失败
                //消息发送状态置为失败
                result.setSendState(ChatMessageBean.Status.FAIL);
                //更新到本地db
                Observable.just(result)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new MySubscribe<ChatMessageBean>() {
                            @Override
                            public void onNext(ChatMessageBean chatMessageBean) {
                                // The FAIL state is written to the database on an io thread, apart
                                // from the caller's thread.
                                CmeIM.updateMessage(chatMessageBean);
                            }
                        });

                // The instance passed in, which may be the one held by the list, is also set to
                // FAIL, so the view can redraw without reloading from the database.
                message.setSendState(ChatMessageBean.Status.FAIL);
                // Only the 20-second timeout passes true. Upload failures and the isInGroup block
                // pass false and do not force a reconnect.
                if (needReconnection) {
                    //强制关闭连接并且重连
                    CmeIM.disconnectAndReconnect();
                }

                // The list is redrawn only when the message belongs to the current chatTo. The
                // failure event, with chatTo as its message and the id as an extra, is posted only
                // while a view is attached.
                if (mView != null) {
                    //当前会话时刷新列表
                    if (TextUtils.equals(message.getTargetId(), chatTo)) {
                        mView.notifyList();
                    }
                    //发送发送失败事件
                    new UIEvent("event_send_message_failed").setMessage(chatTo)
                            .putExtra("messageId", message.getMsgId())
                            .post();
                }
            }

            // This runs even when the state was left unchanged above, so a timer still pending for
            // this id is always cancelled once the failure is handled.
            if (sendMessageMap != null && sendMessageMap.containsKey(message.getMsgId())) {
                Subscription subscription = sendMessageMap.remove(message.getMsgId());
                if (subscription != null) {
                    subscription.unsubscribe();
                }
            }
        }
    }

    /**
     * The width and height string becomes the content, and non-empty content is what the upload
     * paths read as already uploaded, so this goes straight to sendMessage.
     */
    public void forwardImageMessage(String width_height, String localFilePath) {
        ChatMessageBean message = ChatMessageBean.createImageSendMessage(chatTo, isGroup, localFilePath);
        message.setContent(width_height);
        saveLocal(message);
        sendMessage(message);
    }

    /**
     * The content is set before the upload step, so uploadVideoAndSendMessage parses it as
     * VideoContentModule and sends at once when it already holds both a video id and a thumbnail
     * id.
     */
    public void forwardVideoMessage(String width_height, String localFilePath) {
        ChatMessageBean message = ChatMessageBean.createVideoSendMessage(chatTo, isGroup, localFilePath);
        message.setContent(width_height);
        saveLocal(message);
        uploadVideoAndSendMessage(message);
    }

    /**
     * The given string becomes the content and the given path is the message's file argument, with
     * no map upload, so a forwarded location is sent as it is.
     */
    public void forwardLocationMessage(String latitude_longitude, String localFilePath) {
        ChatMessageBean message = ChatMessageBean.createLocationSendMessage(chatTo, isGroup, localFilePath);
        message.setContent(latitude_longitude);
        saveLocal(message);
        sendMessage(message);
    }

    /**
     * The file message has no upload step here: the names string becomes the content and the
     * message is sent at once.
     */
    public void forwardFileMessage(String originName_newName, String fileSize) {
        ChatMessageBean chatMessageBean = ChatMessageBean.createFileSendMessage(chatTo, isGroup, fileSize);
        chatMessageBean.setContent(originName_newName);
        saveLocal(chatMessageBean);
        sendMessage(chatMessageBean);
    }

    /**
     * Built as a text message, then retyped to TEXT_AND_LINK and given the SEND direction before
     * being saved, so the stored and shown copy already carries the link type.
     */
    public void forwardLinkMessage(String content) {
        ChatMessageBean chatMessageBean = ChatMessageBean.createTextSendMessage(chatTo, isGroup, content);
        chatMessageBean.setType(ChatMessageBean.Type.TEXT_AND_LINK);
        chatMessageBean.setDirect(ChatMessageBean.Direct.SEND);
        chatMessageBean.setContent(content);
        saveLocal(chatMessageBean);
        sendMessage(chatMessageBean);
    }

    //上传视频并发送
    private void uploadVideoAndSendMessage(final ChatMessageBean message) {
        //如果视频可以直接发送
        if (!TextUtils.isEmpty(message.getContent())) {
            // Non-empty content that parses to both a video id and a thumbnail id means both files
            // were uploaded earlier, so only the socket send is repeated.
            VideoContentModule content = GsonUtils.parseJsonWithGson(message.getContent(), VideoContentModule.class);
            if (content != null && !TextUtils.isEmpty(content.getVideoId()) && !TextUtils.isEmpty(content.getVideoThumbnailId())) {
                sendMessage(message);
                return;
            }
        }
        // For videos, the local file path field holds the JSON of a VideoLocalModule, as built by
        // sendVideoMessage, not a plain path.
        VideoLocalModule localModule = GsonUtils.parseJsonWithGson(message.getLocalFilePath(), VideoLocalModule.class);
        if (localModule != null) {
            String videoFilePath = localModule.getVideoFilePath();
            // The name is cut from the last slash and keeps that slash: "/a/b/v.mp4" gives
            // "/v.mp4". The thumbnail name is cut the same way.
            String videoFileName = videoFilePath.substring(videoFilePath.lastIndexOf("/"));
            String videoThumbnailPath = localModule.getVideoThumbnail();
            String videoThumbnailName = videoThumbnailPath.substring(videoThumbnailPath.lastIndexOf("/"));
            if (!TextUtils.isEmpty(videoFilePath) && !TextUtils.isEmpty(videoFileName)
                    && !TextUtils.isEmpty(videoThumbnailPath) && !TextUtils.isEmpty(videoThumbnailName)) {
                final VideoContentModule content = new VideoContentModule();
                content.setVideoDuration(localModule.getVideoDuration());
                // zip waits for both uploads and calls the combiner once with both responses. An
                // error in either upload goes to onError, which marks the message failed.
                Observable.zip(CommonHttpUtils.uploadFile(videoFilePath, videoFileName),
                        CommonHttpUtils.uploadFile(videoThumbnailPath, videoThumbnailName), new Func2<String, String, ChatMessageBean>() {
                            @Override
                            public ChatMessageBean call(String videoResult, String thumbnailResult) {
                                LogUtils.i("上传视频结果：" + videoResult);
                                LogUtils.i("上传视频缩略图结果：" + thumbnailResult);
                                ImageBean videoImageBean = GsonUtils.parseJsonWithGson(videoResult, ImageBean.class);
                                ImageBean videoThumbnailImageBean = GsonUtils.parseJsonWithGson(thumbnailResult, ImageBean.class);
                                // Only the first data entry of each response is used. The content
                                // is serialized again after each id is set, so one failed upload
                                // still leaves the other id in the JSON.
                                if (videoImageBean != null && videoImageBean.isSuccess()
                                        && videoImageBean.getData() != null && videoImageBean.getData().size() > 0) {
                                    ImageBean.DataBean dataBean = videoImageBean.getData().get(0);
                                    content.setVideoId(dataBean.getId());
                                    message.setContent(GsonUtils.parseClassToJson(content));
                                }
                                if (videoThumbnailImageBean != null && videoThumbnailImageBean.isSuccess()
                                        && videoThumbnailImageBean.getData() != null && videoThumbnailImageBean.getData().size() > 0) {
                                    ImageBean.DataBean dataBean = videoThumbnailImageBean.getData().get(0);
                                    content.setVideoThumbnailId(dataBean.getId());
                                    // Width and height come from the thumbnail upload response,
                                    // not from the video response.
                                    content.setHeight(dataBean.getHeight());
                                    content.setWidth(dataBean.getWidth());
                                    message.setContent(GsonUtils.parseClassToJson(content));
                                }
                                //保存视频内容
                                CmeIM.updateMessage(message);
                                // The content, whole or partial, has been saved to the database
                                // just before this, so a later run of this method can skip the
                                // upload once both ids are present.
                                return message;
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscribe<ChatMessageBean>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onSendMessageFailed(message);
                            }

                            @Override
                            public void onNext(ChatMessageBean chatMessageBean) {
                                // The message is sent only when both ids were set. Otherwise it
                                // is marked failed.
                                if (chatMessageBean != null && !TextUtils.isEmpty(content.getVideoId()) && !TextUtils.isEmpty(content.getVideoThumbnailId())) {
                                    sendMessage(chatMessageBean);
                                } else {
                                    onSendMessageFailed(message);
                                }
                            }
                        });
            }
        } else {
            // Only a toast is shown when the local JSON cannot be parsed; the saved message keeps
            // its state.
            UiUtil.showToast("消息已失效");
        }
    }

    //发送语言消息
    private void uploadVoiceAndSendMessage(final ChatMessageBean message, final int seconds) {
        // The length is in seconds and also goes into the uploaded voice content below.
        message.setVoiceLength(seconds);//文件时长单位是秒
        //如果已经上传，直接发送消息
        if (!TextUtils.isEmpty(message.getContent())) {
            // Non-empty content means the voice file was uploaded earlier, so only the socket send
            // is repeated.
            sendMessage(message);
        } else {
            String filePath = message.getLocalFilePath();
            // As with video, the name is cut from the last slash and keeps it, so "/rec/a.amr"
            // gives "/a.amr".
            String fileName = filePath.substring(filePath.lastIndexOf("/"));
            if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName)) {
                CommonHttpUtils.uploadFile(filePath, fileName)
                        .subscribeOn(Schedulers.io())//访问网络线程
                        .observeOn(AndroidSchedulers.mainThread())//UI线程执行
                        .subscribe(new MySubscribe<String>() {
                            @Override
                            public void onNext(String s) {
                                LogUtils.i("上传语音结果：" + s);
                                ImageBean bean = GsonUtils.parseJsonWithGson(s, ImageBean.class);
                                if (bean != null && bean.isSuccess() && bean.getData() != null && bean.getData().size() > 0) {
                                    ImageBean.DataBean dataBean = bean.getData().get(0);
                                    //创建语音内容
                                    SendVoiceBean content = new SendVoiceBean(dataBean.getId(), dataBean.getOriginalName(), dataBean.getShowSize(), dataBean.getShowUnit(), seconds);
                                    // The content becomes the JSON built from the server's file
                                    // id, original name, size, unit and the given seconds. The
                                    // receiver gets this file information, not the audio itself.
                                    message.setContent(content.getJsonStr());//语音发送的内容是语音文件信息
                                    sendMessage(message);
                                } else {
                                    onSendMessageFailed(message);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onSendMessageFailed(message);
                            }
                        });
            } else {
                onSendMessageFailed(message);
            }
        }
    }

    /**
     * 发送图片并发送消息
     */
    private void uploadImageAndSendMessage(final ChatMessageBean message) {
        //如果已经上传，直接发送消息
        if (!TextUtils.isEmpty(message.getContent())) {
            // Non-empty content means the upload was done earlier, so only the socket send is
            // repeated.
            sendMessage(message);
        } else {
            //上传图片
            Observable.just(message.getLocalFilePath())
                    .observeOn(Schedulers.io())
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            // Compression runs on an io thread. An empty string stands for a
                            // failed compression, so the filter below can stop the chain.
                            File file = BaseImageUtils.compressImage(CoreLib.getContext(), s);
                            return file != null ? file.getAbsolutePath() : "";
                        }
                    })
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            // A failed compression marks the message failed on the io thread and
                            // emits nothing, so no upload starts and onNext is never called.
                            boolean isSuccess = true;
                            if (TextUtils.isEmpty(s)) {
                                isSuccess = false;
                                onSendMessageFailed(message);
                            }
                            return isSuccess;
                        }
                    })
                    .flatMap(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(String s) {
                            // The server file name is the current time in milliseconds plus
                            // ".jpg", whatever the source format.
                            return CommonHttpUtils.uploadFile(s, System.currentTimeMillis() + ".jpg")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    })
                    .subscribe(new MySubscribe<String>() {
                        @Override
                        public void onNext(String s) {
                            ImageBean imageBean = GsonUtils.parseJsonWithGson(s, ImageBean.class);
                            if (imageBean != null && imageBean.isSuccess()) {
                                // The whole data list from the response is stored as the content;
                                // a success flag with no data still leads to a send.
                                message.setContent(GsonUtils.parseClassToJson(imageBean.getData()));//图片发送的内容是{"id":"","width":"","height":""}
                                sendMessage(message);
                            } else {
                                onSendMessageFailed(message);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            onSendMessageFailed(message);
                        }
                    });
        }
    }

    /**
     * 上传图片，发送签到消息
     *
     * @param message
     */
    private void uploadImageAndSendSignMessage(final ChatMessageBean message) {
        // The local file goes up without compression. The content at this point is the sign JSON
        // from sendSignMessage, and the uploaded image is merged into it before sending.
        CommonHttpUtils.uploadFile(message.getLocalFilePath(), System.currentTimeMillis() + ".jpg")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<String>() {
                    @Override
                    public void onNext(String s) {
                        ImageBean imageBean = GsonUtils.parseJsonWithGson(s, ImageBean.class);
                        if (imageBean != null && imageBean.isSuccess() && imageBean.getData() != null && imageBean.getData().size() > 0) {
                            ChatSignBean chatSignBean = GsonUtils.parseJsonWithGson(message.getContent(), ChatSignBean.class);
                            if (chatSignBean != null) {
                                // The first data entry of the upload response is stored,
                                // serialized, as the map image inside the sign content.
                                chatSignBean.setLocationMapImage(GsonUtils.parseClassToJson(imageBean.getData().get(0)));//图片发送的内容是{"id":"","width":"","height":""}
                                message.setContent(GsonUtils.parseClassToJson(chatSignBean));
                                // Sent first and then saved with the merged content, so a stored
                                // copy also holds the image information.
                                sendMessage(message);
                                CmeIM.updateMessage(message);
                            }
                        } else {
                            onSendMessageFailed(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        onSendMessageFailed(message);
                    }
                });
    }

    /**
     * 上传地图，发送地图消息
     *
     * @param message
     */
    private void uploadImageAndSendLocationMessage(final ChatMessageBean message) {
        // Uploads the map snapshot given as the local file path. The id the server returns is
        // merged into the location JSON built by sendLocationMessage.
        CommonHttpUtils.uploadFile(message.getLocalFilePath(), System.currentTimeMillis() + ".jpg")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<String>() {
                    @Override
                    public void onNext(String s) {
                        ImageBean imageBean = GsonUtils.parseJsonWithGson(s, ImageBean.class);
                        if (imageBean != null && imageBean.isSuccess() && imageBean.getData() != null && imageBean.getData().size() > 0) {
                            LocationDataBean locationDataBean = GsonUtils.parseJsonWithGson(message.getContent(), LocationDataBean.class);
                            if (locationDataBean != null) {
                                // Only the id of the first uploaded image is kept. reSendMessage
                                // reads this id to decide whether the map still needs uploading.
                                locationDataBean.setId(imageBean.getData().get(0).getId());//图片发送的内容是id
                                message.setContent(GsonUtils.parseClassToJson(locationDataBean));
                                sendMessage(message);
                                CmeIM.updateMessage(message);
                            }
                        } else {
                            onSendMessageFailed(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onSendMessageFailed(message);
                    }
                });
    }


    /**
     * Every image is first created, saved and shown, then compressed and uploaded one by one.
     * concatMap keeps results in path order, so the n-th result belongs to sendMessageList entry
     * n. For 3 paths where the second upload fails, message 2 is marked failed, messages 1 and 3
     * are sent, and the count goes 1, 2, 3 and then back to 0.
     */
    public void sendImageList(List<String> imgPathList) {
        //初始化消息
        for (String filePath : imgPathList) {
            ChatMessageBean message = ChatMessageBean.createImageSendMessage(chatTo, isGroup, filePath);
            saveLocal(message);//保存消息并通知界面
            sendMessageList.add(message);
        }
        Observable.from(imgPathList)
                .concatMap(new Func1<String, Observable<String>>() {//压缩图片
                    @Override
                    public Observable<String> call(String s) {
                        return BaseImageUtils.compressImageWithRx(CoreLib.getContext(), s);
                    }
                })
                .concatMap(new Func1<String, Observable<String>>() {//上传图片到服务器
                    @Override
                    public Observable<String> call(String s) {
                        // An empty path from compression still emits an empty string instead of
                        // skipping the image, so the index pairing in onNext stays aligned.
                        return TextUtils.isEmpty(s) ? Observable.just("") : uploadImage(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<String>() {
                    @Override
                    public void onNext(String s) {
                        // An empty string or an unsuccessful response both lead to the failure
                        // branch for this slot.
                        ImageBean bean = TextUtils.isEmpty(s) ? null : GsonUtils.parseJsonWithGson(s, ImageBean.class);
                        ChatMessageBean message = sendMessageList.get(uploadImageCount);

                        if (bean != null && bean.isSuccess()) {
                            message.setContent(GsonUtils.parseClassToJson(bean.getData()));//图片发送的内容是{"id":"","width":"","height":""}
                            sendMessage(message);
                        } else {//上传失败，提示对应的图片上传失败
                            onSendMessageFailed(message);
                        }

                        uploadImageCount++;
                        // After the last result the shared index and list are reset for the next
                        // batch.
                        if (uploadImageCount == sendMessageList.size()) {
                            uploadImageCount = 0;//重置上传次数
                            sendMessageList.clear();//清空列表数据
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // An error stops the whole chain, so every message from the current index
                        // onward is failed. With 3 images and an error after one result, entries 1
                        // and 2 are marked failed.
                        for (int i = uploadImageCount; i < sendMessageList.size(); i++) {
                            ChatMessageBean message = sendMessageList.get(i);
                            onSendMessageFailed(message);
                        }
                        uploadImageCount = 0;//重置上传次数
                        sendMessageList.clear();//清空列表数据
                    }
                });
    }

    /**
     * Each video is passed to sendVideoMessage on its own, so the uploads run as separate chains
     * and can finish in any order.
     */
    public void sendVideoList(List<VideoLocalModule> videoLocalModuleList) {
        for (VideoLocalModule videoLocalModule : videoLocalModuleList) {
            sendVideoMessage(videoLocalModule);
        }
    }

    /**
     * No scheduler is set here; in sendImageList the outer subscribeOn(Schedulers.io()) makes the
     * upload start on an io thread.
     */
    private Observable<String> uploadImage(final String filePath) {
        return CommonHttpUtils.uploadFile(filePath, System.currentTimeMillis() + ".jpg");
    }

    /**
     * Builds a page address from the current user's id, the chat target, name and portrait. All
     * values except the user id are percent-encoded with Uri.encode.
     */
    public String getVoteUrl() {
        return "http://app.example/vote-index?id=" + CoreLib.getCurrentUserId()
                + "&receiveId=" + Uri.encode(chatTo) + "&name=" + Uri.encode(CoreLib.getCurrentUserName()) + "&icon=" + Uri.encode(CoreLib.getCurrentUserPortrait());
    }

    /**
     * Same as getVoteUrl but without the chat target.
     */
    public String getAnswerUrl() {
        return "http://app.example/to-user?id=" + CoreLib.getCurrentUserId()
                + "&name=" + Uri.encode(CoreLib.getCurrentUserName()) + "&icon=" + Uri.encode(CoreLib.getCurrentUserPortrait());
    }

    /**
     * The request is bound to the view's lifecycle through mView.bind(). On success the view drops
     * the item at position; both success and failure texts are shown through showError, with the
     * server message taking precedence over the built-in text.
     */
    public void doneAppWork(final int position, String workId) {
        mView.showProgress();
        IMHttpUtils.doneTodoWorkApp(workId)
                .compose(mView.bind())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                        mView.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseModule o) {
                        mView.hideProgress();
                        if (o != null) {
                            if (o.isSuccess()) {
                                mView.onDoneDotoWork(position);
                                if (!TextUtils.isEmpty(o.getMessage())) {
                                    mView.showError(o.getMessage());
                                } else {
                                    mView.showError("完成事项成功");
                                }
                            } else {
                                if (!TextUtils.isEmpty(o.getMessage())) {
                                    mView.showError(o.getMessage());
                                } else {
                                    mView.showError("处理失败，请重试");
                                }
                            }
                        } else {
                            mView.showError("处理失败，请重试");
                        }
                    }
                });
    }

    public void getCircleSceneAllUser(String sceneId) {
    }

    /**
     * The report bean goes into the message factory, and there is no upload step.
     */
    public void sendReportWorkMessage(ReportWorkMessageBean bean) {
        ChatMessageBean chatMessageBean = ChatMessageBean.createReportWorkMessage(chatTo, isGroup, bean);
        saveLocal(chatMessageBean);
        sendMessage(chatMessageBean);
    }

    /**
     * The sign message is built from the address only, without the group flag. The sign JSON
     * becomes the content before the image upload merges the map image into it.
     */
    public void sendSignMessage(String address, ChatSignBean chatSignBean) {
        ChatMessageBean message = ChatMessageBean.createSignSendMessage(chatTo, address);
        message.setContent(GsonUtils.parseClassToJson(chatSignBean));
        saveLocal(message);
        uploadImageAndSendSignMessage(message);
    }

    /**
     * Built from the work id without the group flag, and sent with no upload step.
     */
    public void sendWorkMessage(String workId) {
        ChatMessageBean chatMessageBean = ChatMessageBean.createWorkSendMessage(chatTo, workId);
        saveLocal(chatMessageBean);
        sendMessage(chatMessageBean);
    }

    /**
     * 获取当前消息列表
     */
    @Override
    public List<ChatMessageBean> getMessageList() {
        // Returns the live list rather than a copy; onNewMessage and deleteMessage work on this
        // same list.
        return messageList;
    }

    /**
     * 作用：从本地获取两个人之间的聊天记录
     * 区别：loadHistoryMessages(int page)去服务器获取
     * 参数：当前页，最早一条记录的时间----之前的聊天记录
     */
    @Override
    public void loadLocalHistoryMessage(final int page, final long lastTime) {
        // The database read runs on an io thread. A non-empty page that fails isCurrentPageData
        // goes to onError, and since the subscriber only overrides onNext, hasMore is left
        // unchanged on that path.
        Observable.create(new Observable.OnSubscribe<List<ChatMessageBean>>() {
            @Override
            public void call(Subscriber<? super List<ChatMessageBean>> subscriber) {
                //聊天对象id,当前页，最早一条记录的时间----之前的聊天记录
                List<ChatMessageBean> list = CmeIM.getMessageList(chatTo, page, lastTime);
                //判断是否为同一个聊天对象的信息
                if (!list.isEmpty() && !isCurrentPageData(list)) {
                    subscriber.onError(new Exception());
                } else {
                    subscriber.onNext(list);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<List<ChatMessageBean>>() {
                    @Override
                    public void onNext(List<ChatMessageBean> list) {
                        // An empty result reaches this point and reports that no more
                        // history remains.
                        if (list != null && list.size() > 0) {
                            //首页刷新，清空集合
                            if (page == 1) {
                                // Page 1 replaces the list, so a first-page reload does not
                                // duplicate messages; later pages are put in front of what is
                                // already shown.
                                messageList.clear();
                            }
                            //添加到消息集合的最前
                            messageList.addAll(0, list);
                            //是否还有更多数据
                            int currentSize = list.size();
                            // A full page of 20 means more may follow, and fewer means the end: 20
                            // rows gives hasMore(true), 7 rows gives hasMore(false).
                            if (mView != null && currentSize < PAGE_SIZE) {
                                mView.hasMore(false);
                            }
                            if (currentSize == PAGE_SIZE && mView != null) {
                                mView.hasMore(true);
                            }
                            if (mView != null) {
                                // Scrolling to the number of added rows keeps the message that was
                                // at the top before the insert in view.
                                mView.scrollToPosition(currentSize);
                            }
                        } else {
                            if (mView != null) {
                                mView.hasMore(false);
                            }
                        }
                    }
                });
    }

    /**
     * Only the first message of the page is checked.
     */
    private boolean isCurrentPageData(List<ChatMessageBean> list) {
        // An empty list counts as not current.
        return list.size() > 0 ? isCurrentPageData(list.get(0)) : false;
    }

    @Override
    public ConversationBean getConversation(String chatTo) {
        return CmeIM.getConversation(chatTo);
    }

    @Override
    public void updateConversation(ConversationBean conversationBean) {
        // A null conversation is ignored and nothing is written.
        if (conversationBean != null) {
            CmeIM.updateConversation(conversationBean);
        }
    }

    //判断聊天对象id是否相同
    private boolean isCurrentPageData(ChatMessageBean message) {
        return message != null && TextUtils.equals(message.getTargetId(), message.getTargetId());
    }

    @Override
    public void loadHistoryMessages(final int page) {
        // Starts the server fetch in CmeIM. Nothing is returned here and messageList is not
        // touched by this call.
        CmeIM.getHistory(chatTo, page, isGroup);
    }

    @Override
    public void sendTextMessage(String content) {
        ChatMessageBean message = ChatMessageBean.createTextSendMessage(chatTo, isGroup, content);
        saveLocal(message);
        sendMessage(message);
    }

    @Override
    public void sendAtMessage(String content, Map<String, String> atUsers) {
        // The plain text is replaced by JSON of the text and the mentioned users. copyMessage
        // parses this JSON back to copy only the text.
        ChatMessageBean message = ChatMessageBean.createAtSendMessage(chatTo, isGroup, content);
        message.setContent(AtMessageContent.getJsonString(content, atUsers));
        saveLocal(message);
        sendMessage(message);
    }

    @Override
    public void sendImageMessage(String localFilePath) {
        final ChatMessageBean message = ChatMessageBean.createImageSendMessage(chatTo, isGroup, localFilePath);
        //保存发送消息并更新界面列表
        saveLocal(message);
        // The image is compressed and uploaded before the socket send, as content is still empty
        // at this point.
        uploadImageAndSendMessage(message);
    }

    @Override
    public void sendVoiceMessage(String localFilePath, int seconds) {
        //创建发送语音消息
        final ChatMessageBean message = ChatMessageBean.createVoiceSendMessage(chatTo, isGroup, localFilePath);
        message.setVoiceLength(seconds);
        //保存发送消息并更新界面列表
        saveLocal(message);

        // The upload starts 300 ms after the message is shown, and runs from the main thread.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        uploadVoiceAndSendMessage(message, seconds);
                    }
                });
    }

    @Override
    public void sendExpression(Emojicon emojicon) {
        ChatExpressionBean chatExpressionBean = new ChatExpressionBean();
        if (!TextUtils.isEmpty(emojicon.getName())) {
            // The id is the emoji file name up to its last dot, so "abc.png" gives "abc".
            String id = emojicon.getName().substring(0, emojicon.getName().lastIndexOf("."));
            // Nothing is sent or saved when the emoji store has no group for that id.
            ExpressionGroupBean expressionGroupBean = EmojiDbUtils.getExpression(id);
            if (expressionGroupBean != null) {
                chatExpressionBean.setId(id);
                chatExpressionBean.setIcon(expressionGroupBean.getIcon());
                chatExpressionBean.setTitle(expressionGroupBean.getEmoticonName());
                ChatMessageBean message = ChatMessageBean.createBigExpressionSendMessage(chatTo, isGroup, GsonUtils.parseClassToJson(chatExpressionBean));
                message.setLocalFilePath(emojicon.getBigIconPath());
                saveLocal(message);
                sendMessage(message);
            }
        }
    }

    @Override
    public void sendVideoMessage(VideoLocalModule videoLocalModule) {
        LogUtils.i("本地视频信息：" + GsonUtils.parseClassToJson(videoLocalModule));
        // The local module is serialized into the file path argument; uploadVideoAndSendMessage
        // later parses it back from there.
        ChatMessageBean message = ChatMessageBean.createVideoSendMessage(chatTo, isGroup, GsonUtils.parseClassToJson(videoLocalModule));
        saveLocal(message);
        uploadVideoAndSendMessage(message);
    }

    @Override
    public void sendLocationMessage(Map<String, String> locationInfo) {
        // Without a map snapshot path nothing is built or sent.
        String imagePath = locationInfo.get("map_pic_path");
        if (!TextUtils.isEmpty(imagePath)) {
            ChatMessageBean message = ChatMessageBean.createLocationSendMessage(chatTo, isGroup, imagePath);
            LocationDataBean dataBean = new LocationDataBean();
            String locationDes = locationInfo.get("location_des");//位置标题
            String locationDetail = locationInfo.get("location_detail");//位置详细地址
            dataBean.setLocation_des(locationDes);
            dataBean.setLocation_detail(locationDetail);
            String longitude = locationInfo.get("longitude");//经度
            String latitude = locationInfo.get("latitude");//纬度

            dataBean.setLongitude(longitude);
            dataBean.setLatitude(latitude);
            // Title, address, longitude and latitude go into the content now; the uploaded image
            // id is added later by uploadImageAndSendLocationMessage.
            message.setContent(GsonUtils.parseClassToJson(dataBean));
            //保存发送消息并更新界面列表
            saveLocal(message);
            uploadImageAndSendLocationMessage(message);
        }
    }

    @Override
    public void sendCardMessage(String cardData, String cardName, String tipMsg) {
        // The card data becomes the content. A non-empty tip is sent after the card as a separate
        // text message, with its own timer.
        ChatMessageBean message = ChatMessageBean.createCardSendMessage(chatTo, isGroup);
        message.setContent(cardData);
        saveLocal(message);
        sendMessage(message);
        if (!TextUtils.isEmpty(tipMsg)) {
            sendTextMessage(tipMsg);
        }
    }

    @Override
    public void selectLocation() {
        // The chosen place comes back through onActivityResult under the map request code.
        Intent intent = new Intent(mView.getFragment().getActivity(), MapActivity.class);
        mView.getFragment().startActivityForResult(intent, REQUEST_CODE_MAP);
    }

    @Override
    public void reSendMessage(final ChatMessageBean message) {
        // The message is taken out of the list and given a new send time and the in-progress state
        // before saveLocal hands it to the view and the database again.
        messageList.remove(message);
        //设置重新发送状态
        message.setSendTime(System.currentTimeMillis());
        message.setSendState(ChatMessageBean.Status.INPROGRESS);
        //保存发送消息并更新界面列表
        saveLocal(message);

        // Image, voice and location messages with empty or incomplete content are uploaded again;
        // with uploaded content they are only sent again over the socket.
        if (message.getType() == ChatMessageBean.Type.IMAGE) {//图片消息
            if (TextUtils.isEmpty(message.getContent())) {//没有上传到服务器
                uploadImageAndSendMessage(message);
            } else {//上传成功但是发送给对方失败
                sendMessage(message);
            }
        } else if (message.getType() == ChatMessageBean.Type.TEXT
                || message.getType() == ChatMessageBean.Type.CARD
                || message.getType() == ChatMessageBean.Type.AT) {
            sendMessage(message);
        } else if (message.getType() == ChatMessageBean.Type.VOICE) {//语音消息
            if (TextUtils.isEmpty(message.getContent())) {//没有上传服务端
                // A stored length of zero or less falls back to 4 seconds.
                int length = message.getVoiceLength() > 0 ? message.getVoiceLength() : 4;
                uploadVoiceAndSendMessage(message, length);
            } else {
                sendMessage(message);
            }
        } else if (message.getType() == ChatMessageBean.Type.LOCATION) {//地图消息
            // Missing or unreadable content, or content with no image id, means the map snapshot
            // was never uploaded.
            LocationDataBean content = GsonUtils.parseJsonWithGson(message.getContent(), LocationDataBean.class);
            if (content == null || TextUtils.isEmpty(content.getId())) {//没有上传服务端
                uploadImageAndSendLocationMessage(message);
            } else {
                sendMessage(message);
            }
        }
        mView.refreshListView();
    }

    /**
     * 作用：接收新的消息（包括自己和的 好友），修改 UI，然后服务端返回的ChatMessageBean修改本地发送的消息状态为发送成功
     */
    @Override
    public void onNewMessage(ChatMessageBean message) {
        // A message from the current user is the server echo of one of our sends, so it confirms
        // that send instead of being added as new.
        if (TextUtils.equals(message.getSendId(), CmeIM.getInstance().getCurrentUserId())) {
            onSendSuccess(message); //修改本地对应的 消息--状态为发送成功
        } else {
            mView.addMessage(message);
        }
        //类型11的消息到达时，将重发中的消息置为发送失败
        if (message.getType() == ChatMessageBean.Type.NO_FRIEND) {
            for (ChatMessageBean messageBean : getMessageList()) {
                if (messageBean.getSendState() == ChatMessageBean.Status.INPROGRESS) {
                    messageBean.setSendState(ChatMessageBean.Status.FAIL);
                    CmeIM.updateMessage(messageBean);
                }
            }
            mView.notifyList();
        }
    }

    /**
     * 服务端返回的ChatMessageBean修改本地发送的消息状态为发送成功
     */
    @Override
    public void onSendSuccess(ChatMessageBean message) {
        //更新 message的状态为发送成功
        if (messageList != null) {
            // The scan runs from the end because recent sends sit at the bottom, and it stops at
            // the first id match.
            int position = -1;
            for (int i = messageList.size() - 1; i >= 0; i--) {
                ChatMessageBean chatMessageBean = messageList.get(i);
                if (TextUtils.equals(chatMessageBean.getMsgId(), message.getMsgId())) {
                    chatMessageBean.setSendState(ChatMessageBean.Status.SUCCESS);//更新 ui--去掉加载动画
                    // The server's main id and send time are copied over; deleteMessage and
                    // reBackMessage only go through the chat manager when a main id is present.
                    chatMessageBean.setMainId(message.getMainId());//保证群消息撤回功能可用
                    chatMessageBean.setSendTime(message.getSendTime());
                    mView.refreshListView();
                    CmeIM.updateMessage(chatMessageBean); //修改到本地数据库
                    position = i;
                    break;
                }
            }
            // When no shown message has this id, the server copy is added to the view as a new
            // message.
            if (position < 0) {//列表中没有该消息时直接添加
                mView.addMessage(message);
            }

            // The timeout for this id is cancelled so it cannot later mark the confirmed message
            // as failed.
            if (sendMessageMap != null && sendMessageMap.containsKey(message.getMsgId())) {
                Subscription subscription = sendMessageMap.remove(message.getMsgId());
                if (subscription != null) {
                    subscription.unsubscribe();
                }
            }
        }
    }

    @Override
    public void requestTakePhoto() {
        // RxPermissions emits a single result here that is true only when storage, audio and
        // camera are all granted; otherwise a dialog points the user to the settings.
        new RxPermissions(mView.getFragment().getActivity())
                .request("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.CAMERA")
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            takePhoto();
                        } else {
                            CommonDialogUtils.showSetPermissionDialog(mView.getFragment().getActivity(),
                                    mView.getFragment().getActivity().getString(R.string.takePicPermissionTip));
                        }
                    }
                });

    }

    private void takePhoto() {
        // The camera result comes back through onActivityResult under the camera request code.
        CameraActivity.startCameraActivity(mView.getFragment().getActivity(), mView.getFragment(), REQUEST_CHOOSE_CAMERA);
    }

    @Override
    public void requestChoosePic() {
        // Only read access to storage is asked for before opening the picker.
        new RxPermissions(mView.getFragment().getActivity())
                .request("android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            startPickPicture();
                        } else {
                            CommonDialogUtils.showSetPermissionDialog(mView.getFragment().getActivity(), mView.getFragment().getString(R.string.choosePicPermissionTip));
                        }
                    }
                });
    }

    private void startPickPicture() {
        // Without mounted external storage a toast is shown and the picker is not opened.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//SD卡不可用
            UiUtil.showToast("暂无外部存储");
            return;
        }
        Intent it = new Intent();
        it.setClass(mView.getFragment().getActivity(), ChoosePictureActivity.class);
        // The picker is limited to 9 images, and the chosen paths come back under "data".
        it.putExtra("max", 9);
        mView.getFragment().startActivityForResult(it, REQUEST_CHOOSE_PIC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK, such as a cancel, are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_CAMERA:
                    // The camera screen flags whether it took a photo or a video; a result without
                    // the flag sends nothing.
                    if (intent.hasExtra("flag_is_pic")) {
                        if (intent.getBooleanExtra("flag_is_pic", true)) {
                            sendImageMessage(intent.getStringExtra("result_path"));//拍照发送图片
                        } else {
                            String videoPath = intent.getStringExtra("result_path");//视频地址
                            String videoFirstFrame = intent.getStringExtra("result_video_first_frame");//视频第一帧地址
                            // The duration arrives in milliseconds and is cut to whole seconds:
                            // 15500 gives 15.
                            int videoDuration = intent.getIntExtra("result_video_duration", 0) / 1000;//视频时长，（秒）

                            VideoLocalModule videoLocalModule = new VideoLocalModule(videoPath, videoFirstFrame, "", String.valueOf(videoDuration));
                            sendVideoMessage(videoLocalModule);
                        }
                    }
                    break;
                case REQUEST_CHOOSE_PIC:
                    // A non-empty list goes through sendImageList, so all chosen images upload in
                    // one ordered batch.
                    ArrayList<String> paths = intent.getStringArrayListExtra("data");
                    if (paths != null && paths.size() > 0) {
                        sendImageList(paths);//发送图片列表
                    }
                    break;
                case REQUEST_CODE_MAP:
                    if (intent != null && intent.hasExtra("result")) {
                        // The result is cast to a map of strings, and the keys read are the ones
                        // sendLocationMessage expects.
                        Map<String, String> location = (Map<String, String>) intent.getSerializableExtra("result");
                        if (location != null) {
                            sendLocationMessage(location);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 删除消息
     *
     * @param message
     */
    @Override
    public void deleteMessage(ChatMessageBean message) {
        // The message is removed from the database and the list first, and the conversation's last
        // message is then set to the new last entry, if any.
        CmeIM.deleteMessage(message.getMsgId());
        messageList.remove(message);
        if (messageList != null && messageList.size() > 0) {
            CmeIM.updateConversationLastMsg(messageList.get(messageList.size() - 1));
        }

        // The preview for the chat manager comes from the last message in the list after this one
        // is removed. Images use "[图片]" and everything else uses its raw content.
        String content = "";
        if (messageList != null && messageList.size() > 0) {
            ChatMessageBean lastMessage = messageList.get(messageList.size() - 1);
            if (lastMessage.getType() == ChatMessageBean.Type.IMAGE) {//图片消息
                content = "[图片]";
            } else {
                content = lastMessage.getContent();
            }
        }
        // Only a message with a server main id is also deleted through the chat manager, which
        // gets the preview text built above.
        if (!TextUtils.isEmpty(message.getMainId())) {//撤销消息
            CmeIM.getInstance().getChatManager().deleteMessage(message, content);
        }
        mView.notifyList();
    }

    @Override
    public void copyMessage(ChatMessageBean message) {
        // Text messages are copied as they are. Any other type is parsed as at-message JSON and
        // only its text is copied; if parsing fails nothing is copied, but the toast is still
        // shown.
        if (message.getType() == ChatMessageBean.Type.TEXT) {//文本复制
            UiUtil.copy(mView.getFragment().getActivity(), message.getContent());
        } else {//at消息复制，解析字符串
            AtMessageContent content = GsonUtils.parseJsonWithGson(message.getContent(), AtMessageContent.class);
            if (content != null) {
                UiUtil.copy(mView.getFragment().getActivity(), content.getText());
            }
        }
        UiUtil.showToast("已复制");
    }

    @Override
    public void forwardMessage(ChatMessageBean message) {
        //跳转页面
        Intent intent = new Intent(mView.getFragment().getActivity(), SingleSendChooseActivity.class);
        // The whole message goes in as an extra, and the chosen target screen sends it on.
        intent.putExtra("send_content", message);
        mView.getFragment().getActivity().startActivity(intent);
    }

    @Override
    public void reBackMessage(ChatMessageBean message, int reBackTime) {
        //有mainId时通过服务撤回，否则直接本地删除
        if (!TextUtils.isEmpty(message.getMainId())) {
            CmeIM.getInstance().getChatManager().reBackMessage(message, "");
        } else {
            if (mView != null) {
                // A message that has no main id never reached the server, so its recall is a local
                // delete and the progress indicator is hidden first.
                mView.hideProgress();
            }

            deleteMessage(message);
        }
    }


    @Override
    public void getCircleWork(String workId) {
        // The request is bound to the view's lifecycle. The URL reaches the view only when the
        // response carries non-empty data, and errors are left to MySubscribe.
        IMHttpUtils.getCircleWork(workId)
                .compose(mView.bind())
                .subscribe(new MySubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean o) {
                        if (o != null) {
                            String workUrl = o.getData();
                            if (!TextUtils.isEmpty(workUrl)) {
                                mView.onGetWorkUrl(workUrl);
                            }
                        }
                    }
                });
    }


}
