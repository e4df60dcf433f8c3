/*
 * Binds EquipmentBean items to checkable rows, highlighting checked items and choosing a fixed
 * icon from each item's type code.
 */
package dorletec.com.workmodule.equipment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.bean.EquipmentBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class EquipmentAdapter extends CommonAdapter<EquipmentBean> {

    public EquipmentAdapter(Context mContext, int layoutId, List<EquipmentBean> mDatas) {
        super(mContext, layoutId, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, EquipmentBean bean, int position) {
        // Checked state lives on the bean; callers change it there and rebind the row to update
        // both the checkbox and the text colour.
        CheckBox cb = holder.getView(R.id.checkBox);
        final boolean isChecked = bean.isChecked();
        TextView tvContent=holder.getView(R.id.tv_content);
        // Both colours are set explicitly, so a row recycled from a checked item loses the
        // highlight when it is bound to an unchecked one.
        if (isChecked){
            tvContent.setTextColor(mContext.getResources().getColor(R.color.login_tip_blue_color));
        }else {
            tvContent.setTextColor(mContext.getResources().getColor(R.color.global_text_333));
        }

        tvContent.setText(bean.getName());
        // The checkbox and the text colour above read the same isChecked value, so they agree
        // after every bind.
        cb.setChecked(isChecked);
        String type = bean.getType();
        ImageView imageView = holder.getView(R.id.iv_icon);
        // Type "2" shows wifi, "5" shows phone, and "7" or any other non-empty type shows music.
        // With an empty or null type the icon is cleared, so recycled rows never keep an old icon.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "2":
                    imageView.setImageResource(R.drawable.icon_wifi);
                    break;
                case "5":
                    imageView.setImageResource(R.drawable.icon_phone);
                    break;
                case "7":
                    imageView.setImageResource(R.drawable.icon_music);
                    break;
                default:
                    imageView.setImageResource(R.drawable.icon_music);
                    break;
            }
        } else {
            imageView.setImageDrawable(null);
        }
    }

}
