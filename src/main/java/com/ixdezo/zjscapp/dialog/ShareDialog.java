/*
 * A share sheet anchored to the bottom of the screen: callers chain the setters to store title,
 * text, link and icon, then show the dialog, whose init hooks inflate the layout, show or hide the
 * QQ, Qzone and Sina entries, and route every entry's click to onClick. Tapping a platform entry
 * maps its view id to a SHARE_MEDIA value, builds a ShareUtil from the stored content and
 * umShareListener, starts the share and dismisses the dialog, while the cancel entry only
 * dismisses. Share results come back through umShareListener, which passes success to the optional
 * OnShareListener and shows a toast on failure or cancellation.
 */
package com.ixdezo.zjscapp.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.R;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends GGBaseDialog implements View.OnClickListener {


    private String targetUrl;
    private String title;
    private String text;
    private int drawableIcon;
    private String drawableIconUrl;
    /**
     * Defaults to true, so unless setOnlyShowWeiXin(false) is called before initView runs, only
     * the two WeChat entries stay visible.
     */
    private boolean onlyShowWeiXin = true;
    private String cardId = "";
    private String cardType = "";
    private TextView tv_show_cancle;
    private LinearLayout share_wechat_circle;
    private LinearLayout share_wechat;
    private LinearLayout share_qq;
    private LinearLayout share_qq_zone;
    private LinearLayout share_sina;
   private OnShareListener onShareListener;
    /**
     * Kept as an Activity because ShareUtil needs one, and the share callbacks build their toasts
     * from it after the dialog has been dismissed.
     */
    private Activity activity;
    public ShareDialog(Activity activity) {
        super(activity);
        this.activity=activity;
    }

    public ShareDialog setTargetUrl(String url){
        this.targetUrl=url;
        return this;
    }

    public ShareDialog setTitle(String title){
        this.title=title;
        return this;
    }

    public ShareDialog setText(String text){
        this.text=text;
        return this;
    }

    /**
     * A value of 0, the field's default, makes onClick fall back to the launcher icon.
     */
    public ShareDialog setIcon(int drawable){
        this.drawableIcon=drawable;
        return this;
    }

    public ShareDialog setIconUrl(String drawableIconUrl){
        this.drawableIconUrl=drawableIconUrl;
        return this;
    }

    public ShareDialog setOnlyShowWeiXin(boolean onlyShowWeiXin){
        this.onlyShowWeiXin=onlyShowWeiXin;
        return this;
    }

    public ShareDialog setCardId(String cardId){
        this.cardId=cardId;
        return this;
    }
    public ShareDialog setCardType(String cardType){
        this.cardType=cardType;
        return this;
    }

    @Override
    protected void initWindow() {
        setContentView(R.layout.dialog_share);
        // Sets the dialog width to the screen width in pixels, for example 1080 on a 1080-px-wide
        // display, so the sheet spans the full bottom edge.
        setSizeWidth(getContext().getResources().getDisplayMetrics().widthPixels);
        setLocation(Gravity.BOTTOM);
        setAnim(R.style.shareDialog);
    }

    @Override
    protected void initView() {
        tv_show_cancle=findViewById(R.id.tv_show_cancel);
        share_wechat_circle=findViewById(R.id.share_wechat_circle);
        share_wechat=findViewById(R.id.share_wechat);
        share_qq=findViewById(R.id.share_qq);
        share_qq_zone=findViewById(R.id.share_qq_zone);
        share_sina=findViewById(R.id.share_sina);
        // Both branches set visibility explicitly, so the QQ, Qzone and Sina entries follow the
        // flag's value at the moment this runs.
        if(onlyShowWeiXin){
            share_qq.setVisibility(View.GONE);
            share_qq_zone.setVisibility(View.GONE);
            share_sina.setVisibility(View.GONE);
        }
        else{
            share_qq.setVisibility(View.VISIBLE);
            share_qq_zone.setVisibility(View.VISIBLE);
            share_sina.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        tv_show_cancle.setOnClickListener(this);
        share_wechat_circle.setOnClickListener(this);
        share_wechat.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_qq_zone.setOnClickListener(this);
        share_sina.setOnClickListener(this);
        // Tapping outside the dialog or pressing back closes it without sharing, the same as the
        // cancel entry.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void initData() {
    }
    @Override
    public void onClick(View v) {
        // Stays null for the cancel entry, so the share block below is skipped and only dismiss
        // runs.
        SHARE_MEDIA share_media = null;
        switch (v.getId()){
            case R.id.share_wechat_circle:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.share_wechat:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.share_qq:
                share_media = SHARE_MEDIA.QQ;
                break;
            case R.id.share_qq_zone:
                share_media = SHARE_MEDIA.QZONE;
                break;
            case R.id.share_sina:
                share_media = SHARE_MEDIA.SINA;
                break;
            case R.id.tv_show_cancel:

                break;
        }
        if(!TextUtils.isEmpty(cardId)&&!TextUtils.isEmpty(cardType)){
        }
        if(share_media!=null) {
            // The content is read from the fields at tap time, and a null title, link or text is
            // passed on unchanged.
            ShareUtil shareUtil = new ShareUtil(activity,share_media,umShareListener)
                    .setTitle(title)
                    .setTargetUrl(targetUrl)
                    .setText(text)
                    .setIcon(drawableIcon != 0 ? drawableIcon : R.mipmap.ic_launcher);
            shareUtil.doShare();
        }
        // Runs on every click, so the dialog is already gone by the time the share callbacks
        // arrive.
        dismiss();
    }
    /**
     * Its callbacks use only activity and onShareListener, not the dialog's views, because they
     * fire after the dialog has been dismissed.
     */
    public com.umeng.socialize.UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The success listener is optional, so without one a successful share gives no
            // feedback, unlike errors and cancellation.
            if (onShareListener!=null){
                onShareListener.onShareSuccess();
            }

        }
        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity,activity.getString(R.string.share_failed),Toast.LENGTH_SHORT).show();

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity,activity.getString(R.string.share_cancel),Toast.LENGTH_SHORT).show();

        }
    };
    /**
     * onResult reads this field when the callback fires, so the listener set most recently by then
     * receives the success.
     */
    public ShareDialog setOnShareListener(OnShareListener onShareListener){
        this.onShareListener=onShareListener;
        return this;
    }
    public interface OnShareListener{
        void onShareSuccess();
    }
}
