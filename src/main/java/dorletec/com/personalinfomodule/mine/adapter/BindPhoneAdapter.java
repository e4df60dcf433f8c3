/*
 * Lists bound phone numbers or emails in a RecyclerView. Each row shows the value and a label that
 * reads as the default marker when ismaster is nonzero, or as a set-default action when it is
 * zero. Taps on that label reach a listener the host registers through setOnUnbindClick, but only
 * on non-default rows. A selected position is also kept, and changing it redraws the whole list.
 */
package dorletec.com.personalinfomodule.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.bean.BindedPhoneBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 绑定好的邮箱或手机
 */

public class BindPhoneAdapter extends CommonAdapter<BindedPhoneBean> {
    /**
     * -1 means no selection; convert never reads this value, so it only matters to callers of
     * getSelectPosition.
     */
    private int selectPosition = -1;
    private OnUnbindClick onUnbindClick;
    public BindPhoneAdapter(Context context, int layoutId, List<BindedPhoneBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder viewHolder, final BindedPhoneBean item, final int position) {
        TextView tv_phone_num = viewHolder.getView(R.id.tv_phone_num);
        TextView tv_unbind = viewHolder.getView(R.id.tv_unbind);
        tv_phone_num.setText(item.getValue());
        if (item.getIsmaster() == 0){
            tv_unbind.setText(mContext.getString(R.string.text_set_default));
        }else{
            tv_unbind.setText(mContext.getString(R.string.text_default));
        }
        // A new listener is set on every bind, so a recycled view always reports the item and
        // position it currently shows.
        tv_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, or on the row already marked default (ismaster not
                // 0), the tap does nothing.
                if (onUnbindClick != null){
                    if (item.getIsmaster() == 0)
                        onUnbindClick.onSetDefaultClick(view,position);
                }
            }
        });
    }

    public void setOnUnbindClick(OnUnbindClick onUnbindClick){
        this.onUnbindClick = onUnbindClick;
    }

    public interface OnUnbindClick{
        void onSetDefaultClick(View view, int position);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * notifyDataSetChanged rebinds every row, even though only the selection changed.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
