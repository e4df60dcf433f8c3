/*
 * Shows the child entries of one platform group as a list and opens each entry's link in a web
 * screen. Callers put the child list as a Serializable extra under DATA and the title under NAME.
 * initView reads both, and initData builds the adapter only when a list arrived. Tapping a row
 * shows a toast if the link is null or contains "javascript"; otherwise it starts
 * SimpleWebActivity with the link, using the entry's name as the title.
 */
package dorletec.com.friendcirclemodule.boke.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.boke.adapter.PlatformDetailsAdapter;
import dorletec.com.friendcirclemodule.boke.bean.CityPlatformData;

import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class PlatformDetailsActivity extends CommonBaseActivity{


    private CommonTitle ctvTitle;
    private RecyclerView rvPlatformDetail;
    private PlatformDetailsAdapter platformDetailsAdapter;
    /**
     * Set only from the DATA extra; it stays null when the extra is absent, and then initData
     * shows nothing.
     */
    private List<CityPlatformData.DataBean.ChildBean> list;
    public static final String DATA = "data";
    public static final String NAME = "name";
    /**
     * Title text; it defaults to empty, so setTitleCenter is only called when NAME carries a
     * non-empty value.
     */
    private String name= "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_platform_details;
    }

    @Override
    protected void initView() {
        ctvTitle = findViewById(R.id.ctv_title);
        rvPlatformDetail = findViewById(R.id.rv_platform_detail);
        if (getIntent().hasExtra(DATA)){
            // The cast is unchecked; the platform fragments put a List of ChildBean here.
            list = (List<CityPlatformData.DataBean.ChildBean>) getIntent().getSerializableExtra(DATA);
        }
        if (getIntent().hasExtra(NAME)){
            name = getIntent().getStringExtra(NAME);
        }
        if (!TextUtils.isEmpty(name)){
            ctvTitle.setTitleCenter(name);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a list there is no adapter and no layout manager, so the RecyclerView stays
        // empty.
        if (list != null) {
            platformDetailsAdapter = new PlatformDetailsAdapter(PlatformDetailsActivity.this, R.layout.item_platform_details, list);
            rvPlatformDetail.setLayoutManager(new LinearLayoutManager(this));
            rvPlatformDetail.setAdapter(platformDetailsAdapter);
            platformDetailsAdapter.notifyDataSetChanged();
            platformDetailsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // A link containing "javascript" anywhere, e.g. "javascript:void(0)", is
                    // handled the same as a missing link.
                    if (list.get(position).getLink() == null || list.get(position).getLink().contains("javascript")) {
                        UiUtil.showToast("暂无链接跳转");
                    }else {
                        SimpleWebActivity.startActivity(PlatformDetailsActivity.this,list.get(position).getLink(),list.get(position).getName());
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }
}
