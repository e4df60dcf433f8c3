/*
 * Runs the work page: score labels with up to three of today's schedule entries, a notice message
 * list whose items open detail screens by message type, a four-column grid of work items followed
 * by the user's common-use items, and an embedded web page whose address comes from saved
 * preferences or the real-time view setting. On first visibility it asks MyWorkFragmentPresenter
 * for page data, the schedule and the common-use items, and a separate RealTimeSettingPresenter
 * for the web page setting. Results come back through the view-interface callbacks, which refill
 * the backing lists in place and notify their adapters. UI events can save an unread message and
 * refetch page data, change the web address, or replace the common-use items. The callbacks rely
 * on the lists and adapters that initView creates.
 */
package dorletec.com.workmodule;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import dorletec.com.workmodule.adapter.MyWorkMessageAdapter;
import dorletec.com.workmodule.bean.TodayScheduleBean;
import dorletec.com.workmodule.contract.MyWorkFragmentContract;
import dorletec.com.workmodule.presenter.MyWorkFragmentPresenter;
import dorletec.com.workmodule.utils.WorkConstant;
import dorletec.com.workmodule.utils.WorkDbUtils;
import dorletec.com.workmodule.widget.WorkScrollView;
import dorletec.com.workmodule.work.adapter.TodayScheduleAdapter;
import dorletec.com.workmodule.work.adapter.WorkNoticeMessageAdapter;
import dorletec.com.workmodule.work.bean.MyWorkMessageBean;
import dorletec.com.workmodule.work.bean.RealTimeViewSettingBean;
import dorletec.com.workmodule.work.contract.RealTimeViewSettingContract;
import dorletec.com.workmodule.work.presenter.RealTimeSettingPresenter;
import dorletec.com.workmodule.work.ui.ApplicationDetailsActivity;
import dorletec.com.workmodule.work.ui.EditMyCommonUserActivity;
import dorletec.com.workmodule.work.ui.RealTimeViewSettingActivity;
import dorletec.com.workmodule.work.ui.ScheduleDetailsActivity;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.ItemBean;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.coreuimodule.base.web.SimpleWebFragment;
import com.zenvatra.coreuimodule.base.widget.DividerDecoration;
import com.zenvatra.coreuimodule.base.widget.DividerGridItemDecoration;
import com.zenvatra.coreuimodule.base.widget.actionbutton.FloatingActionMenu;
import com.zenvatra.coreuimodule.base.widget.layoutmanager.FullyGridLayoutManager;
import com.zenvatra.coreuimodule.base.widget.layoutmanager.FullyLinearLayoutManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:工作模块
 */
