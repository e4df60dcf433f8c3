/*
 * Binds work-page section headings of item type 1 into item_my_work_sub_title. The name goes on
 * the left, and the bean's icon field is reused as the text of an optional right-hand link whose
 * clicks reach onItemTitleRightClick with the row position.
 */
package dorletec.com.workmodule.adapter.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.adapter.MyWorkMessageAdapter;

import com.zenvatra.corelib.db.ItemBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class WorkPageSubTitleDelegate implements ItemViewDelegate<ItemBean> {

    private MyWorkMessageAdapter.OnItemClickListener onItemClickListener;

    public WorkPageSubTitleDelegate(MyWorkMessageAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_my_work_sub_title;
    }

    @Override
    public boolean isForViewType(ItemBean item, int position) {
        return item.getItemType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, ItemBean bean, final int position) {
        TextView tv_left = holder.getView(R.id.tv_left);
        TextView tv_right = holder.getView(R.id.tv_right);
        tv_left.setText(bean.getName());
        // An empty icon string hides the right link, and then this bind attaches no click listener
        // for that heading.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(bean.getIcon());
            // The position is fixed when the row is bound, so the click reports that bind-time
            // index; it is dropped when no listener was supplied.
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemTitleRightClick(position);
                    }
                }
            });
        } else {
            tv_right.setVisibility(View.GONE);
        }
    }
}
