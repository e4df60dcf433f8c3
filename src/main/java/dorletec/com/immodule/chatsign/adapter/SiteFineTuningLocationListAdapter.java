/*
 * Lists nearby map POIs for choosing a location, with a check mark on at most one row.
 * checkPosition holds that row's index, and setCheckPosition updates it and rebinds all rows so
 * the old mark disappears. The layout and view ids come from the map module's R class.
 */
package dorletec.com.immodule.chatsign.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.mapmodule.R;

import com.amap.api.services.core.PoiItem;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 地址
 */
public class SiteFineTuningLocationListAdapter extends CommonAdapter<PoiItem> {

    /**
     * Defaults to 0, so the first POI shows as checked before any choice is made.
     */
    private int checkPosition = 0;

    public SiteFineTuningLocationListAdapter(Context context, List<PoiItem> datas) {
        super(context, R.layout.item_map_location, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PoiItem poiItem, int position) {
        TextView tv_location_name = holder.getView(R.id.tv_location_name);
        TextView tv_location_address = holder.getView(R.id.tv_location_address);
        ImageView cb_check = holder.getView(R.id.cb_check);
        tv_location_name.setText(poiItem.getTitle());
        // The address joins province, city, area name and snippet with no separators.
        tv_location_address.setText(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
        if (checkPosition == position) {
            cb_check.setVisibility(View.VISIBLE);
        } else {
            cb_check.setVisibility(View.GONE);
        }
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }
}