public class MyWorkFragment extends MyBaseRxFragment implements View.OnClickListener,
        MyWorkFragmentContract.IMyWorkFragmentView, RealTimeViewSettingContract.IView {
    private WorkScrollView workScrollView;
    private TextView tv_rank_more, tv_monty_score, tv_today_score, tv_yesterday_score;
    private RecyclerView recyclerView, rv_newMessage, rv_today_schedule;
    private FloatingActionMenu actionMenu;

    /**
     * Child fragment that shows the real-time page. loadRealTimeView changes its address, and its
     * WebView is bound to workScrollView on first visibility.
     */
    private SimpleWebFragment simpleWebFragment;
    private WorkNoticeMessageAdapter workNoticeMessageAdapter;
    private FrameLayout frameLayout;

    /**
     * Backing lists handed to the adapters in the init methods. After initView they are cleared
     * and refilled in place, never reassigned, and each refill is followed by
     * notifyDataSetChanged.
     */
    private List<TodayScheduleBean.DataBean.ToDayListBean> todayScheduleList;
    private List<MyWorkMessageBean> newMessageList;
    private List<ItemBean> mWorkMessage;
    /**
     * Last common-use items received, kept apart so the grid can be rebuilt as work items followed
     * by these items.
     */
    private List<ItemBean> tempCommonUseItemList = new ArrayList<>();

    private TodayScheduleAdapter todayScheduleAdapter;
    private MyWorkMessageAdapter myWorkMessageAdapter;

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        // Routed through createWorkPresenter so a subclass can supply its own presenter type.
        return createWorkPresenter();
    }

    /**
     * Every call site casts presenter to MyWorkFragmentPresenter, so an override must return that
     * type or a subclass of it.
     */
    protected MyWorkFragmentPresenter createWorkPresenter() {
        return new MyWorkFragmentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_work;
    }

    @Override
    protected void initView() {
        workScrollView = rootView.findViewById(R.id.workScrollView);
        rv_newMessage = rootView.findViewById(R.id.rv_newMessage);
        rv_today_schedule = rootView.findViewById(R.id.rv_today_schedule);
        tv_monty_score = rootView.findViewById(R.id.tv_monty_score);
        tv_today_score = rootView.findViewById(R.id.tv_today_score);
        tv_yesterday_score = rootView.findViewById(R.id.tv_yesterday_score);
        actionMenu = rootView.findViewById(R.id.actionMenu);
        // The menu closes on a touch outside it, and its main button only toggles it open or shut.
        actionMenu.setClosedOnTouchOutside(true);
        actionMenu.showMenuButton(true);
        actionMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionMenu.toggle(true);
            }
        });
        // The four menu actions and the settings label all go to this fragment's onClick, which
        // tells them apart by view id.
        rootView.findViewById(R.id.fab1).setOnClickListener(this);
        rootView.findViewById(R.id.fab2).setOnClickListener(this);
        rootView.findViewById(R.id.fab3).setOnClickListener(this);
        rootView.findViewById(R.id.fab4).setOnClickListener(this);
        tv_rank_more = rootView.findViewById(R.id.tv_rank_more);
        tv_rank_more.setOnClickListener(this);
        //今日日程
        rv_today_schedule.addItemDecoration(new DividerDecoration(getActivity(), getResources().getColor(R.color.divide_line_color), 1.0F));
        // Vertical scrolling is turned off here, so this list does not scroll by itself and
        // movement is left to the enclosing scroll view; the same holds for the message list and
        // the grid below.
        rv_today_schedule.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_newMessage.addItemDecoration(new DividerDecoration(getActivity(), getResources().getColor(R.color.divide_line_color), 1.0F));
        rv_newMessage.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rootView.findViewById(R.id.tv_more).setOnClickListener(this);
        todayScheduleList = new ArrayList<>();
        newMessageList = new ArrayList<>();
        mWorkMessage = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Uses the address saved by onGetRealTimeSettingList, so the page can show before the
        // setting request returns. With nothing saved the default is an empty string.
        String url = SharedPreferencesUtil.getInstance().get("setting_real_time_url", "");
        simpleWebFragment = SimpleWebFragment.newInstance(url, "", false, false);
        // commitAllowingStateLoss does not throw if the host has already saved its state.
        getChildFragmentManager().beginTransaction().replace(R.id.frameLayout, simpleWebFragment).commitAllowingStateLoss();

        // initNoticeMessageView must run before initWorkMessageView, which sets a click listener
        // on workNoticeMessageAdapter.
        initTodayView();
        initNoticeMessageView();
        initWorkMessageView();
    }


    protected void loadWorkItems() {
        // Appends and does not clear, so a caller that rebuilds the grid clears mWorkMessage
        // first, as onGetMyCommonUseList does.
        mWorkMessage.addAll(((MyWorkFragmentPresenter) presenter).getWorkItemList());
        myWorkMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUIEvent(UIEvent event) {
        super.onUIEvent(event);
        switch (event.getEvent()) {
            // The message is stored as unread, then the notice list is fetched again; event types
            // not listed here are ignored.
            case "event_work_message":
                WorkDbUtils.saveWorkUnReadMessage(event.getMessage(), false);
                ((MyWorkFragmentPresenter) presenter).getWorkPageData();
                break;
            case "event_update_real_time_link":
                loadRealTimeView(event.getMessage());
                break;
            case "event_work_common_use_change":
                // Unchecked cast: the bundle's "data" entry has to hold a List of ItemBean.
                onGetMyCommonUseList((List<ItemBean>) event.getBundle().getSerializable("data"));
                break;
        }
    }

    private void loadRealTimeView(String url) {
        // A null or empty address is ignored, so the web fragment keeps the page it already shows.
        if (!TextUtils.isEmpty(url)) {
            simpleWebFragment.changeUrl(url);
        }
    }

    private void initTodayView() {
        todayScheduleAdapter = new TodayScheduleAdapter(getActivity(), todayScheduleList);
        rv_today_schedule.setAdapter(todayScheduleAdapter);
    }

    private void initNoticeMessageView() {
        workNoticeMessageAdapter = new WorkNoticeMessageAdapter(getActivity(), newMessageList);
        rv_newMessage.setAdapter(workNoticeMessageAdapter);
    }

    private void initWorkMessageView() {
        myWorkMessageAdapter = new MyWorkMessageAdapter(getActivity(), mWorkMessage, new MyWorkMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ((MyWorkFragmentPresenter) presenter).onWorkItemClick(position, mWorkMessage, getActivity());
            }

            @Override
            public void onItemTitleRightClick(int position) {
                LogUtils.i("position： " + position);
                // Only the item whose name equals the common-use title string opens the editor;
                // the match is by name, not by item type.
                if (TextUtils.equals(mWorkMessage.get(position).getName(), getString(R.string.my_common_user))) {
                    startActivity(new Intent(getActivity(), EditMyCommonUserActivity.class));
                }
            }

            @Override
            public void onItemAddClick(int position) {

            }

            @Override
            public void onItemDelClick(int position) {

            }
        });

        // Four columns. Type 0 items take one cell and type 1 titles take a whole row. For
        // example, a title followed by six items gives one title row, a row of four and a row of
        // two.
        GridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int size = 0;
                switch (mWorkMessage.get(position).getItemType()) {
                    case 0:
                        size = 1;
                        break;
                    case 1:
                        size = 4;
                        break;
                }
                return size;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(myWorkMessageAdapter);
        recyclerView.addItemDecoration(new DividerGridItemDecoration());


        workNoticeMessageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                MyWorkMessageBean messageBean = newMessageList.get(position);
                // The type is compared as a string. Types 0 and 1 open ApplicationDetailsActivity
                // with msgId and the bean; types 2 and 3 open ScheduleDetailsActivity with
                // relationId; type 4 and any other type do nothing.
                switch (String.valueOf(messageBean.getMsgType())) {
                    case "0"://场景详情
                        ApplicationDetailsActivity.startActivity(getActivity(), "场景详情", messageBean.getMsgId(), "0", messageBean);
                        break;
                    case "1"://应用详情
                        ApplicationDetailsActivity.startActivity(getActivity(), "应用详情", messageBean.getMsgId(), "1", messageBean);
                        break;
                    case "2"://会议详情
                        ScheduleDetailsActivity.startActivity(getActivity(), "会议详情", "2", messageBean.getRelationId());
                        break;
                    case "3"://日程详情
                        ScheduleDetailsActivity.startActivity(getActivity(), "日程详情", "3", messageBean.getRelationId());
                        break;
                    case "4":
                        break;
                    default:
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
    }


    @Override
    public void onFirstUserVisible() {
        // Fills the grid with the presenter's work items right away, before any reply arrives.
        loadWorkItems();
        ((MyWorkFragmentPresenter) presenter).getWorkPageData();
        ((MyWorkFragmentPresenter) presenter).getTodaySchedule();
        ((MyWorkFragmentPresenter) presenter).getCommonUseItem();
        // This local variable hides the inherited presenter field. It attaches this fragment as
        // its view, so its reply arrives in onGetRealTimeSettingList.
        RealTimeSettingPresenter presenter = new RealTimeSettingPresenter();
        presenter.attachView(this);
        presenter.getRealTimeViewSetting();
        // The web fragment was added in initView; this binds its WebView to the custom scroll
        // view.
        workScrollView.bindWebView(simpleWebFragment.getWebView());
    }

    @Override
    public void onGetMyWorkPageData(List<MyWorkMessageBean> newMessageLists) {
        // A null or empty reply leaves the messages already shown in place.
        if (newMessageLists != null && newMessageLists.size() > 0) {
            newMessageList.clear();
            newMessageList.addAll(newMessageLists);
            workNoticeMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetTodaySchedule(TodayScheduleBean.DataBean scheduleBean) {
        // The three scores are always written. The list below is replaced only when the reply has
        // entries, and then capped at three: five entries show the first three.
        tv_monty_score.setText(String.valueOf(scheduleBean.getMonthScore()));
        tv_today_score.setText(String.valueOf(scheduleBean.getToDayScore()));
        tv_yesterday_score.setText(String.valueOf(scheduleBean.getLastDayScore()));
        if (scheduleBean.getToDayList() != null && scheduleBean.getToDayList().size() > 0) {
            todayScheduleList.clear();
            if (scheduleBean.getToDayList().size() > 3) {
                todayScheduleList.addAll(scheduleBean.getToDayList().subList(0, 3));
            } else {
                todayScheduleList.addAll(scheduleBean.getToDayList());
            }
            todayScheduleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetMyCommonUseList(List<ItemBean> tempItemList) {
        // The grid is built again: the work items, then the "my common use" title (its right-hand
        // label opens the editor) and the user's items.
        tempCommonUseItemList.clear();
        if (tempItemList != null) {
            tempCommonUseItemList.addAll(tempItemList);
        }
        mWorkMessage.clear();
        loadWorkItems();
        // The first argument is mWorkMessage.size() taken before the add, which is the title's own
        // index: seven work items give "7".
        ItemBean commonUseTitle = ItemBean.getTitleItem(String.valueOf(mWorkMessage.size()), getString(R.string.my_common_user));
        commonUseTitle.setIcon(getString(R.string.edit));
        mWorkMessage.add(commonUseTitle);
        mWorkMessage.addAll(tempCommonUseItemList);
        myWorkMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetRealTimeSettingList(List<RealTimeViewSettingBean> list) {
        // The first entry flagged as default wins. If it needs login, the current user id is
        // appended to its link as is, and the result is saved for the next initView. With no
        // default the address stays empty, the saved value is left alone and the page does not
        // change.
        String url = "";
        for (int i = 0; i < list.size(); i++) {
            RealTimeViewSettingBean item = list.get(i);
            if (item.getIsDefault()) {
                url = item.getLink();
                if (item.getIsLogin()) {
                    url = url + CoreLib.getCurrentUserId();
                }
                SharedPreferencesUtil.getInstance().put("setting_real_time_url", url);
                break;
            }
        }
        loadRealTimeView(url);
    }

    @Override
    public void onSetResult(boolean isSuccess) {
    }

    @Override
    public void showConfirmDialog(String id) {
    }

    @Override
    public void hasPermission(boolean hasPermission) {
        // The settings label shows only when the setting presenter reports permission.
        tv_rank_more.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_more) {
            ARouterUtils.getWorkARouter().goLatestMessageActivity();
        } else if (id == R.id.tv_rank_more) {
            openActivity(RealTimeViewSettingActivity.class);
        } else if (id == R.id.fab1) {
            // Each menu action closes the menu, then opens a web tool page whose query carries the
            // session token and the tool's address under its own title.
            actionMenu.toggle(true);
            SimpleWebActivity.startActivity(getActivity(), WorkConstant.WorkSmallToolsUrl.baseUrl + "token=" + CoreLib.getSession() + "&url=" + WorkConstant.WorkSmallToolsUrl.URL_TIME, "计时");
        } else if (id == R.id.fab2) {
            actionMenu.toggle(true);
            SimpleWebActivity.startActivity(getActivity(), WorkConstant.WorkSmallToolsUrl.baseUrl + "token=" + CoreLib.getSession() + "&url=" + WorkConstant.WorkSmallToolsUrl.URL_NOTE, "笔记");
        } else if (id == R.id.fab3) {
            actionMenu.toggle(true);
            SimpleWebActivity.startActivity(getActivity(), WorkConstant.WorkSmallToolsUrl.baseUrl + "token=" + CoreLib.getSession() + "&url=" + WorkConstant.WorkSmallToolsUrl.URL_MEETING, "会议纪要");
        } else if (id == R.id.fab4) {
            actionMenu.toggle(true);
            SimpleWebActivity.startActivity(getActivity(), WorkConstant.WorkSmallToolsUrl.baseUrl + "token=" + CoreLib.getSession() + "&url=" + WorkConstant.WorkSmallToolsUrl.URL_SCHEDULT, "日程");
        }
    }

    public void setWorkItemUnRead(int position, boolean isShow) {
        // items are offset by one in the list
        if (mWorkMessage != null && position >= 0 && position + 1 < mWorkMessage.size()) {
            mWorkMessage.get(position+1).setUnReadCount(isShow ? 1 : 0);
            myWorkMessageAdapter.notifyDataSetChanged();
        }
    }
}
