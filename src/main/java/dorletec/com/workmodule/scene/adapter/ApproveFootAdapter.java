/*
 * Binds ApproveData items into item_data_add rows, each showing a name and a checkbox that mirrors
 * isChecked, and reports row taps through OnContentClick. Each bind sets the checkbox from the
 * data, so it follows the data and not any earlier view state.
 */
package dorletec.com.workmodule.scene.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.scene.bean.ApproveData;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ApproveFootAdapter extends CommonAdapter<ApproveData> {

    public ApproveFootAdapter(Context context, List<ApproveData> datas) {
        super(context, R.layout.item_data_add, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ApproveData data, final int position) {
        RelativeLayout rlRoot = holder.getView(R.id.rl_root);
        // v1 is shown only for position 0 and is hidden for every other row, including recycled
        // ones.
        if(position == 0){
            holder.getView(R.id.v1).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.v1).setVisibility(View.GONE);
        }
        // Null or empty names are shown as an empty string.
        holder.setText(R.id.tv_name, TextUtils.isEmpty(data.getName()) ? "" : data.getName());

        CheckBox flag = holder.getView(R.id.cb_flag);
        if(data.isChecked()){
            flag.setChecked(true);
        }else{
            flag.setChecked(false);
        }

        // The click passes the position captured at this bind, so it stays as of the row's last
        // bind.
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onContentClick != null){
                    onContentClick.click(position);
                }
            }
        });

    }

    public interface OnContentClick{
        void click(int position);
    }
    /**
     * This may stay null, and the tap handler checks it before calling.
     */
    private OnContentClick onContentClick;

    public void setOnContentClick(OnContentClick contentClick){
        onContentClick = contentClick;
    }
}
