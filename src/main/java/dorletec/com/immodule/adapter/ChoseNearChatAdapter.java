/*
 * Binds conversations to rows of a selectable list, showing each session's icon, name and checked
 * state. The flag set through setSingleChoose decides whether every row's check box is shown or
 * hidden, and it is read only inside convert, so a change shows once rows are bound again.
 */
package dorletec.com.immodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ConversationBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ChoseNearChatAdapter extends CommonAdapter<ConversationBean> {

    //是否是单选
    private boolean isSingleChoose;

    /**
     * Every row inflates the item_chose_send layout, which must hold sdf_photo, tv_username and
     * checkBox.
     */
    public ChoseNearChatAdapter(Context context, List<ConversationBean> dataList) {
        super(context, R.layout.item_chose_send, dataList);
    }

    /**
     * 获取数据
     */
    @Override
    public List<ConversationBean> getDatas() {
        // Hands back the list the rows are bound from, so callers can read each bean's select flag
        // after the user has ticked rows.
        return mDatas;
    }


    @Override
    protected void convert(ViewHolder holder, final ConversationBean bean, int position) {

        ImageView sdfPhoto = holder.getView(R.id.sdf_photo);
        String photo = bean.getSessionIcon();
        // When the session has no icon, an empty url goes into the portrait options, so the image
        // loader is still called for every row.
        String imageUrl = "";
        if (!TextUtils.isEmpty(photo)) {
            imageUrl = BaseImageUtils.getImageUrl(photo, 2);
        }
        ImageLoaderOptions options = BaseImageOptions.getPortraitOptions(sdfPhoto, imageUrl);
        ImageLoaderManager.getInstance().showImage(options);

        holder.setText(R.id.tv_username, TextUtils.isEmpty(bean.getSessionName()) ? "" : bean.getSessionName());

        //多选和单选选框
        CheckBox checkBox = holder.getView(R.id.checkBox);
        // The checked state is set from the bean on every bind, so a recycled row never keeps the
        // previous item's check mark.
        checkBox.setChecked(bean.isSelect());

        if (isSingleChoose) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    public boolean isSingleChoose() {
        return isSingleChoose;
    }

    public void setSingleChoose(boolean singleChoose) {
        isSingleChoose = singleChoose;
    }
}
