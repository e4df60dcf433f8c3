/*
 * Binds each IntelligentData into an item_search_intelligent row. It shows the nickname and
 * address, loads the avatar through the shared image loader with a default square photo as the
 * fallback, and sets a sex icon. Two click targets in each row, the add button and the row body,
 * report that item's accId to a single listener the host sets.
 */
package dorletec.com.friendmodule.searchintelligent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.searchintelligent.bean.IntelligentData;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchIntelligentAdapter extends CommonAdapter<IntelligentData> {

    private TextClickLinster textClickLinster;
    public SearchIntelligentAdapter(Context context, List<IntelligentData> datas) {
        super(context, R.layout.item_search_intelligent, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final IntelligentData data, int position) {
        RelativeLayout rv_content = holder.getView(R.id.rv_content);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_location = holder.getView(R.id.tv_location);
        TextView tv_add = holder.getView(R.id.tv_add);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        ImageView iv_sex = holder.getView(R.id.iv_sex);

        tv_name.setText(data.getNickName());
        // A null address is shown as empty text.
        String address = data.getAddress() == null?"":data.getAddress();
        tv_location.setText(address);

        // The stored avatar value is turned into a full URL by BaseImageUtils before it is loaded.
        String url = BaseImageUtils.getImageUrl(data.getAvatar());
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_icon, url, R.drawable
                .icon_chat_default_photo_square));

        String sex = data.getSex();
        // The icon is hidden first because rows are recycled; only "0" and "1" make it visible
        // again, so an empty or any other value leaves a reused row without an icon.
        iv_sex.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(sex)) {
            switch (sex){
                case "0":
                    iv_sex.setImageResource(R.drawable.find_icon_sex_men);
                    iv_sex.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    iv_sex.setImageResource(R.drawable.find_icon_sex_women);
                    iv_sex.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Listeners are set again on every bind and capture this call's data, so a recycled row
        // reports the accId of the item it now shows; with no listener set, clicks are ignored.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(textClickLinster != null) {
                    textClickLinster.click(data.getAccId());
                }
            }
        });

        rv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(textClickLinster != null) {
                    textClickLinster.contentClick(data.getAccId());
                }
            }
        });
    }

    /**
     * Can be called before or after rows are bound, because the click handlers read the field at
     * click time.
     */
    public void setTextClickLinster(TextClickLinster textClickLinster) {
        this.textClickLinster = textClickLinster;
    }

    /**
     * click is sent from the add button and contentClick from the row body, both with the item's
     * accId.
     */
    public interface TextClickLinster{
        void click(String accID);
        void contentClick(String accId);
    }
}
