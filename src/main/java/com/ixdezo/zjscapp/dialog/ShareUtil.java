/*
 * Thin builder over the Umeng ShareAction: the constructor fixes the target platform and the
 * result callback, each setter adds one piece of content to that same action and returns this for
 * chaining, and doShare sends it. The content setters must run before doShare, because the action
 * is sent with whatever has been added up to that point.
 */
package com.ixdezo.zjscapp.dialog;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareUtil {
    ShareAction shareAction;
    Activity activity;
    public ShareUtil(Activity activity, SHARE_MEDIA share_media
    ,UMShareListener umShareListener){
        this.activity=activity;
        this.shareAction=new ShareAction(activity)
                .setPlatform(share_media)
                .setCallback(umShareListener);
    }
    public ShareUtil setTargetUrl(String url){
        this.shareAction.withTargetUrl(url);
        return this;
    }

    public ShareUtil setTitle(String title){
        this.shareAction.withTitle(title);
        return this;
    }

    public ShareUtil setText(String text){
        this.shareAction.withText(text);
        return this;
    }

    public ShareUtil setIcon(int drawable){
        // Wraps the drawable resource id in a UMImage tied to the activity and attaches it as the
        // share's media.
        this.shareAction.withMedia(new UMImage(activity, drawable));
        return this;
    }

    public void doShare(){
        if(this.shareAction==null){
            throw new RuntimeException("please init shareAction");
        }
        else
        {
            this.shareAction
                    .share();
        }
    }
}
