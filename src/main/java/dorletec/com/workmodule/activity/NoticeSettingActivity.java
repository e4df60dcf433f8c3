/*
 * Lists eight fixed notification categories and opens the matching settings list when one is
 * tapped. initData builds the entries from the paired titles and iconIds arrays. The click handler
 * maps each row position to a scene page, the group conversation list, or MyAppActivity with a
 * page-type code, always passing false for editing. Pull-to-refresh only stops the spinner because
 * the list never changes.
 */
package dorletec.com.workmodule.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.adapter.NoticeSettingAdapter;
import dorletec.com.workmodule.bean.NoticeApplication;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知设置
 */
@Route(path = "/WorkModule/NoticeSettingActivity")
public class NoticeSettingActivity extends CommonBaseActivity {

    private RecyclerView rvApplication;
    private NoticeSettingAdapter noticeSettingAdapter;
    private List<NoticeApplication> list;
    /**
     * Paired with iconIds by index, and the click switch relies on this order; both arrays hold
     * exactly eight entries.
     */
    String[] titles = {"场景", "商圈", "平台", "设备", "应用", "智付", "生活", "推荐",};
    int[] iconIds = {R.drawable.icon_work_type_scene,
            R.drawable.icon_work_type_bussiness_area,
            R.drawable.icon_work_type_platfrom,
            R.drawable.icon_work_type_facility,
            R.drawable.icon_work_type_app,
            R.drawable.icon_work_type_pay,
            R.drawable.icon_work_type_life,
            R.drawable.icon_work_type_recommend,};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_setting;
    }

    @Override
    protected void initView() {
        rvApplication = findViewById(R.id.rv_application);
        list = new ArrayList<>();
        noticeSettingAdapter = new NoticeSettingAdapter(this, list);
        rvApplication.setLayoutManager(new LinearLayoutManager(this));
        rvApplication.setAdapter(noticeSettingAdapter);

        noticeSettingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions follow the titles order: rows 0 and 2 open scene lists with "1" and
                // "2", row 1 opens the group conversation list, and rows 3 to 7 open MyAppActivity
                // with types "7", "3", "5", "4" and "6".
                switch (position) {
                    case 0:
                        SceneActivity.startActivity(NoticeSettingActivity.this, "1", false);
                        break;
                    case 1:
                        ARouterUtils.getIMARouter().goGroupConvListActivity(false);
                        break;
                    case 2:
                        SceneActivity.startActivity(NoticeSettingActivity.this, "2", false);
                        break;
                    case 3:
                        MyAppActivity.startActivity(NoticeSettingActivity.this, "7", false);
                        break;
                    case 4:
                        MyAppActivity.startActivity(NoticeSettingActivity.this, "3", false);
                        break;
                    case 5:
                        MyAppActivity.startActivity(NoticeSettingActivity.this, "5", false);
                        break;
                    case 6:
                        MyAppActivity.startActivity(NoticeSettingActivity.this, "4", false);
                        break;
                    case 7:
                        MyAppActivity.startActivity(NoticeSettingActivity.this, "6", false);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // The list is built once locally, so a refresh only stops the spinner.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initData() {
        // The bound of 8 matches the length of both arrays; a larger bound would index past their
        // end.
        for (int i = 0; i < 8; i++) {
            NoticeApplication application = new NoticeApplication();
            application.setName(titles[i]);
            application.setDrawable(iconIds[i]);
            list.add(application);
        }
        swipeRefreshLayout.setRefreshing(false);
        noticeSettingAdapter.notifyDataSetChanged();
    }
}
