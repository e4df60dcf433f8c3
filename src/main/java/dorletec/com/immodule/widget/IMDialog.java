/*
 * Static helpers that build and show centred chat dialogs: sending a personal card with an
 * optional leave message, forwarding a message to a conversation with a preview of its content,
 * and sending a friend request with a counted message field. Each inflates its own layout, fills
 * it, creates the dialog through createDialog, shows it, and only then wires the cancel and
 * confirm buttons. Confirm actions hand results to a caller listener or, for the friend request,
 * call the HTTP API and report the outcome in a toast.
 */
package dorletec.com.immodule.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.AtMessageContent;
import dorletec.com.immodule.bean.ChatExpressionBean;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ChatMessageContentFile;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.expression.utils.ExpressionImageUtils;
import dorletec.com.immodule.http.IMHttpUtils;
import dorletec.com.immodule.video.module.VideoContentModule;
import dorletec.com.immodule.video.module.VideoLocalModule;
import dorletec.com.mapmodule.bean.LocationDataBean;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.image.glideloader.GlideApp;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.ImageSize;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

import emoji.MoonUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description：im类型弹窗
 */
public class IMDialog extends CommonDialogUtils {

    /**
     * 个人名片弹窗
     */
    public static void showSendCardDialog(Activity activity, boolean isGroupChat, String iconUrl, String receiver,String content,
                                          final OnCardSendClickListener listener) {
        // Card dialog: shows the target's icon, name and card text, and hands the trimmed leave
        // message to the listener when Send is tapped.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_send_card, null);
        ImageView iv = view.findViewById(R.id.iv_icon);
        TextView tv_receiver = view.findViewById(R.id.tv_receiver);
        TextView tv_content = view.findViewById(R.id.tv_content);
        final TextView et_leaveMessage = view.findViewById(R.id.et_leave_message);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_send = view.findViewById(R.id.tv_send);

        ImageLoaderOptions.Builder build = new ImageLoaderOptions.Builder(iv, iconUrl);
        // Group chats and single chats use different fallback icons for both the loading
        // placeholder and a failed load.
        if(isGroupChat){
            build.placeholder(R.drawable.group_chat_icon_normal).error(R.drawable.group_chat_icon_normal);
        }else{
            build.placeholder(R.drawable.icon_chat_default_photo_square).error(R.drawable.icon_chat_default_photo_square);
        }
        ImageLoaderManager.getInstance().showImage(build.build());
        tv_receiver.setText(receiver);
        // The content is inserted into the personal_card string resource as its format argument.
        tv_content.setText(activity.getString(R.string.personal_card, content));
        final AlertDialog dialog = IMDialog.createDialog(activity, view);
        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // A null listener is allowed; the dialog is still cancelled after Send.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The trimmed leave message may be empty if nothing was typed.
                    listener.onCardSendClick(et_leaveMessage.getText().toString().trim());
                }
                dialog.cancel();
            }
        });
    }
    //创建AlertDialog
    public static AlertDialog createDialog(Context context, View view) {
        // All dialogs here share the default_dialog_style theme, are cancelable by back press, and
        // are centred at their content's own size.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, com.common.coreuimodule.R.style.default_dialog_style);
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }



    /**
     * Forward dialog: shows the target conversation's icon and name plus a preview of the message,
     * and calls listener with the Send view before closing.
     */
    public static void showForward(Activity activity, ConversationBean bean, ChatMessageBean common, View.OnClickListener listener) {
        final View view = activity.getLayoutInflater().inflate(R.layout.layout_forward_dialog, null);
        ImageView iv = view.findViewById(R.id.iv_icon);
        String url = BaseImageUtils.getImageUrl(bean.getSessionIcon());

        ImageLoaderOptions options = BaseImageOptions.getPortraitOptions(iv, url);

        ImageLoaderManager.getInstance().showImage(options);

        TextView receiver = view.findViewById(R.id.tv_receiver);
        // An empty or null session name shows as an empty label.
        String name = TextUtils.isEmpty(bean.getSessionName()) ? "" : bean.getSessionName();
        receiver.setText(name);

        final TextView contentText = view.findViewById(R.id.tv_content);
        final GifImageView contentImage = view.findViewById(R.id.iv_content);

        // 图片和表情消息的内容中带有图片尺寸信息
        String imageContent;
        // Only image and large-emoji messages carry size data; every other type parses an empty
        // string and keeps the fallback size.
        switch (common.getType()) {
            case ChatMessageBean.Type.IMAGE:
                imageContent = common.getContent();
                break;
            case ChatMessageBean.Type.BIG_EMOJI: {
                ChatExpressionBean expressionBean = GsonUtils.parseJsonWithGson(common.getContent(), ChatExpressionBean.class);
                // The break sits inside the null check, so a large-emoji message whose content
                // fails to parse falls through to default and gets an empty string.
                if (expressionBean != null) {
                    imageContent = expressionBean.getIcon();
                    break;
                }
            }
            default:
                imageContent = "";
                break;
        }

        // Only the first entry's width and height are used to size the preview.
        List<ImageBean.DataBean> list = GsonUtils.parseJsonArrayWithGson(imageContent, ImageBean.DataBean.class);

        int imgWidth = 0, imgHeight = 0;
        if (null != list && list.size() > 0) {
            imgWidth = list.get(0).getWidth();
            imgHeight = list.get(0).getHeight();
        }

        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) contentImage.getLayoutParams();

        // The computed ImageSize is used only when both dimensions are positive and a size comes
        // back; otherwise the preview is 45 by 75 dp.
        if (imgWidth > 0 && imgHeight > 0 && BaseImageUtils.getImageSize(imgWidth, imgHeight) != null) {
            ImageSize size = BaseImageUtils.getImageSize(imgWidth, imgHeight);
            imageParams.width = SizeUtils.dp2px(activity, size.getWidth());
            imageParams.height = SizeUtils.dp2px(activity, size.getHeight());
        } else {
            imageParams.width = SizeUtils.dp2px(activity, 45);
            imageParams.height = SizeUtils.dp2px(activity, 75);
        }

        // Each type chooses which of the text and image views is visible; a type not listed leaves
        // both views as the layout defines them.
        switch (common.getType()) {
            case ChatMessageBean.Type.TEXT:
                contentText.setVisibility(View.VISIBLE);
                contentImage.setVisibility(View.GONE);
                // Face-expression codes in the text are replaced by their images; null or empty
                // content is shown as an empty string.
                MoonUtils.identifyFaceExpression(activity, contentText, TextUtils.isEmpty(common.getContent()) ? "" : common.getContent());
                break;

            case ChatMessageBean.Type.IMAGE:
                contentText.setVisibility(View.GONE);
                contentImage.setVisibility(View.VISIBLE);

                // A readable local file is shown directly; otherwise the image is loaded from the
                // URL built from the message content.
                Bitmap picBitmap = BaseImageUtils.getLocalBitmap(common.getLocalFilePath());
                if (picBitmap != null) {
                    contentImage.setImageBitmap(picBitmap);
                } else {
                    String picUrl = BaseImageUtils.getImageUrl(common.getContent());

                    ImageLoaderOptions picOptions = new ImageLoaderOptions.Builder(contentImage, picUrl)
                            .placeholder(R.drawable.bg_loading_image_gray)
                            .error(R.drawable.chat_image_loading_fail_big)
                            .diskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.All)
                            .override(SizeUtils.dp2px(activity, 45), SizeUtils.dp2px(activity, 75))
                            .build();

                    ImageLoaderManager.getInstance().showImage(picOptions);
                }
                break;

            case ChatMessageBean.Type.FILE:
                contentText.setVisibility(View.VISIBLE);
                contentImage.setVisibility(View.GONE);
                List<ChatMessageContentFile> files = GsonUtils.parseJsonArrayWithGson(common.getContent(), ChatMessageContentFile.class);

                if (files != null && files.size() > 0) {
                    // Only the first file's original name is shown; with no parsed files the text
                    // view keeps its layout text.
                    contentText.setText("[文件]" + files.get(0).getOriginalName());
                }

                break;

            case ChatMessageBean.Type.AT:
                contentText.setVisibility(View.VISIBLE);
                contentImage.setVisibility(View.GONE);
                // At messages store JSON, and only its text part is shown, with face expressions
                // applied; if parsing fails the text view keeps its layout text.
                AtMessageContent atMessageContent = GsonUtils.parseJsonWithGson(common.getContent(), AtMessageContent.class);
                if (atMessageContent != null) {
                    MoonUtils.identifyFaceExpression(activity, contentText, atMessageContent.getText());
                }
                break;

            case ChatMessageBean.Type.VIDEO:
                contentText.setVisibility(View.GONE);
                contentImage.setVisibility(View.VISIBLE);

                // For video the local file path field holds JSON whose thumbnail path is tried
                // first, before the server thumbnail ID.
                VideoLocalModule localModule = GsonUtils.parseJsonWithGson(common.getLocalFilePath(), VideoLocalModule.class);
                if (localModule != null && BaseImageUtils.getLocalBitmap(localModule.getVideoThumbnail()) != null) { // 有本地图片
                    contentImage.setImageBitmap(BaseImageUtils.getLocalBitmap(localModule.getVideoThumbnail()));
                } else { // 无本地图片
                    VideoContentModule module = GsonUtils.parseJsonWithGson(common.getContent(), VideoContentModule.class);
                    // If neither a local thumbnail nor parseable content is found, nothing is
                    // loaded into the image view.
                    if (module != null) {
                        String picUrl = BaseImageUtils.getImageUrl(module.getVideoThumbnailId());

                        ImageLoaderOptions thumbnailOptions = new ImageLoaderOptions.Builder(contentImage, picUrl)
                                .placeholder(R.drawable.bg_loading_image_gray)
                                .error(R.drawable.chat_image_loading_fail_big)
                                .diskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.All)
                                .override(SizeUtils.dp2px(activity, 45), SizeUtils.dp2px(activity, 75))
                                .build();

                        ImageLoaderManager.getInstance().showImage(thumbnailOptions);
                    }
                }
                break;

            case ChatMessageBean.Type.BIG_EMOJI:
                // The GIF address comes from the message itself; unlike other types it loads
                // without the 45 by 75 dp override.
                String gifUrl = ExpressionImageUtils.getImageInfo(common);

                contentText.setVisibility(View.GONE);
                contentImage.setVisibility(View.VISIBLE);

                GlideApp.loadGif(activity, gifUrl, contentImage, GlideApp.placeholderSoWhite);
                break;

            case ChatMessageBean.Type.LOCATION:
                contentText.setVisibility(View.GONE);
                contentImage.setVisibility(View.VISIBLE);

                Bitmap bitmap = BaseImageUtils.getLocalBitmap(common.getLocalFilePath());
                if (bitmap != null) {
                    contentImage.setImageBitmap(bitmap);
                }else {
                    // Without a local snapshot the map image is downloaded by the location's ID;
                    // if parsing fails the URL stays empty and the loader gets an empty address.
                    LocationDataBean dataBean = GsonUtils.parseJsonWithGson(common.getContent(), LocationDataBean.class);
                    String bitmapUrl = "";
                    if (dataBean != null) {
                        bitmapUrl = BaseImageUtils.getDownloadUrl(dataBean.getId());
                    }

                    ImageLoaderOptions locationOptions = new ImageLoaderOptions.Builder(contentImage, bitmapUrl)
                            .placeholder(R.drawable.bg_loading_image_gray)
                            .error(R.drawable.chat_image_loading_fail_big)
                            .diskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.All)
                            .override(SizeUtils.dp2px(activity, 45), SizeUtils.dp2px(activity, 75))
                            .build();

                    ImageLoaderManager.getInstance().showImage(locationOptions);
                }

                break;

            case ChatMessageBean.Type.TEXT_AND_LINK:
                contentText.setVisibility(View.VISIBLE);
                contentImage.setVisibility(View.GONE);
                // Link messages show only a fixed tag, not their content.
                contentText.setText("[链接]");
                break;
        }

        // The dialog is created after the preview is filled, so its wrap-content size includes the
        // preview.
        final AlertDialog dialog = createDialog(activity, view);
        dialog.show();
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dialog closes and receives the Send view.
                listener.onClick(v);

                dialog.cancel();
            }
        });

    }

    /**
     * Friend-request dialog: counts the remaining characters of the message and on confirm sends
     * the request for friendId, showing a toast with the result.
     */
    public static void showSendAddFriendDialog(Activity activity,String friendId){
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_chat_no_friend_add, null);
        final EditText contentEt = view.findViewById(R.id.et_content);
        final TextView countTv = view.findViewById(R.id.tv_input_count);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        TextView confirmTv = view.findViewById(R.id.tv_confirm);

        RxTextView.textChanges(contentEt)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {
                        // The counter shows 50 minus the current length, e.g. 12 characters typed
                        // shows 38; it updates on every text change.
                        countTv.setText(String.valueOf(50 - charSequence.length()));
                    }
                });
        final AlertDialog dialog = IMDialog.createDialog(activity, view);
        dialog.show();
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes at once, and the result appears later as a toast.
                dialog.cancel();
                // An empty field sends an empty string; otherwise the text is trimmed before
                // sending.
                String content = TextUtils.isEmpty(contentEt.getText()) ?  "":contentEt.getText().toString().trim();
                IMHttpUtils.requestAddFriend(friendId,content)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscribe<BaseModule>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Network or parse errors show the exception message as a toast
                                // after the base handling.
                                UiUtil.showToast(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseModule baseModule) {
                                // A reply that arrives but reports failure shows a failure toast
                                // instead of the success one.
                                if(baseModule.isSuccess()){
                                    UiUtil.showToast("发送成功");
                                }else{
                                    UiUtil.showToast("发送失败");
                                }
                            }
                        });
            }
        });
    }

    /**
     * Receives the trimmed leave message typed in the card dialog.
     */
    public interface OnCardSendClickListener {
        void onCardSendClick(String content);
    }
}
