package dorletec.com.immodule.adapter;

import android.content.Context;

import dorletec.com.immodule.bean.ChatMessageBean;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

/**
 * The grid of a conversation's pictures and videos (with month headings when the list holds
 * them).
 */
public class AllChatPicAdapter extends MultiItemTypeAdapter<ChatMessageBean> {

    public AllChatPicAdapter(Context context, ArrayList<ChatMessageBean> datas) {
        super(context, datas);
    }
}
