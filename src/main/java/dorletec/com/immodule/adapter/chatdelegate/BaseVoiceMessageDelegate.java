/*
 * Binds the shared part of a voice-message row: the duration label, the width of the bubble, the
 * unread dot and the speaker icon. The duration comes from the message itself, or else from its
 * JSON content. The static playMsgId and isPlaying fields of VoicePlayClickListener decide whether
 * this row shows the running animation, so a row redraws correctly once the adapter is refreshed
 * after playback starts or stops. Subclasses supply the layout through layoutRes.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.voice.listener.VoicePlayClickListener;
import dorletec.com.immodule.voice.module.SendVoiceBean;

import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.SizeUtils;

import java.util.List;

public abstract class BaseVoiceMessageDelegate extends CommonMessageDelegate {


    public BaseVoiceMessageDelegate(Context context, int layoutRes, List<ChatMessageBean> mData, String convType, BaseAdapter adapter) {
        super(context, layoutRes, mData, convType, adapter);
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean chatBean, int position) {
        super.convert(holder, chatBean, position);
        //时长
        View container_status_btn = holder.getView(R.id.rl_content);
        TextView tv_length =  holder.getView(R.id.tv_length);
        ImageView iv_voice =  holder.getView(R.id.iv_voice);
        ImageView iv_unread_voice =  holder.getView(R.id.iv_unread_voice);
        ProgressBar pb_sending =  holder.getView(R.id.progress_bar);


        String content = chatBean.getContent();

        tv_length.setVisibility(View.VISIBLE);
        // Uses the stored length when it is positive. Otherwise it parses the content as a
        // SendVoiceBean. If the content is empty or fails to parse, the length stays 0.
        int voiceLength = 0;
        if(chatBean.getVoiceLength()>0){
            voiceLength = chatBean.getVoiceLength();
        }else if(!TextUtils.isEmpty(content)){
            SendVoiceBean voiceBean = GsonUtils.parseJsonWithGson(content,SendVoiceBean.class);
            if(voiceBean!=null){
                voiceLength = voiceBean.getVoiceLength();
            }
        }
        int showLength = voiceLength;
        holder.setText(R.id.tv_length,showLength+"\"");


        // The bubble width grows with the length. 1–2 s gives 75dp. 3–9 s gives 75dp plus 9dp for
        // each second above 2, so 5 s gives 75 + 9×3 = 102dp and 9 s gives 138dp. 10–19 s gives
        // 147dp and 20 s or more gives 156dp. Zero or a negative length gives a width of 0.
        int minVal;
        if(voiceLength>=1&& voiceLength<=2){
            minVal = SizeUtils.dp2px(context,75);
        }else if(voiceLength>=3&& voiceLength<=9){
            int min =SizeUtils.dp2px(context,75);
            int part =SizeUtils.dp2px(context,9);
            minVal = min+part*(voiceLength-2);
        }else if(voiceLength>=10&& voiceLength<=19){
            minVal = SizeUtils.dp2px(context,147);
        }else if(voiceLength>=20){
            minVal = SizeUtils.dp2px(context,156);
        }else {
            minVal = 0;
        }
        // Only the existing LayoutParams object is changed, and no requestLayout is called. The
        // new width takes effect when the row is next laid out.
        container_status_btn.getLayoutParams().width = minVal;



        // The unread dot is only set for received messages. For sent messages its visibility is
        // left as it already was.
        if (chatBean.getDirect() == ChatMessageBean.Direct.RECEIVE) {
            if (chatBean.getIsRead()) {
                iv_unread_voice.setVisibility(View.GONE);
            } else {
                iv_unread_voice.setVisibility(View.VISIBLE);
            }
        }
        // Only the message whose id matches the globally playing id animates. Every other row gets
        // the static icon, which stops an animation left on a recycled view.
        if (VoicePlayClickListener.playMsgId != null && VoicePlayClickListener.playMsgId.equals(chatBean.getMsgId())&& VoicePlayClickListener.isPlaying) {
            AnimationDrawable voiceAnimation;
            if (chatBean.getDirect() == ChatMessageBean.Direct.RECEIVE) {
                iv_voice.setBackgroundResource(R.drawable.voice_from_icon);
            } else {
                iv_voice.setBackgroundResource(R.drawable.voice_to_icon);
            }
            // The cast needs voice_from_icon and voice_to_icon to be animation-list drawables.
            voiceAnimation = (AnimationDrawable)  iv_voice.getBackground();
            voiceAnimation.start();
        } else {
            if (chatBean.getDirect() == ChatMessageBean.Direct.RECEIVE) {
                iv_voice.setBackgroundResource(R.drawable.ad1);
            } else {
                iv_voice.setBackgroundResource(R.drawable.adj);
            }
        }
    }



}
