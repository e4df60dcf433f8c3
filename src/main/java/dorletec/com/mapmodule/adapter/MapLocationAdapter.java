/*
 * Binds a list of AMap POI results into rows showing each title and full address, with a check
 * icon on the one row whose index matches the selected position.
 */
package dorletec.com.mapmodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.mapmodule.R;

import com.amap.api.services.core.PoiItem;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MapLocationAdapter extends CommonAdapter<PoiItem> {

    /**
     * Starts at 0, so the first result shows as selected until setCheckPosition is called; an
     * index outside the list shows no check at all.
     */
    private int checkPosition = 0;

    public MapLocationAdapter(Context context, List<PoiItem> datas) {
        super(context, R.layout.item_map_location, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PoiItem item, int position) {
        TextView fisrtName = holder.getView(R.id.tv_location_name);
        TextView secondName = holder.getView(R.id.tv_location_address);
        ImageView check = holder.getView(R.id.cb_check);
        fisrtName.setText(item.getTitle());
        // The province, city, ad name and snippet strings are joined with no separator.
        secondName.setText(item.getProvinceName() + item.getCityName() +
                item.getAdName() + item.getSnippet());
        if (checkPosition == position)
            check.setVisibility(View.VISIBLE);
        else
            check.setVisibility(View.GONE);

    }

    public void setCheckPosition(int position) {
        this.checkPosition = position;
        // Rebinds every row, so the old row's check icon is hidden and the new one is shown.
        notifyDataSetChanged();
    }

    public int getCheckPosition() {
        return checkPosition;
    }
}
