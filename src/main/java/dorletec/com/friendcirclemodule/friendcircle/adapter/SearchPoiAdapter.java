/*
 * Lists AMap POI search results, with one TextView per PoiItem showing its title. Only that text
 * view takes clicks, and a tap reports the row's bind-time position to the listener set through
 * setOnItemClickListener, or does nothing while none is set.
 */
package dorletec.com.friendcirclemodule.friendcircle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;

import com.amap.api.services.core.PoiItem;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchPoiAdapter extends CommonAdapter<PoiItem> {

    private OnItemClickListener onItemClickListener;

    public SearchPoiAdapter(Context context, List<PoiItem> data) {
        super(context, R.layout.item_searchpoi_layout, data);
    }

    @Override
    protected void convert(ViewHolder holder, PoiItem t, final int position) {
        TextView textView = holder.getView(R.id.content);
        textView.setText(t.getTitle());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The listener gets a position, not the PoiItem, so it has to index into the
                    // same list that was given to the constructor.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
