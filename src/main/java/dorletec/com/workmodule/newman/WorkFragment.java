/*
 * Drives a work dashboard screen made of a pull-down header menu, a tab pager of per-platform list
 * fragments, a grid of platform tiles and a short list of recent work messages. The presenter is
 * created by createPresenter and its results arrive through the contract callbacks such as
 * getGETWorkPullDataList, onGetWorkHomePlatformDataList and onGetFlowingRecordMsgList. Those
 * callbacks refill field lists in place and then notify the adapters bound in initView, so
 * initView must run before any data arrives. UI events posted through UIEvent, including events
 * this fragment posts itself, call getTopData to reload the header data. The title bar's left and
 * right icons open dialogs built from right-key button lists, which are also cached in
 * SharedPreferences so they can be rebuilt offline. A meeting sign-in message starts a chain of
 * permission request, head-photo fetch, camera, watermark and face comparison that ends in a web
 * page.
 */
package dorletec.com.workmodule.newman;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.activity.InfinitudeListActivity;
import dorletec.com.workmodule.activity.MyTopMenuAddActivity;
import dorletec.com.workmodule.activity.RightkeyWorkListActivity;
import dorletec.com.workmodule.activity.WorkListActivity;
import dorletec.com.workmodule.adapter.WorkNewAdapter;
import dorletec.com.workmodule.adapter.WorkPlatformDragNewAdapter;
import dorletec.com.workmodule.newman.adapter.MyExtendableListViewAdapter;
import dorletec.com.workmodule.newman.bean.ChoosePlatformFoot;
import dorletec.com.workmodule.newman.bean.PlatformData;
import dorletec.com.workmodule.newman.bean.WorkHeaderBean;
import dorletec.com.workmodule.newman.contract.IWorkFragmentContract;
import dorletec.com.workmodule.newman.fragment.RecyclerFragment;
import dorletec.com.workmodule.newman.presenter.WorkFragmentPresenter;
import dorletec.com.workmodule.work.adapter.WorkNoticeMessageAdapter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.ApplyContentBean;
import com.zenvatra.corelib.bean.BaseControlBean;
import com.zenvatra.corelib.bean.BaseFrameBean;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.bean.CheckContentBean;
import com.zenvatra.corelib.bean.CommonDialogItemBean;
import com.zenvatra.corelib.bean.FlowingRecordBean;
import com.zenvatra.corelib.bean.FrameworkContentBean;
import com.zenvatra.corelib.bean.LeftMenuBean;
import com.zenvatra.corelib.bean.TopRightContentBean;
import com.zenvatra.corelib.bean.work.FrameWorkListUtils;
import com.zenvatra.corelib.bean.work.HomePlatformBean;
import com.zenvatra.corelib.bean.work.RightHandButtonBean;
import com.zenvatra.corelib.bean.work.WorkMessageContentBean;
import com.zenvatra.corelib.bean.work.WorkScrollMessageBean;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.CommonHttpUtils;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.http.RightKeyListNewWork;
import com.zenvatra.corelib.secret.CoreConstant;
import com.zenvatra.corelib.utils.BitmapLoader;
import com.zenvatra.corelib.utils.FaceCompareUtils;
import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.NetworkUtils;
import com.zenvatra.corelib.utils.ScreenUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.WorkHideUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.corelib.utils.router.RouteServiceManager;
import com.zenvatra.corelib.utils.router.provider.IMineModuleService;
import com.zenvatra.corelib.utils.router.provider.IPermissionService;
import com.zenvatra.corelib.utils.router.provider.IWorkRightDialogService;
import com.zenvatra.corelib.utils.router.provider.IWorkRightKeyDialogService;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;
import com.zenvatra.coreuimodule.base.adapter.ViewPagerAdapter;
import com.zenvatra.coreuimodule.base.adapter.WorkMessageNewAdapter;
import com.zenvatra.coreuimodule.base.clipimage.AddWaterMarkImageActivity;
import com.zenvatra.coreuimodule.base.infinitude.OnlyOneItemDealActivity;
import com.zenvatra.coreuimodule.base.infinitude.PlatformRightClickUtils;
import com.zenvatra.coreuimodule.base.infinitude.TopLeftListDialogFragment;
import com.zenvatra.coreuimodule.base.infinitude.TopRightListDialogFragment;
import com.zenvatra.coreuimodule.base.inter.EnvironmentConfig;
import com.zenvatra.coreuimodule.base.right.CircleNextRightKeyActivity;
import com.zenvatra.coreuimodule.base.rxpermission.RxPermissions;
import com.zenvatra.coreuimodule.base.top.SimpleMenuItemClickListener;
import com.zenvatra.coreuimodule.base.top.TopLeftListCreator;
import com.zenvatra.coreuimodule.base.top.TopMenuAdapter;
import com.zenvatra.coreuimodule.base.top.TopRightListCreator;
import com.zenvatra.coreuimodule.base.top.bean.MyTopMenuBean;
import com.zenvatra.coreuimodule.base.top.bean.UpdateMenuBean;
import com.zenvatra.coreuimodule.base.top.utils.TopMenuDbUtils;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.utils.CommonUtils;
import com.zenvatra.coreuimodule.base.utils.RightKeyClickUtils;
import com.zenvatra.coreuimodule.base.utils.bean.TitleList;
import com.zenvatra.coreuimodule.base.utils.image.ISaveUserHeadPhotoContract;
import com.zenvatra.coreuimodule.base.utils.image.SaveUserHeadPhotoPresenter;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.coreuimodule.base.web.SimpleWebFragment;
import com.zenvatra.coreuimodule.base.widget.CommonTopMenuView;
import com.zenvatra.coreuimodule.base.widget.DraggableGridViewPager;
import com.zenvatra.coreuimodule.base.widget.ScrollControlViewPager;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;
import com.zenvatra.coreuimodule.base.widget.layoutmanager.PagerGridSnapHelper;
import com.zenvatra.coreuimodule.base.widget.menu.FloatMenu;
import com.zenvatra.coreuimodule.base.widget.pullextendview.ExtendListHeader;
import com.zenvatra.coreuimodule.base.widget.pullextendview.NewPullExtendLayout;
import com.zenvatra.coreuimodule.base.widget.pullextendview.adapter.RvIndexAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.analyze.AnalyzeEventUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.CameraActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the presenter view contract and several listener interfaces, so adapter clicks,
 * right-dialog requests, message "apply" taps and head-photo results all arrive as methods on this
 * fragment.
 */
public class WorkFragment extends MyBaseRxFragment<WorkFragmentPresenter> implements
        IWorkFragmentContract.IView, View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener,
        IWorkRightDialogService, WorkMessageNewAdapter.OnApplyClickListener, TopMenuAdapter.OnItemViewListener,
        ISaveUserHeadPhotoContract.IView {
    private String appfunId;
    private String appfunName;
    private String previewUrl;
    private String flag1;
    private TextView tv_work_pfm;
    private RelativeLayout rl_workplatform;
    private TextView tv_work_news;
    private RelativeLayout rl_workmsg;
    private RecyclerView rlv_platform;
    private RecyclerView rlv_work;
    private WorkNewAdapter mworkAdapter;
    private WorkNoticeMessageAdapter noticeMessageAdapter;
    private List<WorkScrollMessageBean> newMessageList;
    /**
     * Sent to WorkListActivity by the "more" handler only when appIdList has at least one entry;
     * otherwise an empty string is sent in its place.
     */
    private String messageAppJson = "";
    /**
     * Tab titles, index-aligned with fragments: entry i of mtab labels entry i of fragments, and
     * getGETWorkPullDataList clears and refills both together before handing them to
     * ViewPagerAdapter.
     */
    private List<String> mtab = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter fragmentAdapter;
    /**
     * Index of the currently selected tab, kept current by the tab listener in initviewPager;
     * setRightFragment uses it to pick the platform entry in titlePlatformBeanList.
     */
    private int mposition = 0;
    /**
     * Kept so initviewPager can remove the previous listener before adding a new one, because the
     * pager is rebuilt on every data load.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private String appId;
    private WorkPlatformDragNewAdapter workPlatformAdapter;
    /**
     * Backing list of the platform grid adapter; it is only cleared and refilled in place so
     * mworkAdapter keeps pointing at the same list object.
     */
    private List<HomePlatformBean> workPlatformBeanList;
    private String circleId = "";
    /**
     * Backing list of workMessageAdapter; onGetFlowingRecordMsgList keeps it at three entries or
     * fewer.
     */
    private List<FlowingRecordBean.ListBean> newFlowingRecordBeanList;
    private String sceneGroupId;
    private String sceneId;
    private String createTime;
    private String dataJson;
    private WorkMessageNewAdapter workMessageAdapter;
    private DragRecyclerView headerRecyclerView;
    private ExpandableListView expandableListView;

    /**
     * Latest header platforms as HomePlatformBean, filled before they are converted into
     * MyTopMenuBean entries for the header menu.
     */
    private List<HomePlatformBean> headerDatas;
    private List<ChoosePlatformFoot> choosePlatformFoots;
    private PagerGridSnapHelper pageSnapHelper;
    private RvIndexAdapter rvIndexAdapter;

    private ScrollControlViewPager viewPager;
    private RecyclerView rlv_index;
    private CommonTopMenuView commonTopMenuView;
    private NewPullExtendLayout pullExtendView;

    private TopMenuAdapter workHeaderAdapter;
    /**
     * List shown by workHeaderAdapter; it may be a search-filtered subset of mTempTopList.
     */
    private List<MyTopMenuBean> mTopList;
    /**
     * Unfiltered copy of the header menu, used by filterData to restore or re-filter mTopList.
     */
    private List<MyTopMenuBean> mTempTopList = new ArrayList<>();
    /**
     * Appended to by every getGETWorkPullDataList call with the converted header entries; the swap
     * steps of the long-press menus save it through TopMenuDbUtils.
     */
    private ArrayList<MyTopMenuBean> allHeaderData = new ArrayList<>();//需要存数据库的列表
    private TabLayout tabLayout;
    private List<CommonDialogItemBean> itemList;
    private ArrayList<TopRightContentBean> frameworkList;
    private ArrayList<TopRightContentBean> childFrameworkList;
    private ExtendListHeader extend_header;
    /**
     * Entries of the tab list that actually received a tab, in tab order, so mposition can index
     * into it.
     */
    private ArrayList<HomePlatformBean> titlePlatformBeanList = new ArrayList<>();
    private TopRightListDialogFragment defaultTopRightListDialogFragment;
    /**
     * True while the pull-extend header sits in its top state; onBackPressed uses it to decide
     * whether a back press only collapses the header.
     */
    private Boolean top = false;
    private String nodeName;
    private String platformType;

    /**
     * Chooses between the main-platform behaviour and the right-key behaviour in getTopData and
     * the "more" click; it starts as true.
     */
    private boolean isMainPLat = true;
    /**
     * App ids of the grid platforms, rebuilt each time onGetWorkHomePlatformDataList runs; its
     * size decides whether messageAppJson is passed on.
     */
    private List<String> appIdList = new ArrayList<>();
    private String workId;
    private ArrayList<TopRightContentBean> workLeftList;
    /**
     * Set once a left dialog has been built and registered; the left icon click then first checks
     * whether that dialog is already open.
     */
    private boolean leftDataFlag = false;
    private boolean rightDataFlag = false;
    /**
     * Icon pool for platform entries; the assignments in this class all read iconList[0].
     */
    private int[] iconList = {R.drawable.icon_pingtaixz_blue, R.drawable.icon_pingtaixz_cyan,
            R.drawable.icon_pingtaixz_deep_green, R.drawable.icon_pingtaixz_green,
            R.drawable.icon_pingtaixz_orange, R.drawable.icon_pingtaixz_yellow,
            R.drawable.icon_pingtaixz_blue, R.drawable.icon_pingtaixz_cyan,
            R.drawable.icon_pingtaixz_deep_green, R.drawable.icon_pingtaixz_green,
            R.drawable.icon_pingtaixz_orange, R.drawable.icon_pingtaixz_yellow,
            R.drawable.icon_pingtaixz_orange,};
    private String acceptanceDetail;
    private String deliverableId;
    private String stringdetail;
    private boolean flag = false;
    private ArrayList<TopRightContentBean> rightList = new ArrayList<>();
    private List<String> buttonIdList;
    private TopRightContentBean itemBean;
    private MyTopMenuBean myTopMenuBean;
    private String flowId;
    private String liXiangAppId;
    private ArrayList<TopRightContentBean> leftList;
    /**
     * Source buttons for the right dialog; rightList and cloudRightList hold the display entries
     * converted from them.
     */
    private ArrayList<RightHandButtonBean> rightHandList = new ArrayList<>();
    private ArrayList<RightHandButtonBean> rightResponseHandList = new ArrayList<>();
    /**
     * Display list built by addRightListData from a platform right-key response, including
     * framework folders.
     */
    private ArrayList<TopRightContentBean> cloudRightList = new ArrayList<>();
    private RightHandButtonBean rightClickButtonBean;
    private List<RightHandButtonBean> workRightKeyList;
    private ArrayList<TopRightContentBean> workRightList;
    private List<String> idsList;
    private RightHandButtonBean rightHandButtonBean;
    private MyExtendableListViewAdapter myExtendableListViewAdapter;
    /**
     * Output slots of getRemarks; setRightFragment copies them into its local variables of the
     * same names.
     */
    private String mmappId = "";
    private String mmflowId = "";
    /**
     * Shared by the common title and the extended header menu so back, home and finish all leave
     * the header's top state and scroll it back to position 0.
     */
    private SimpleMenuItemClickListener simpleMenuItemClickListener = new SimpleMenuItemClickListener() {
        @Override
        public void onBackClick() {
            top = false;
            pullExtendView.smoothScrollTo(0);
        }

        @Override
        public void onHomeClick() {
            super.onHomeClick();
            top = false;
            pullExtendView.smoothScrollTo(0);
        }

        @Override
        public void onFinishClick() {
            onBackClick();
        }
    };
    private String dataType;
    private String firstName;
    private List<RightHandButtonBean> leftHandList;
    private PlatformRightClickUtils platformRightClickUtils = null;
    private String firstAppId;
    private String firstId;
    private String meetSignMeetId = null;
    /**
     * Base path for the meeting sign-in page; checkUserPhoto appends the meeting id and turns the
     * result into a full URL through CoreLib.
     */
    private String MEET_SIGN_DETAIL_BASE_URL = "/meeting-tool-web/meeting/to-sign-in?id=";//会议签到页面
    /**
     * Request code for the camera step of meeting sign-in, checked in onActivityResult.
     */
    private int REQUEST_CODE_GROUP_MEET_SIGN_PIC = 1012;
    /**
     * Request code for the watermark step, which runs after the camera step returns a picture.
     */
    private int REQUEST_SHOW_WATERMARK = 1013;
    private String userHeadPhoto;

    @Override
    protected WorkFragmentPresenter createPresenter() {
        return new WorkFragmentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    public void init(Context context) {

    }

    /**
     * Binds every view and adapter before any data callback can run. The order matters: the lists
     * are created before the adapters that wrap them, initDragPlatform creates mworkAdapter before
     * initWorkPlatformItemClick attaches its listener, initPlatform creates the popup's expandable
     * list used by onPlatformDataByJava, and initHeaderItemsView creates mTopList, which
     * filterData and the header callbacks rely on.
     */
    @Override
    protected void initView() {
        pullExtendView = (NewPullExtendLayout) rootView.findViewById(R.id.pullExtendView);
        extend_header = (ExtendListHeader) rootView.findViewById(R.id.extend_header);

        commonTopMenuView = (CommonTopMenuView) rootView.findViewById(R.id.rv_top_navigation);
        rootView.findViewById(R.id.iv_title_left).setOnClickListener(this);
        commonTopMenuView.getMenuList();
        commonTopMenuView.setOnMenuItemClickListener(new SimpleMenuItemClickListener() {
        });
        // Turns off touch interception in the pull-extend layout; the header is then opened and
        // closed through the explicit smoothScrollTo calls below.
        pullExtendView.setInterceptTouchEventEnabled(false);
        rootView.findViewById(R.id.iv_icon_retract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolling to the negative header height opens the header list fully, while
                // scrolling to 0 returns to the normal state used by the collapse handlers.
                pullExtendView.smoothScrollTo(-pullExtendView.headerListHeight);
            }
        });
        // The header's own RecyclerView becomes the drag-enabled header menu list configured in
        // initHeaderItemsView.
        headerRecyclerView = extend_header.mRecyclerView1;
        extend_header.layout_search.setVisibility(View.GONE);

        //顶部导航栏展开状态下的收起标识添加监听
        extend_header.miv_icon_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pullExtendView.smoothScrollTo(0);

            }
        });
        extend_header.commonTopMenuView.getMenuList();
        // The common title may be absent, so the listener is only set when it exists.
        if (getCommonTitle() != null) {
            getCommonTitle().setSimpleMenuItemClickListener(simpleMenuItemClickListener);
        }
        extend_header.commonTopMenuView.setOnMenuItemClickListener(simpleMenuItemClickListener);
        // Each search text from the header re-filters the header menu through filterData.
        extend_header.setOnSearchClickListener(new ExtendListHeader.OnSearchClickListener() {
            @Override
            public void onSearchClick(String str) {
                filterData(str);
            }
        });
        tv_work_pfm = (TextView) rootView.findViewById(R.id.tv_work_pfm);
        rl_workplatform = (RelativeLayout) rootView.findViewById(R.id.rl_workplatform);
        tv_work_news = (TextView) rootView.findViewById(R.id.tv_work_news);
        rl_workmsg = (RelativeLayout) rootView.findViewById(R.id.rl_workmsg);

        rlv_platform = (RecyclerView) rootView.findViewById(R.id.rlv_platform);
        rlv_work = (RecyclerView) rootView.findViewById(R.id.rlv_work);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ScrollControlViewPager) rootView.findViewById(R.id.view_pager);

        rlv_index = (RecyclerView) rootView.findViewById(R.id.rlv_index);
        leftList = new ArrayList<>();
        workPlatformBeanList = new ArrayList<>();
        newFlowingRecordBeanList = new ArrayList<>();
        workRightKeyList = new ArrayList<>();
        workRightList = new ArrayList<>();
        workLeftList = new ArrayList<>();
        // Nested scrolling is turned off so the message list does not scroll on its own inside the
        // parent layout.
        rlv_work.setNestedScrollingEnabled(false);
        rlv_work.setLayoutManager(new LinearLayoutManager(getActivity()));
        // dataJson is still unassigned at this point, so the adapter receives null for it.
        workMessageAdapter = new WorkMessageNewAdapter(getActivity(), newFlowingRecordBeanList, dataJson);
        rlv_work.setAdapter(workMessageAdapter);
        // Creates mworkAdapter, which the item-click setup two steps below needs.
        initDragPlatform();
        workMessageAdapter.setOnApplyClickListener(this);
        initWorkPlatformItemClick();
        initPlatform();
        rootView.findViewById(R.id.iv_title_right).setOnClickListener(this);
        initHeaderItemsView();
        initNavigation();
        initNoticeMessageView();
    }

    /**
     * Rebuilds the tab pager from the current fragments and mtab lists; it is called after every
     * tab reload. The offscreen limit of 10 keeps up to ten pages on each side of the current one
     * alive, so tabs are not recreated when switching between them.
     */
    private void initviewPager() {
        FragmentManager fm = getChildFragmentManager();
        fragmentAdapter = new ViewPagerAdapter(fm, fragments, mtab);
        viewPager.setOffscreenPageLimit(10);
        viewPager.setScroll(false);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Without removing the old listener, every reload would add another listener to the same
        // TabLayout.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the tab index so setRightFragment can look up the matching platform in
                // titlePlatformBeanList.
                mposition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab also stores its index, so mposition matches the visible tab in
                // both cases.
                mposition = tab.getPosition();
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    private void initDragPlatform() {
        rootView.findViewById(R.id.tv_work_pfm_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Platform tiles are laid out four per row.
        rlv_platform.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mworkAdapter = new WorkNewAdapter(getActivity(), workPlatformBeanList, "");
        rlv_platform.setAdapter(mworkAdapter);
    }


    /**
     * Replaces whatever child sits in the frame container with a web fragment for the given URL;
     * commitAllowingStateLoss lets the replace go through even after the fragment state has been
     * saved.
     */
    private void showWebView(String url) {
        SimpleWebFragment simpleWebFragment = SimpleWebFragment.newInstance(CoreLib.getTransferFullUrl(url, true), "", false, true);
        getChildFragmentManager().beginTransaction().replace(R.id.frameLayout, simpleWebFragment).commitAllowingStateLoss();
    }

    /**
     * Tapping a platform tile opens a list dialog of its child items sorted by sortcode. The
     * comparator orders numeric sortcodes ascending and puts items with a sortcode before items
     * without one; for example "7", "", "4" become "4", "7", "". A sortcode that is not a decimal
     * integer makes Integer.valueOf throw.
     */
    private void initWorkPlatformItemClick() {
        mworkAdapter.setOnItemViewListener(new WorkNewAdapter.OnItemViewListener() {
            @Override
            public void onItemCheckChange(HomePlatformBean homePlatformTabBean, int position) {
                List<HomePlatformBean> list = homePlatformTabBean.getItems();
                if (list != null && list.size() > 0) {
                    Collections.sort(list, new Comparator<HomePlatformBean>() {
                        @Override
                        public int compare(HomePlatformBean o1, HomePlatformBean o2) {
                            if (!TextUtils.isEmpty(o1.getSortcode()) && !TextUtils.isEmpty(o2.getSortcode())) {
                                return (new Long(Integer.valueOf(o1.getSortcode()))).compareTo(new Long(Integer.valueOf(o2.getSortcode())));
                            } else if (!TextUtils.isEmpty(o1.getSortcode())) {
                                return -1;
                            }
                            return 1;
                        }
                    });
                    // The dialog receives the tile's group type and title, in that order, as its
                    // extra strings.
                    ArrayList<String> mStrings = new ArrayList<>();
                    mStrings.add(homePlatformTabBean.getGroupType());
                    mStrings.add(homePlatformTabBean.getTitle());

                    CommonDialogUtils.showListDialog(getActivity(), list, homePlatformTabBean.getTitle(), homePlatformTabBean.getPlatformSource(), mStrings);

                } else {
                    // A tile with no child items only shows a toast instead of the dialog.
                    UiUtil.showToast("暂无数据");
                }
            }
        });

    }

    /**
     * Rebuilds mTopList from the unfiltered mTempTopList: an empty query restores every entry,
     * otherwise it keeps entries whose name contains the query plus every title row. For example,
     * query "work" keeps section titles and entries such as "my work" while dropping "report".
     */
    private void filterData(String name) {
        mTopList.clear();
        if (TextUtils.isEmpty(name)) {
            mTopList.addAll(mTempTopList);
        } else {
            for (MyTopMenuBean bean : mTempTopList) {
                // Title rows pass the filter regardless of the query so section headers stay
                // visible above their matches.
                if (bean.getName().contains(name) || bean.isTitle()) {
                    mTopList.add(bean);
                }
            }
        }
        // The adapter holds mTopList itself, so it only needs a notify after the list is rewritten
        // in place.
        workHeaderAdapter.notifyDataSetChanged();
    }


    //初始化头部工作台和进行中的事项标题数据
    private void initHeaderItemsView() {
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerDatas = new ArrayList<>();
        mTopList = new ArrayList<>();

        workHeaderAdapter = new TopMenuAdapter(getActivity(), mTopList, "app_work");
        headerRecyclerView.setDragAdapter(workHeaderAdapter);
        workHeaderAdapter.setOnItemClickListener(this);
        workHeaderAdapter.setOnItemViewListener(this);
    }

    /**
     * Keeps the top flag in step with the header's drag state so back presses and menu handlers
     * know whether the header is open.
     */
    private void initNavigation() {
        pullExtendView.setOnStateChangeListener(new NewPullExtendLayout.OnStateChangeListener() {
            @Override
            public void onNormal() {
                top = false;
            }

            @Override
            public void onTop() {
                top = true;
            }
        });
    }

    /**
     * Hooks the "more" and message-config buttons to onClick and creates the notice adapter over
     * newMessageList, which onGetNoticeConvMsgList refills in place.
     */
    private void initNoticeMessageView() {
        rootView.findViewById(R.id.tv_more).setOnClickListener(this);
        rootView.findViewById(R.id.tv_message_config).setOnClickListener(this);

        newMessageList = new ArrayList<>();

        noticeMessageAdapter = new WorkNoticeMessageAdapter(getActivity(), newMessageList);
    }

    //初始化平台
    private PopupWindow mPopup;

    /**
     * Builds a full-screen popup with a transparent background around an expandable list of
     * platform groups. Choosing a child passes it to setPlatformData and closes the popup,
     * expanding a group collapses every other group so only one stays open, and tapping the
     * background view outside the list dismisses the popup.
     */
    private void initPlatform() {
        mPopup = new PopupWindow(getActivity());
        mPopup.setBackgroundDrawable(new ColorDrawable(0));
        mPopup.setWidth(ScreenUtils.getScreenWidth(CoreLib.getContext()));
        mPopup.setHeight(ScreenUtils.getScreenHeight(CoreLib.getContext()));
        choosePlatformFoots = new ArrayList<>();
        View inflate = View.inflate(getActivity(), R.layout.layout_popup, null);
        expandableListView = (ExpandableListView) inflate.findViewById(R.id.elv_popup);
        View view = inflate.findViewById(R.id.v_backgroud);
        mPopup.setContentView(inflate);
        myExtendableListViewAdapter = new MyExtendableListViewAdapter(getActivity(), choosePlatformFoots);
        expandableListView.setAdapter(myExtendableListViewAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

                // Returning false leaves group clicks to ExpandableListView's default expand and
                // collapse.
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // The group index and child index select the platform from choosePlatformFoots,
                // which must match what the adapter is showing.
                setPlatformData(choosePlatformFoots.get(i).getDataList().get(i1), false);
                mPopup.dismiss();
                // Returning true marks the child click as handled.
                return true;
            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Collapses all groups other than the one just expanded, giving accordion
                // behaviour.
                int count = choosePlatformFoots.size();
                for (int j = 0; j < count; j++) {
                    if (j != i) {
                        expandableListView.collapseGroup(j);
                    }
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopup.dismiss();

            }
        });
    }


    public boolean onBackPressed() {
        if (top) {
            top = false;
            pullExtendView.smoothScrollTo(0);
            return true;
        }
        return false;
    }

    /**
     * After a successful bind it broadcasts the header-update event and re-applies the current
     * circle id.
     */
    @Override
    public void isBindMacSuccess() {
        new UIEvent("event_update_home_xiala").post();

        TextUtils.isEmpty(CoreLib.getPlatformName());

        onGetPriorityWorkCircleId(circleId);
    }

    /**
     * Only an abnormal failure shows the platform-change error; a normal failure stays silent.
     */
    @Override
    public void checkBindFailed(boolean isNormal) {
        if (!isNormal) {
            showError(getString(R.string.work_platform_change_failed_tip));
        }
    }

    /**
     * Registers the main page areas with the base frame under fixed keys, then renames the two
     * section titles from the locally stored frame configuration. An empty configured title falls
     * back to the built-in title for that section. getCommonTitle must be non-null here because
     * its left and right images are read directly.
     */
    @Override
    public void onViewCreated (View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        initBaseFrameDemo(new BaseControlBean("app_work_main",rootView.findViewById(R.id.ll_normal_page)),
                new BaseControlBean("app_work_main_zptxz",rlv_platform),
                new BaseControlBean("app_work_main_gzxx",rlv_work),
                new BaseControlBean("app_work_pull",pullExtendView),
                new BaseControlBean("app_work_leftaction",getCommonTitle().getLeftImage()),
                new BaseControlBean("app_work_rightaction",getCommonTitle().getRightImage())
        );

        // The release flag of the environment decides which local frame list is read.
        List<BaseFrameBean> beanList = BaseFrameBean.getLocalBaseFrameList(EnvironmentConfig.Companion.getInstance().isReleaseVersion());
        if(beanList!=null && beanList.size()>0){
            for(BaseFrameBean bean : beanList){
                if(TextUtils.equals("app_frame_work_main_floor1",bean.getFloorType())){
                    tv_work_pfm.setText(TextUtils.isEmpty(bean.getFloorTitle())?"主平台选择":bean.getFloorTitle());
                }else if(TextUtils.equals("app_frame_work_main_floor2",bean.getFloorType())){
                    tv_work_news.setText(TextUtils.isEmpty(bean.getFloorTitle())?"工作消息":bean.getFloorTitle());
                }
            }
        }
    }

    /**
     * Asks the presenter for header data and right pull-platform data, then renders cached or
     * default lists at once through getGETWorkPullDataList. The three preference keys hold, in
     * order, the header list, the grid list and the tab list. The presenter requests report
     * through the view callbacks such as getGETWorkPullDataList and overwrite what is shown here.
     */
    @Override
    protected void initData() {
        super.initData();
        getTopData();
        mPresenter.getWorkRightPullPlatformData(CoreConstant.RightKeyTypes.work);
        String workFragmentList = SharedPreferencesUtil.getInstance().get("workFragmentList");
        String workFragmentListall = SharedPreferencesUtil.getInstance().get("workFragmentListall");
        String workFragmentdata = SharedPreferencesUtil.getInstance().get("workFragmentdata");
        // When a header list is cached, all three cached lists are parsed and passed on.
        if (!TextUtils.isEmpty(workFragmentList) && !TextUtils.isEmpty(workFragmentList)) {
            getGETWorkPullDataList(GsonUtils.parseJsonArrayWithGson(workFragmentList, HomePlatformBean.class), GsonUtils.parseJsonArrayWithGson(workFragmentListall, HomePlatformBean.class), GsonUtils.parseJsonArrayWithGson(workFragmentdata, HomePlatformBean.class));
        }else {
            // With no cached header list, the cached tab list is used if present, otherwise a
            // built-in JSON array of default platform groups; each default entry has show_type 1,
            // so each one receives a tab.
            String json = TextUtils.isEmpty(workFragmentdata)?"[{\"Title\":\"共享事项\",\"TitleType\":-1,\"addUrl\":\"http://workbench.example/aassid/user/appflow/getTSysUserAppFlowList?displayType\\u003dworkbench\\u0026dataType\\u003dselect\\u0026appId\\u003dkjzslcpzpt\\u0026parentFlowId\\u003dscgid-kjzslcpzpt-guru-flow-48183772765\\u0026dataSource\\u003dflow\\u0026groupKey\\u003dscgid-kjzslcpzpt-guru-flow-48183772765\\u0026parentAppId\\u003dzjsqsanbao\",\"appFlowId\":\"956959759439888384\",\"appId\":\"kjzslcpzpt\",\"canDel\":true,\"click\":false,\"dataSource\":\"flow\",\"dataType\":\"select\",\"flowEnName\":\"\",\"groupKey\":\"scgid-kjzslcpzpt-guru-flow-48183772765\",\"groupType\":\"共享事项\",\"infinitude\":false,\"isChecked\":1,\"isShow\":-1,\"jumpType\":\"page\",\"level\":0,\"navWorkPlaceDataListV2Flag\":false,\"platformSource\":\"gzwdgz\",\"resIcon\":2131231411,\"show_type\":1,\"sort\":\"null\",\"sortcode\":\"4\"},{\"Title\":\"项目管理\",\"TitleType\":-1,\"addUrl\":\"http://workbench.example/aassid/user/appflow/getTSysUserAppFlowList?displayType\\u003dworkbench\\u0026dataType\\u003dselect\\u0026appId\\u003dkjzslcpzpt\\u0026parentFlowId\\u003dscgid-kjzslcpzpt-guru-flow-68874473547\\u0026dataSource\\u003dflow\\u0026groupKey\\u003dscgid-kjzslcpzpt-guru-flow-68874473547\\u0026parentAppId\\u003dzjsqsanbao\",\"appFlowId\":\"956959759448276992\",\"appId\":\"kjzslcpzpt\",\"canDel\":true,\"click\":false,\"dataSource\":\"flow\",\"dataType\":\"select\",\"flowEnName\":\"\",\"groupKey\":\"scgid-kjzslcpzpt-guru-flow-68874473547\",\"groupType\":\"项目管理\",\"infinitude\":false,\"isChecked\":1,\"isShow\":-1,\"jumpType\":\"page\",\"level\":0,\"navWorkPlaceDataListV2Flag\":false,\"platformSource\":\"gzxmgl\",\"resIcon\":2131231411,\"show_type\":1,\"sort\":\"null\",\"sortcode\":\"7\"},{\"Title\":\"事项执行\",\"TitleType\":-1,\"addUrl\":\"\",\"appFlowId\":\"956959759456665600\",\"appId\":\"kjzslcpzpt\",\"canDel\":true,\"click\":false,\"dataSource\":\"flow\",\"dataType\":\"select\",\"flowEnName\":\"\",\"groupKey\":\"scgid-kjzslcpzpt-guru-flow-11062449151\",\"groupType\":\"事项执行\",\"infinitude\":false,\"isChecked\":1,\"isShow\":-1,\"jumpType\":\"page\",\"level\":0,\"navWorkPlaceDataListV2Flag\":false,\"platformSource\":\"zdyzxgl\",\"resIcon\":2131231411,\"show_type\":1,\"sort\":\"null\",\"sortcode\":\"8\"},{\"Title\":\"应用平台\",\"TitleType\":-1,\"addUrl\":\"http://workbench.example/aassid/user/appflow/getAppMarkingList?sourceType\\u003dgzywpt\",\"appFlowId\":\"956959759465054208\",\"appId\":\"kjzslcpzpt\",\"canDel\":true,\"click\":false,\"dataSource\":\"flow\",\"dataType\":\"select\",\"flowEnName\":\"\",\"groupKey\":\"scgid-kjzslcpzpt-guru-flow-83493286891\",\"groupType\":\"应用平台\",\"infinitude\":false,\"isChecked\":1,\"isShow\":-1,\"jumpType\":\"flow\",\"level\":0,\"navWorkPlaceDataListV2Flag\":false,\"platformSource\":\"gzywpt\",\"resIcon\":2131231411,\"show_type\":1,\"sort\":\"null\",\"sortcode\":\"9\"},{\"Title\":\"专项平台\",\"TitleType\":-1,\"addUrl\":\"http://workbench.example/aassid/user/appflow/getAppMarkingList?sourceType\\u003dgzzxpt\",\"appFlowId\":\"956959759473442816\",\"appId\":\"kjzslcpzpt\",\"canDel\":true,\"click\":false,\"dataSource\":\"flow\",\"dataType\":\"select\",\"flowEnName\":\"\",\"groupKey\":\"scgid-kjzslcpzpt-guru-flow-57563685363\",\"groupType\":\"专项平台\",\"infinitude\":false,\"isChecked\":1,\"isShow\":-1,\"jumpType\":\"page\",\"level\":0,\"navWorkPlaceDataListV2Flag\":false,\"platformSource\":\"gzzxpt\",\"resIcon\":2131231411,\"show_type\":1,\"sort\":\"null\",\"sortcode\":\"11\"},{\"Title\":\"同屏平台\",\"TitleType\":-1,\"addUrl\":\"\",\"appFlowId\":\"956959759477637120\",\"appId\":\"kjzslcpzpt\",\"canDel\":true,\"click\":false,\"dataSource\":\"flow\",\"dataType\":\"select\",\"flowEnName\":\"\",\"groupKey\":\"scgid-kjzslcpzpt-guru-flow-46851464326\",\"groupType\":\"同屏平台\",\"infinitude\":false,\"isChecked\":1,\"isShow\":-1,\"jumpType\":\"page\",\"level\":0,\"navWorkPlaceDataListV2Flag\":false,\"platformSource\":\"gztppt\",\"resIcon\":2131231411,\"show_type\":1,\"sort\":\"null\",\"sortcode\":\"12\"},{\"Title\":\"运营项目\",\"TitleType\":-1,\"addUrl\":\"\",\"appFlowId\":\"956959759515385856\",\"appId\":\"kjzslcpzpt\",\"canDel\":true,\"click\":false,\"dataSource\":\"flow\",\"dataType\":\"select\",\"flowEnName\":\"\",\"groupKey\":\"scgid-kjzslcpzpt-guru-flow-49985953245\",\"groupType\":\"运营项目\",\"infinitude\":false,\"isChecked\":1,\"isShow\":-1,\"jumpType\":\"page\",\"level\":0,\"navWorkPlaceDataListV2Flag\":false,\"platformSource\":\"gzyyxm\",\"resIcon\":2131231411,\"show_type\":1,\"sort\":\"null\",\"sortcode\":\"13\"}]" : workFragmentdata;
            List<HomePlatformBean> platformBeans = GsonUtils.parseJsonArrayWithGson(json, HomePlatformBean.class);
            ArrayList<HomePlatformBean> list = new ArrayList<>();
            // The same parsed list serves as both the header list and the tab list; the grid list
            // is the cached one or an empty list.
            getGETWorkPullDataList(platformBeans,
                    !TextUtils.isEmpty(workFragmentListall) ? GsonUtils.parseJsonArrayWithGson(workFragmentListall, HomePlatformBean.class) : list,
                    platformBeans);
        }

    }

    /**
     * Dispatches UI events: a conversation-list update re-applies the circle id only when it is
     * empty or differs from the event message, a conversation update reloads notice messages, a
     * platform-data event builds a PlatformData from the bundle, and the three refresh events
     * reload the header data.
     */
    @Override
    public void onUIEvent(UIEvent uiEvent) {
        super.onUIEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            case "event_update_conv_list":
                // Skips re-applying when the incoming circle id equals the one already stored.
                if (TextUtils.isEmpty(circleId)
                        || !TextUtils.equals(circleId, uiEvent.getMessage())) {
                    onGetPriorityWorkCircleId(uiEvent.getMessage());
                }
                break;
            case "event_update_conversation_list":
                mPresenter.getNoticeMessageList();
                break;
            case "event_update_platform_data":
                Bundle bundle = uiEvent.getBundle();
                // Events without a bundle are ignored, since pfId and pfName come from it.
                if (bundle != null) {
                    String pfId = bundle.getString("pfId");
                    String pfName = bundle.getString("pfName");
                    PlatformData platformData = new PlatformData();
                    platformData.setPfId(pfId);
                    platformData.setName(pfName);
                    setPlatformData(platformData, false);
                }
                break;
            // The right-hand list refresh, main platform refresh and work main refresh events all
            // lead to the same header reload.
            case "event_refresh_right_hand_list":
                getTopData();
                break;
            case "event_refresh_main_platform":
                getTopData();
                break;
            case "event_refresha_work_main":
                getTopData();
                break;
            default:
                break;
        }
    }

    /**
     * Header data is only requested while the main platform is active.
     */
    private void getTopData() {
        if (isMainPLat) {//处于主平台
            mPresenter.getWorkNewPullData();
        }
    }

    /**
     * Stores the circle id, falling back to CoreConstant.defaultGroupId when an empty or null id
     * is passed in.
     */
    @Override
    public void onGetPriorityWorkCircleId(String circleId) {

        this.circleId = circleId;
        if (TextUtils.isEmpty(circleId)) {
            this.circleId = CoreConstant.defaultGroupId;
        }
        if (!TextUtils.isEmpty(this.circleId)) {
        }
    }

    /**
     * Handles the title and message buttons. "More" opens the full message list on the main
     * platform and the right-key message list otherwise; the left icon loads and shows the left
     * dialog; the right icon shows progress and rebuilds the right dialog with needShow true.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            if (isMainPLat) {
                Intent intent = new Intent(getActivity(), WorkListActivity.class);
                intent.putExtra("type", "moveDeskTop");
                intent.putExtra("dataJson", "");
                intent.putExtra("projectmanager", "");
                intent.putExtra("title", "工作消息");
                intent.putExtra("fromWorkCustomFragament", true);
                // messageAppJson is passed only when grid platforms with app ids exist; otherwise
                // an empty string is sent.
                if (appIdList.size() > 0) {
                    intent.putExtra("messageAppJson", messageAppJson);
                } else {
                    intent.putExtra("messageAppJson", "");
                }
                startActivity(intent);

                // Records an analytics event for the show-all-messages action.
                AnalyzeEventUtils.postEvent(getActivity(), "work_show_all_message_event");
            } else {
                Intent intent = new Intent(getActivity(), RightkeyWorkListActivity.class);
                // The right-key message list receives a fixed, comma-separated list of content
                // types.
                intent.putExtra("contentTypes", "181,42,25");
                startActivity(intent);
            }
        } else if (v.getId() == R.id.tv_message_config) {
        } else if (v.getId() == R.id.iv_title_left) {
            // Once a left dialog has been built, an open one is left alone; any exception from the
            // lookup is ignored and the list is fetched again.
            if (leftDataFlag) {
                try {
                    boolean isOpen = TopLeftListCreator.getTopLeftListDialogFragment(getChildFragmentManager(), true) != null;
                    if (isOpen) {
                        return;
                    }
                } catch (Exception e) {
                }
            }
            // Fetches the first level of the work left flow's right-key buttons; the callback
            // rebuilds workLeftList from them and then shows the left dialog anchored to the
            // clicked view.
            RightKeyListNewWork.getNEWFlowRightKeyList(CoreConstant.RightKeyTypes.rightKeyAppId,
                    CoreConstant.RightKeyTypes.workLeftFLowId, CoreConstant.RightKeyTypes.work, "", "1", "", new IWorkRightKeyDialogService.IWorkRightCallBack() {
                        @Override
                        public void onGetFirstRightKey(List<RightHandButtonBean> dataList) {
                            hideProgress();
                            workLeftList.clear();
                            // leftHandList is reset first so a null response leaves it as an empty
                            // list rather than an old one.
                            leftHandList = new ArrayList<>();
                            if (dataList != null) {
                                leftHandList = dataList;
                                for (RightHandButtonBean rightHandButtonBean : dataList) {
                                    TopRightContentBean topRightContentBean = new TopRightContentBean();
                                    topRightContentBean.setName(rightHandButtonBean.getButtonName());
                                    topRightContentBean.setFunUrl(rightHandButtonBean.getRedirectUrl());
                                    topRightContentBean.setVerticalUrl(rightHandButtonBean.getVerticalUrl());
                                    topRightContentBean.setDescribe(rightHandButtonBean.getDescribes());
                                    workLeftList.add(topRightContentBean);
                                }
                            }
                            showNewLeftPopupWindow(getActivity(), v, getChildFragmentManager());
                        }
                    });
        } else if (v.getId() == R.id.iv_title_right) {
            showProgress();
            setRightFragment(true);
        }
    }

    /**
     * Builds the left dialog from leftHandList, but only fills leftList when workLeftList has
     * entries, then registers the dialog with TopLeftListCreator. leftDataFlag becomes true only
     * when the follow-up lookup through getTopLeftListDialogFragment returns non-null; exceptions
     * from that lookup are ignored.
     */
    private void showNewLeftPopupWindow(Activity activity, final View anchor, FragmentManager fm) {
        leftList = new ArrayList<>();
        if (workLeftList != null && workLeftList.size() > 0) {
            addListData(leftHandList, leftList);
        }
        TopLeftListDialogFragment topLeftListDialogFragment = TopLeftListDialogFragment.newFragment(leftList, "1");
        topLeftListDialogFragment.initNewTopData(leftHandList, leftList, CoreConstant.RightKeyTypes.work, CoreConstant.RightKeyTypes.workLeftFLowId, getActivity());
        topLeftListDialogFragment.currentNum = 1;
        TopLeftListCreator.setTopLeftListDialogFragment(topLeftListDialogFragment);
        try {
            boolean isOpen = TopLeftListCreator.getTopLeftListDialogFragment(getChildFragmentManager(), true) != null;
            if (isOpen) {
                leftDataFlag = true;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Builds the right dialog from rightHandList and cloudRightList, hands it the framework folder
     * lists, shows it only when isShow is true and registers it with TopRightListCreator. A
     * left-item click inside it goes to PlatformRightClickUtils.parentClick with the current
     * lists.
     */
    private void showRightPopupWindow(Activity activity, final View anchor, FragmentManager fm, boolean isShow) {
        rightList = new ArrayList<>();
        if (cloudRightList != null && cloudRightList.size() > 0) {
            // rightList then refers to the same list object as cloudRightList, not a copy.
            rightList = cloudRightList;
        }
        final TopRightListDialogFragment topRightListDialogFragment = TopRightListDialogFragment.newFragment(rightList, "1");
        topRightListDialogFragment.initNewTopData(rightHandList, rightList, CoreConstant.RightKeyTypes.custom_Detail, CoreConstant.RightKeyTypes.zidingyiRightFlowId, getActivity(), 0);
        topRightListDialogFragment.useCurrent = 1;
        topRightListDialogFragment.bottomHeight = 56;
        topRightListDialogFragment.frameworkList = frameworkList;
        topRightListDialogFragment.childFrameworkList = childFrameworkList;
        if (isShow) {
            topRightListDialogFragment.show(fm, "");
        }
        // Progress is hidden whether or not the dialog was shown, ending the progress started by
        // the right icon click.
        hideProgress();
        TopRightListCreator.setCommonRightListDialog(topRightListDialogFragment);
        topRightListDialogFragment.setOnLeftItemClickListener(new TopRightListDialogFragment.OnLeftItemClickListener() {
            @Override
            public void onLeftItemClick(int position, String title) {

                PlatformRightClickUtils platformRightClickUtils = new PlatformRightClickUtils(activity, "", "");
                platformRightClickUtils.parentClick(position, rightHandList, rightList, topRightListDialogFragment, "");
            }
        });
    }

    /**
     * Opens a right-key entry: a deletable entry is checked under the first app id and a
     * non-deletable one under the second, and canDel follows the same rule. When the module
     * service reports a next level, the right-key info page opens; otherwise the entry's URL opens
     * in a web page, or an error appears when there is no URL.
     */
    private void addRightKey(final MyTopMenuBean leftItem) {
        String appId1 = "YJTYPT";
        boolean canDel = true;
        if (!leftItem.isCanDel()) {
            appId1 = "intelligent_app_zhuangpeipingtai";
            canDel = false;
        }
        rightClickButtonBean = new RightHandButtonBean();
        rightClickButtonBean.setName(leftItem.getName());
        rightClickButtonBean.setButtonId(leftItem.getButtonId());
        rightClickButtonBean.setCanDel(true);

        // The module service is looked up by route path and may be null, in which case nothing
        // happens.
        IMineModuleService mineModuleService = (IMineModuleService) RouteServiceManager.provide("/PersonalInfoModule/FriendModuleService");
        if (mineModuleService != null) {
            mineModuleService.checkRightKeyNext(appId1, leftItem.getButtonId(), canDel, new IMineModuleService.IMineModuleServiceCallBack() {
                @Override
                public void onCheckRightNext(boolean isNext, String message) {
                    if (isNext) {
                        ARouterUtils.getPersonalARouterUtils().MyRightKeyInfoActivity(leftItem.getName(), leftItem.getButtonId(), leftItem.isCanDel());
                    } else {
                        if (TextUtils.isEmpty(leftItem.getUrl())) {
                            showError("暂无链接");
                        } else {
                            SimpleWebActivity.startActivity(getActivity(), CoreLib.getTransferFullUrl(leftItem.getUrl()), leftItem.getName());
                        }
                    }
                }

                @Override
                public void onDelRightKeyResult(boolean isSuccess, String message) {

                }
            });
        }
    }

    /**
     * Shows the right dialog using the most recently added activity in CoreLib.activityList and
     * the given fragment manager.
     */
    @Override
    public void showRightDialog(View anchor, FragmentManager fm) {
        if (CoreLib.activityList != null) {
            showRightPopupWindow(CoreLib.activityList.get(CoreLib.activityList.size() - 1), anchor, fm, true);
        }
    }

    /**
     * Reloads everything once when another part of the app has set CoreLib.needRefreshData; the
     * flag is cleared first so one request leads to one reload.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (CoreLib.needRefreshData) {
            CoreLib.needRefreshData = false;
            initData();
        }
    }

    /**
     * Replaces the notice messages only when the new list is non-empty; a null or empty result
     * keeps what is shown.
     */
    @Override
    public void onGetNoticeConvMsgList(List<WorkScrollMessageBean> list) {
        if (list != null && list.size() > 0) {
            if (newMessageList == null) {
                newMessageList = new ArrayList<>();
            }
            newMessageList.clear();
            newMessageList.addAll(list);
            noticeMessageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Remembers the flow id and app id of the entry whose flow name matches the project-setup
     * platform; when several match, the last one wins, and no match leaves the previous values.
     */
    @Override
    public void onGetLeftMenuList(List<LeftMenuBean> list) {
        if (list != null && list.size() > 0) {
            for (LeftMenuBean leftMenuBean : list) {
                if (TextUtils.equals(leftMenuBean.getFlowName(), "立项平台")) {
                    flowId = leftMenuBean.getFlowId();
                    liXiangAppId = leftMenuBean.getAppId();
                }
            }
        }
    }

    /**
     * Loads the platform chooser popup. Each child gets its group name as footName, and every
     * child flagged as default is passed to setPlatformData. Without any default, the first child
     * of the first non-empty group is used instead. For example, groups [A:[], B:[b1, b2]] with no
     * default select b1. The popup list is then replaced and the first group expanded.
     */
    @Override
    public void onPlatformDataByJava(List<ChoosePlatformFoot> list) {
        if (list != null && list.size() > 0) {
            boolean isHasDefault = false;
            for (int i = 0; i < list.size(); i++) {
                ChoosePlatformFoot choosePlatformFoot = list.get(i);
                if (choosePlatformFoot.getDataList() != null) {
                    for (int j = 0; j < choosePlatformFoot.getDataList().size(); j++) {
                        list.get(i).getDataList().get(j).setFootName(choosePlatformFoot.getName());
                        if (choosePlatformFoot.getDataList().get(j).getIsDefault()) {
                            setPlatformData(choosePlatformFoot.getDataList().get(j), false);
                            isHasDefault = true;
                        }
                    }
                }
            }
            if (!isHasDefault) {
                for (int i = 0; i < list.size(); i++) {
                    ChoosePlatformFoot choosePlatformFoot = list.get(i);
                    if (choosePlatformFoot.getDataList() != null && choosePlatformFoot.getDataList().size() > 0) {
                        setPlatformData(choosePlatformFoot.getDataList().get(0), false);
                        break;
                    }
                }
            }
            choosePlatformFoots.clear();
            choosePlatformFoots.addAll(list);
            // Expanding group 0 also collapses the others through the group-expand listener.
            expandableListView.expandGroup(0);
            myExtendableListViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Publishes the project-setup menu as name and function URL pairs in CoreLib.workleftSubList;
     * a null or empty list leaves the previous value in place.
     */
    @Override
    public void onGetLiXiangMenuList(List<FrameworkContentBean> list) {
        if (list != null && list.size() > 0) {
            ArrayList<TopRightContentBean> topRightContentBeans = new ArrayList<>();
            for (FrameworkContentBean frameworkContentBean : list) {
                TopRightContentBean title = new TopRightContentBean();
                title.setName(frameworkContentBean.getName());
                title.setFunUrl(frameworkContentBean.getFunUrl());
                topRightContentBeans.add(title);
            }
            CoreLib.workleftSubList = topRightContentBeans;
        }
    }

    /**
     * Shows up to three work messages. A null record bean changes nothing; otherwise the shown
     * list is cleared, entries that WorkHideUtil marks as hidden are removed and the first three
     * remaining entries are kept. For example, five entries with one hidden leave four, of which
     * the first three are shown.
     */
    @Override
    public void onGetFlowingRecordMsgList(FlowingRecordBean flowingRecordBean) {

        if (flowingRecordBean != null) {
            newFlowingRecordBeanList.clear();

            List<FlowingRecordBean.ListBean> list = flowingRecordBean.getList();
            if (list != null && list.size() > 0) {
                //需要删除的项
                List<FlowingRecordBean.ListBean> deleteItems = new ArrayList<>();
                for (FlowingRecordBean.ListBean listBean : list) {
                    if (WorkHideUtil.needHide(listBean.getContentType(), listBean.getCreateId(), listBean.getContent())) {
                        deleteItems.add(listBean);
                    }
                }
                if (deleteItems.size() > 0) {
                    // removeAll edits the list held by the record bean itself, not a copy.
                    list.removeAll(deleteItems);
                }
                if (list.size() <= 3) {
                    newFlowingRecordBeanList.addAll(list);
                } else {
                    // subList is only a view; addAll copies its three elements into the adapter's
                    // list.
                    newFlowingRecordBeanList.addAll(list.subList(0, 3));
                }

            }
            workMessageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Records the ids of the configured home platforms in order; the host-platform delete action
     * joins the remaining ids from this list.
     */
    @Override
    public void onGetConfHomePlatformDataList(List<HomePlatformBean> list) {
        idsList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (HomePlatformBean homePlatformBean : list) {
                idsList.add(homePlatformBean.getId());
            }
        }
    }

    /**
     * Refills the platform grid. Entries are sorted by flowEnName as a number, entries without it
     * last, then de-duplicated by title keeping the first after sorting. For example titles A(2),
     * B(1), A(3) sort to B, A(2), A(3) and keep B and A(2). The first sorted entry supplies
     * firstName, firstAppId, firstId and dataType, and platformType ends up with the flag of the
     * last entry.
     */
    @Override
    public void onGetWorkHomePlatformDataList(List<HomePlatformBean> list) {
        workPlatformBeanList.clear();
        // A null result is treated as an empty list, which clears the grid.
        if (list == null) {
            list = new ArrayList<>();
        }
        List<String> list1 = new ArrayList<>();
        Collections.sort(list, new Comparator<HomePlatformBean>() {
            @Override
            public int compare(HomePlatformBean o1, HomePlatformBean o2) {
                if (!TextUtils.isEmpty(o1.getFlowEnName()) && !TextUtils.isEmpty(o2.getFlowEnName())) {
                    return (new Long(Integer.valueOf(o1.getFlowEnName()))).compareTo(new Long(Integer.valueOf(o2.getFlowEnName())));
                } else if (!TextUtils.isEmpty(o1.getFlowEnName())) {
                    return -1;
                }
                return 1;
            }
        });
        if (list != null && list.size() > 0) {
            for (HomePlatformBean homePlatformBean : list) {
                // Entries without a title are left out of the grid, and later entries with a title
                // already seen are dropped.
                if (!TextUtils.isEmpty(homePlatformBean.getTitle()) && !list1.contains(homePlatformBean.getTitle())) {
                    list1.add(homePlatformBean.getTitle());
                    workPlatformBeanList.add(homePlatformBean);
                }
            }
            firstName = list.get(0).getTitle();
            firstAppId = list.get(0).getAppId();
            firstId = list.get(0).getId();
            dataType = list.get(0).getDataType();
            // Each pass overwrites platformType, so only the last entry's flag remains.
            for (HomePlatformBean homePlatformBean : list) {
                platformType = homePlatformBean.getFlag();
            }
        }
        for (int i = 0; i < workPlatformBeanList.size(); i++) {
            workPlatformBeanList.get(i).setResIcon(iconList[0]);
        }
        // Platforms with the special app id are moved to the front before the adapter is notified.
        sortDatas();
        mworkAdapter.notifyDataSetChanged();
        //重置appids的值
        appIdList.clear();
        for (HomePlatformBean homePlatformBean : workPlatformBeanList) {
            if (!TextUtils.isEmpty(homePlatformBean.getAppId())) {
                appIdList.add(homePlatformBean.getAppId());
            }
        }


    }

    /**
     * 将appId为xmty_apptypt的平台放在列表最前
     */
    private void sortDatas() {
        List<HomePlatformBean> temp = new ArrayList<>();
        for (HomePlatformBean homePlatformBean : workPlatformBeanList) {
            if (TextUtils.equals("xmty_apptypt", homePlatformBean.getAppId())) {
                if (temp.size() > 0) {
                    temp.add(0, homePlatformBean);
                } else {
                    temp.add(homePlatformBean);
                }
            }
        }
        if (temp.size() > 0) {
            workPlatformBeanList.removeAll(temp);
            workPlatformBeanList.addAll(0, temp);
        }
    }

    /**
     * Sizes the paged grid by item count: 0 items gives height 0; fewer than 5 gives one 100dp
     * row; otherwise (size / 4 + 1) rows of 100dp and ceil(size / 4) page rows. Text size settings
     * above 2 add 12dp per step. For example 9 items at text size 3 give (2 + 1) * 100 + (3 - 1) *
     * 12 = 324dp and 3 rows.
     */
    private void setRecyclerViewHeight(DraggableGridViewPager headerDatas, int size) {
        ViewGroup.LayoutParams layoutParams = headerDatas.getLayoutParams();
        final int mTextSize = SharedPreferencesUtil.getInstance().get(CommonBaseActivity.APP_TEXT_SIZE, 1);
        if (size == 0) {
            layoutParams.height = 0;
        } else if (size < 5) {
            layoutParams.height = ScreenUtils.dip2px(100);
            if (mTextSize > 2) {
                layoutParams.height = ScreenUtils.dip2px(100 + (mTextSize - 2) * 12);
            }
            headerDatas.setRowCount(1);
        } else {
            layoutParams.height = ScreenUtils.dip2px((size / 4 + 1) * 100);
            if (mTextSize > 2) {
                layoutParams.height = ScreenUtils.dip2px((size / 4 + 1) * 100 + (mTextSize - 1) * 12);
            }
            headerDatas.setRowCount((size / 4) + (size % 4 == 0 ? 0 : 1));
        }
        headerDatas.setLayoutParams(layoutParams);
    }

    /**
     * Applies one full data set: list feeds the header menu, list1 the platform grid and listall
     * the tabs. Tabs are rebuilt only when listall is non-empty, and the header and grid only when
     * list is non-empty; an empty list instead clears appIdList and the shown messages. The lists
     * are also published in CommonUtils static fields for other screens.
     */
    @Override
    public void getGETWorkPullDataList(List<HomePlatformBean> list, List<HomePlatformBean> list1, List<HomePlatformBean> listall) {
        hideProgress();
        if (listall != null && listall.size() > 0) {
            // The old adapter is cleared and detached from the pager before the fragment list is
            // emptied, so the pager never refers to removed fragments.
            if (viewPager != null && tabLayout!=null) {
                if (fragmentAdapter != null) {
                    fragmentAdapter.clear(viewPager);
                }
                viewPager.setAdapter(null);
            }
            mtab.clear();
            fragments.clear();
            titlePlatformBeanList.clear();
            // titlePlatformBeanList keeps only the entries of listall that got a tab, in tab order.
            for (int i = 0; i < listall.size(); i++) {
                HomePlatformBean beans = listall.get(i);
                // Entries with show_type 0 get no tab.
                if(beans.getShow_type()!=0){
                    titlePlatformBeanList.add(beans);
                    mtab.add(beans.getTitle());
                    fragments.add(RecyclerFragment.newFragment(beans.getPlatformSource(), beans.getAppId()));
                }
            }
            // These static fields hold the caller's lists themselves, not copies.
            CommonUtils.homePlatformBeanListall=list1;
            CommonUtils.homePlatformBeanList=list;
            initviewPager();

        }
        if (list != null && list.size() > 0) {
            headerDatas.clear();
            for (int i = 0; i < list.size(); i++) {
                // Every header entry gets the same icon before conversion.
                list.get(i).setResIcon(iconList[0]);
            }
            headerDatas.addAll(list);
            List<MyTopMenuBean> homePlatformBeanList = new ArrayList<>();
            if (headerDatas != null && headerDatas.size() > 0) {
                for (int i = 0; i < headerDatas.size(); i++) {
                    HomePlatformBean bean = headerDatas.get(i);
                    // Each platform is copied field by field into a MyTopMenuBean so the menu
                    // adapter and TopMenuDbUtils can work with it.
                    MyTopMenuBean topMenuBean = new MyTopMenuBean(bean.getTitleType(), bean.getTitle(), bean.getResIcon(), bean.getGroupType(), bean.getId(), bean.getAppId(), bean.getButtonId(), bean.getRedirectUrl());
                    topMenuBean.setGroupKey(bean.getGroupKey());
                    topMenuBean.setDataSource(bean.getDataSource());
                    topMenuBean.setPlatformSource(bean.getPlatformSource());
                    topMenuBean.setDataType(bean.getDataType());
                    topMenuBean.setFlowId(bean.getFlowId());
                    topMenuBean.setFlag(bean.getFlag());
                    topMenuBean.setUrl(bean.getRedirectUrl());
                    topMenuBean.setAppFlowId(bean.getAppFlowId());
                    topMenuBean.setShow_type(bean.getShow_type());
                    topMenuBean.setAppId(bean.getAppId());
                    topMenuBean.setIsSelect(bean.getIsShow());
                    topMenuBean.setLevel(bean.getLevel());
                    // Page "2" tags the work header entries; the same page key is passed to
                    // TopMenuDbUtils below.
                    topMenuBean.setPage("2");
                    topMenuBean.setCanDel(bean.isCanDel());
                    topMenuBean.setIsSelect(bean.getIsShow());
                    topMenuBean.setDescribe(bean.getDescribes());
                    topMenuBean.setSortcode(bean.getSortcode());
                    topMenuBean.setSort(bean.getSort());
                    topMenuBean.setAppCatoryId(bean.getAppCatoryId());
                    topMenuBean.setIsChecked(bean.getIsChecked());
                    topMenuBean.setAddUrl(bean.getAddUrl());
                    topMenuBean.setJumpType(bean.getJumpType());
                    topMenuBean.setState(bean.getState());
                    topMenuBean.setNavWorkPlaceDataListV2Flag(bean.isNavWorkPlaceDataListV2Flag());
                    topMenuBean.setId(bean.getId());
                    topMenuBean.setParentFlowId(bean.getParentFlowId());
                    homePlatformBeanList.add(topMenuBean);
                }
            }
            allHeaderData.addAll(homePlatformBeanList);
            // TopMenuDbUtils adds the add entry for page "2", drops entries stored as deleted, and
            // converts the result into the page layout the adapter shows.
            List<MyTopMenuBean> topList = TopMenuDbUtils.addAddItem2("2", "", homePlatformBeanList);
            List<MyTopMenuBean> needDisplayMenuList = TopMenuDbUtils.filterDelData(topList, "2");
            List<MyTopMenuBean> pageList = TopMenuDbUtils.convertPageList(needDisplayMenuList);
            mTopList.clear();
            mTopList.addAll(pageList);

            // The snapshot is taken after conversion so filterData can restore exactly what was
            // shown.
            mTempTopList.clear();
            mTempTopList.addAll(mTopList);
            workHeaderAdapter.notifyDataSetChanged();

            // CommonUtils.mWorkList holds mTopList itself, so later filtering is visible through
            // it too.
            CommonUtils.mWorkList=mTopList;
            // The grid is replaced from list1 only when list1 has entries; entries without a title
            // are skipped.
            if (list1 != null && list1.size() > 0) {
                workPlatformBeanList.clear();
                for (HomePlatformBean bean : list1) {
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        workPlatformBeanList.add(bean);
                    }
                }
            }
        } else {
            appIdList.clear();
            //请求不到数据时清除界面
            newFlowingRecordBeanList.clear();
            workMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetMyRightHandList(List<RightHandButtonBean> list) {

    }

    @Override
    public void onGetPullExtendMenuList(List<WorkHeaderBean> list) {

    }

    /**
     * Opens the right-key info page when a next level exists; otherwise the circleId argument is
     * used as the link, shown in the newest activity with the last tapped menu item's name as
     * title.
     */
    @Override
    public void onGetNextRightHandButtonList(List<RightHandButtonBean> list, String flowId1, String circleId) {
        if (list != null && list.size() > 0) {
            ARouterUtils.getPersonalARouterUtils().MyRightKeyInfoActivity(itemBean.getName(), itemBean.getButtonId(), itemBean.isCanDel());
        } else {
            if (TextUtils.isEmpty(circleId)) {
                showError("暂无链接");
            } else {
                if (CoreLib.activityList != null && CoreLib.activityList.size() > 0) {
                    SimpleWebActivity.startActivity(CoreLib.activityList.get(CoreLib.activityList.size() - 1), CoreLib.getTransferFullUrl(circleId), myTopMenuBean.getName());
                }
            }
        }
    }

    /**
     * Broadcasts the main platform refresh, which this fragment's own onUIEvent turns into a
     * header reload.
     */
    @Override
    public void onSave() {
        new UIEvent("event_refresh_main_platform").post();
    }

    /**
     * Broadcasts three refresh events; two of them reload the header here, and the custom-page
     * event is left to other listeners.
     */
    @Override
    public void onDelRightKey() {
        new UIEvent("event_refresh_main_platform").post();
        new UIEvent("event_refresh_right_hand_list").post();
        new UIEvent("event_update_custom_page").post();
    }

    /**
     * Opens the infinite list page for the entry with type "0", passing its flow id in two
     * argument slots; a null bean does nothing.
     */
    private void waizhanAdd(MyTopMenuBean bean) {
        if (bean != null) {
            InfinitudeListActivity.startActivity(getActivity(), "0", bean.getDataType(), bean.getGroupKey(), bean.getFlowId(), bean.getName(), bean.getDataSource(), bean.getAppId(), bean.getFlowId(), bean.getPlatformSource(), true);
        }

    }

    /**
     * Title rows and the add entry return false so the long press is not consumed; every other
     * entry returns true.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        String groupName = mTopList.get(position).getGroupType();
        if (mTopList.get(position).isTitle() || TextUtils.equals(mTopList.get(position).getName(), getString(R.string.add))
                ) {
            //不可删除的菜单
            return false;
        }

        if (TextUtils.equals(groupName, getString(R.string.CoreLibModule_right_key_add))) {
        } else if (TextUtils.equals(groupName, getString(R.string.CoreLibModule_work_pro_main_platform))) {
        } else if (TextUtils.equals(groupName, "项目立项")) {
        }
        return true;
    }

    /**
     * Appends the right-key buttons to workRightKeyList and publishes that same list in
     * CommonUtils.mWorkRightList; empty or null results add nothing.
     */
    @Override
    public void onGetWorkRightKey(List<RightHandButtonBean> list) {
        if (list != null && list.size() > 0) {
            workRightKeyList.addAll(list);
            CommonUtils.mWorkRightList = workRightKeyList;
        }


    }

    @Override
    public void onGetWorkRightPullPlatformList(List<HomePlatformBean> list) {
    }

    /**
     * Opens the add page for the given group title.
     */
    private void goHostPlatformAdd(String title) {
        MyTopMenuAddActivity.startPage(getActivity(), title);
    }

    /**
     * Shows a floating add/delete menu for a header entry. Add opens the add page for the entry's
     * group. Delete refuses while idsList holds one id or fewer; otherwise it removes one id,
     * joins the rest with commas and sends them to the presenter, so ids [a, b, c] minus b are
     * saved as "a,c".
     */
    private void showTopMenuHostPlatformLongPressDialog(MotionEvent event, View view, int position) {
        FloatMenu floatMenu = new FloatMenu(getActivity());
        final MyTopMenuBean menuBean = mTopList.get(position);
        List<String> items = new ArrayList<>();
        items.add("添加");
        items.add("删除");
        floatMenu.arrayItems(items);
        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
            @Override
            public void onClick(View duMuView, int dumuPerion) {
                final String item = items.get(dumuPerion);
                switch (item) {
                    case "添加":
                        goHostPlatformAdd(menuBean.getGroupType());
                        break;
                    case "删除":
                        if (idsList.size() <= 1) {
                            showError(getString(R.string.core_ui_last_top_menu_can_not_del));
                        } else {
                            int positions = dumuPerion;
                            idsList.remove(positions);
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < idsList.size(); i++) {
                                if (i == 0) {
                                    stringBuilder.append(idsList.get(i));
                                } else {
                                    stringBuilder.append(",");
                                    stringBuilder.append(idsList.get(i));
                                }
                            }
                            mPresenter.getSavePlatformList(stringBuilder.toString());
                        }
                        break;
                    case "左移":

                        if (position != 0) {
                            MyTopMenuBean leftItem = mTopList.get(position - 1);
                            if (leftItem.isTitle()) {
                                return;
                            } else if (!TextUtils.equals(leftItem.getGroupType(), menuBean.getGroupType())) {
                                return;
                            } else {
                                Collections.swap(mTopList, position, position - 1);
                                int index = 0;
                                int nextIndex = 0;
                                for (int i = 0; i < allHeaderData.size(); i++) {
                                    if (TextUtils.equals(leftItem.getName(), allHeaderData.get(i).getName())) {
                                        index = i;
                                    }
                                    if (TextUtils.equals(menuBean.getName(), allHeaderData.get(i).getName())) {
                                        nextIndex = i;
                                    }
                                }
                                Collections.swap(allHeaderData, index, nextIndex);
                                TopMenuDbUtils.saveTopMenuList(allHeaderData);
                                workHeaderAdapter.notifyDataSetChanged();
                            }

                        }
                        break;
                    case "右移":
                        if (position != 0) {
                            MyTopMenuBean rightItem = mTopList.get(position + 1);
                            if (rightItem.isTitle()) {
                                return;
                            } else if (!TextUtils.equals(rightItem.getGroupType(), menuBean.getGroupType())) {
                                return;
                            } else {
                                Collections.swap(mTopList, position, position + 1);
                                int index = 0;
                                int nextIndex = 0;
                                for (int i = 0; i < allHeaderData.size(); i++) {
                                    if (TextUtils.equals(rightItem.getName(), allHeaderData.get(i).getName())) {
                                        index = i;
                                    }
                                    if (TextUtils.equals(menuBean.getName(), allHeaderData.get(i).getName())) {
                                        nextIndex = i;
                                    }
                                }
                                Collections.swap(allHeaderData, index, nextIndex);
                                TopMenuDbUtils.saveTopMenuList(allHeaderData);
                                workHeaderAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        });

        // With a touch event the menu opens at the raw touch point; otherwise it opens at the top
        // centre of the view.
        if (event != null) {
            floatMenu.show(new Point(Float.valueOf(event.getRawX()).intValue(), Float.valueOf(event.getRawY()).intValue()));
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            floatMenu.show(new Point(x + view.getWidth() / 2, y));
        }
    }

    /**
     * Opens the right-key configuration page for the work type.
     */
    private void goRightKeyAdd() {
        ARouterUtils.getPersonalARouterUtils().MyRightKeyActivity(CoreConstant.RightKeyTypes.work);
    }


    /**
     * Shows a floating add/delete menu for a right-key header entry. Add opens the right-key
     * configuration page. Delete is refused for entries that are not deletable; for the others the
     * module service deletes the button and then broadcasts the three refresh events whatever
     * isSuccess reports.
     */
    private void showTopMenuRightKeyLongPressDialog(MotionEvent event, View view, int position) {
        FloatMenu floatMenu = new FloatMenu(getActivity());
        final MyTopMenuBean menuBean = mTopList.get(position);
        List<String> items = new ArrayList<>();
        items.add("添加");
        items.add("删除");
        floatMenu.arrayItems(items);
        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
            @Override
            public void onClick(View duMuView, int dumuPerion) {
                final String item = items.get(dumuPerion);
                switch (item) {
                    case "添加":
                        goRightKeyAdd();
                        break;
                    case "删除":
                        MyTopMenuBean topMenuBean = mTopList.get(position);
                        if (!topMenuBean.isCanDel()) {
                            showError("不可删除默认右键配置");
                        } else {

                            IMineModuleService mineModuleService = (IMineModuleService) RouteServiceManager.provide("/PersonalInfoModule/FriendModuleService");
                            if (mineModuleService != null) {
                                mineModuleService.delRightKey("YJTYPT", topMenuBean.getButtonId(), new IMineModuleService.IMineModuleServiceCallBack() {
                                    @Override
                                    public void onCheckRightNext(boolean isNext, String message) {
                                    }

                                    @Override
                                    public void onDelRightKeyResult(boolean isSuccess, String message) {

                                        new UIEvent("event_refresh_main_platform").post();
                                        new UIEvent("event_refresh_right_hand_list").post();
                                        new UIEvent("event_update_custom_page").post();
                                    }
                                });
                            }
                        }

                        break;
                    case "左移":

                        if (position != 0) {
                            MyTopMenuBean leftItem = mTopList.get(position - 1);
                            if (leftItem.isTitle()) {
                                return;
                            } else if (!TextUtils.equals(leftItem.getGroupType(), menuBean.getGroupType())) {
                                return;
                            } else {
                                Collections.swap(mTopList, position, position - 1);
                                int index = 0;
                                int nextIndex = 0;
                                for (int i = 0; i < allHeaderData.size(); i++) {
                                    if (TextUtils.equals(leftItem.getName(), allHeaderData.get(i).getName())) {
                                        index = i;
                                    }
                                    if (TextUtils.equals(menuBean.getName(), allHeaderData.get(i).getName())) {
                                        nextIndex = i;
                                    }
                                }
                                Collections.swap(allHeaderData, index, nextIndex);
                                TopMenuDbUtils.saveTopMenuList(allHeaderData);
                                workHeaderAdapter.notifyDataSetChanged();
                            }

                        }
                        break;
                    case "右移":
                        if (position != 0) {
                            MyTopMenuBean rightItem = mTopList.get(position + 1);
                            if (rightItem.isTitle()) {
                                return;
                            } else if (!TextUtils.equals(rightItem.getGroupType(), menuBean.getGroupType())) {
                                return;
                            } else {
                                Collections.swap(mTopList, position, position + 1);
                                int index = 0;
                                int nextIndex = 0;
                                for (int i = 0; i < allHeaderData.size(); i++) {
                                    if (TextUtils.equals(rightItem.getName(), allHeaderData.get(i).getName())) {
                                        index = i;
                                    }
                                    if (TextUtils.equals(menuBean.getName(), allHeaderData.get(i).getName())) {
                                        nextIndex = i;
                                    }
                                }
                                Collections.swap(allHeaderData, index, nextIndex);
                                TopMenuDbUtils.saveTopMenuList(allHeaderData);
                                workHeaderAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        });

        if (event != null) {
            floatMenu.show(new Point(Float.valueOf(event.getRawX()).intValue(), Float.valueOf(event.getRawY()).intValue()));
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            floatMenu.show(new Point(x + view.getWidth() / 2, y));
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Records the last ACTION_DOWN event in touchMv; the hosting activity must forward its touch
     * events for this to be filled.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchMv = ev;
        }
    }

    private MotionEvent touchMv;

    /**
     * Handles a tap on a work message. Content type "181" starts meeting sign-in: the meeting id
     * is read from the content JSON, and once storage and camera permission are held the user's
     * head photo is requested, which leads to onGetUserHeadPhoto. Any other type goes to
     * ARouterUtils.clickNewWorkList with the content and group id. Content that does not parse
     * into WorkMessageContentBean does nothing.
     */
    @Override
    public void apply(int position) {
        if (newFlowingRecordBeanList != null && newFlowingRecordBeanList.size() > 0) {
            String contenttype = newFlowingRecordBeanList.get(position).getContentType();
            WorkMessageContentBean bean = (WorkMessageContentBean) GsonUtils.parseJsonWithGson(newFlowingRecordBeanList.get(position).getContent(), WorkMessageContentBean.class);
            if (bean != null) {
                if (TextUtils.equals(contenttype, "181")) {
                    try {
                        JSONObject jsonObject = new JSONObject(newFlowingRecordBeanList.get(position).getContent());
                        // Content without "mid" keeps the meeting id from an earlier message; a
                        // JSON error is printed and the flow continues.
                        if (jsonObject.has("mid")) {
                            meetSignMeetId = jsonObject.getString("mid");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both permissions must be granted; if either is missing, an explanation
                    // dialog is shown and its confirm button requests both.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) !=
                                    PackageManager.PERMISSION_GRANTED) {
                        CommonDialogUtils.showConfirmDialog(getActivity(), "取消", "确定", "开启相机权限，可进行身份校验(人脸识别及扫一扫)\n" +
                                        "开启存储权限，用于保存文件到本地或读取本地文件",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        new RxPermissions(getActivity()).request(
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new MySubscribe<Boolean>() {
                                            @Override
                                            public void onNext(Boolean aBoolean) {
                                                if (aBoolean) {
                                                    SaveUserHeadPhotoPresenter saveUserHeadPhotoPresenter = new SaveUserHeadPhotoPresenter();
                                                    // Attaching this fragment as the view makes the
                                                    // presenter report back through onGetUserHeadPhoto.
                                                    saveUserHeadPhotoPresenter.attachView(WorkFragment.this);
                                                    saveUserHeadPhotoPresenter.getUserHeadPhoto();
                                                } else {
                                                    // A refusal shows the dialog that points the user to
                                                    // the permission settings.
                                                    CommonDialogUtils.showSetPermissionDialog(getActivity(), getString(R.string.takePicPermissionTip));
                                                }
                                            }
                                        });
                                    }
                                });

                    } else {
                        SaveUserHeadPhotoPresenter saveUserHeadPhotoPresenter = new SaveUserHeadPhotoPresenter();
                        saveUserHeadPhotoPresenter.attachView(WorkFragment.this);
                        saveUserHeadPhotoPresenter.getUserHeadPhoto();
                    }
                } else {

                    ARouterUtils.clickNewWorkList(contenttype, newFlowingRecordBeanList.get(position).getContent(), newFlowingRecordBeanList.get(position).getGroupId());
                }
            }
        }
    }

    /**
     * Handles a tap or check change on a header menu item. The add entry is handled first; after
     * that the branch is chosen by group type, then by platform source, with the last branch
     * covering general platform products. Toggling sends the new selection to the server and posts
     * a refresh event, which reloads the header through getTopData. The item is kept in
     * myTopMenuBean for onGetNextRightHandButtonList.
     */
    @Override
    public void onItemCheckChange(MyTopMenuBean menuBean, boolean isChecked) {
        myTopMenuBean = menuBean;

        IWorkRightKeyDialogService iWorkRightKeyDialogService = (IWorkRightKeyDialogService) RouteServiceManager.provide("/WorkModule/WorkFirstRightKeyService");
        if (TextUtils.equals(menuBean.getName(), getString(R.string.add))) {
            // An add entry with an add URL opens that URL; otherwise it opens the right-work list
            // page, and the method returns before any group checks.
            if (!TextUtils.isEmpty(menuBean.getAddUrl())) {
                SimpleWebActivity.startActivity(getActivity(), CoreLib.getTransferFullUrl(menuBean.getAddUrl()), "");
            } else {
                ARouterUtils.getWorkARouter().goRightWorkInfinitudeListActivity("0", menuBean.getDataType(), menuBean.getGroupKey(), menuBean.getFlowId(), menuBean.getName(), menuBean.getDataSource(), menuBean.getAppId(), menuBean.getFlowId(), "", true, 1);
            }
            return;
        }
        // Right-key items save the flow right key when checked and delete it when unchecked; both
        // need the module services, and nothing happens when either lookup returns null.
        if (TextUtils.equals(menuBean.getGroupType(), "右键选择") && !menuBean.isTitle()) {
            if (TextUtils.equals(menuBean.getName(), getString(R.string.add))) {
                showProgress();
                IPermissionService permissionService = (IPermissionService) RouteServiceManager.provide("/IMModule/IMModuleRollUserPermissionService");
                if (permissionService != null) {
                    permissionService.getUserRollPermission(CoreConstant.RightKeyTypes.platformAppId, new IPermissionService.IPermissionCallBack() {
                        @Override
                        public void isRollPermission(boolean hasPermission) {
                            hideProgress();
                            if (hasPermission) {
                                // Only users with the roll permission reach the right-key
                                // configuration page; the others see an error.
                                ARouterUtils.getPersonalARouterUtils().MyNewPlatformRightKeyActivity("右键配置", CoreConstant.RightKeyTypes.platformAppId, CoreConstant.RightKeyTypes.work, "1");
                            } else {
                                showError(getString(R.string.CoreLibModule_error_roll_rightkey));
                            }
                        }
                    });

                }
            } else {
                if (iWorkRightKeyDialogService != null) {
                    IPermissionService permissionService = (IPermissionService) RouteServiceManager.provide("/IMModule/IMModuleRollUserPermissionService");
                    if (permissionService != null) {
                        showProgress();
                        if (isChecked) {
                            iWorkRightKeyDialogService.saveFlowRightKey(CoreConstant.RightKeyTypes.rightKeyAppId, CoreConstant.RightKeyTypes.workRightFLowId, menuBean.getButtonId(), menuBean.getLevel(), new IWorkRightKeyDialogService.ISaveOrDelRightKeyCallBack() {
                                @Override
                                public void onSaveOrDelRightKeySuccess() {
                                    new UIEvent("event_refresha_work_main").post();
                                }
                            });
                        } else {
                            iWorkRightKeyDialogService.delFlowRightKey(CoreConstant.RightKeyTypes.rightKeyAppId, CoreConstant.RightKeyTypes.workRightFLowId, menuBean.getButtonId(), new IWorkRightKeyDialogService.ISaveOrDelRightKeyCallBack() {
                                @Override
                                public void onSaveOrDelRightKeySuccess() {
                                    hideProgress();
                                    new UIEvent("event_refresha_work_main").post();
                                }
                            });
                        }
                    }
                }
            }
        } else if (TextUtils.equals(menuBean.getGroupType(), "平台优化配置")) {

            LogUtils.i(menuBean.getName() + "工作模块，平台优化配置" + isChecked);
            if (TextUtils.equals(menuBean.getName(), getString(R.string.add))) {
                if (menuBean != null) {
                    ARouterUtils.getWorkARouter().goWorkInfinitudeListV3Activity("2", menuBean.getDataType(), menuBean.getGroupKey(), menuBean.getFlowId(), menuBean.getName(), menuBean.getDataSource(), menuBean.getAppId(), menuBean.getFlowId(), "", false, 1);
                }
            } else {
                ARouterUtils.getWorkARouter().goFlowInfinitudeListActivity(menuBean.getAppId(), "", "", menuBean.getName(), menuBean.getUrl());
            }
        } else if ((TextUtils.equals(menuBean.getGroupType(), "通用管理右键") || TextUtils.equals(menuBean.getGroupType(), "TYGLYJ"))) {
            LogUtils.i(menuBean.getName() + "工作模块，通用管理右键" + isChecked);
            if (TextUtils.equals(menuBean.getName(), getString(R.string.add))) {
                if (menuBean != null) {
                    ARouterUtils.getWorkARouter().goRightWorkInfinitudeListActivity("0", menuBean.getDataType(), menuBean.getGroupKey(), menuBean.getFlowId(), menuBean.getName(), menuBean.getDataSource(), menuBean.getAppId(), menuBean.getFlowId(), "", true, 1);
                }
            } else {
                CommonHttpUtils.setButtonAchieve(menuBean.getAppId());
                ARouterUtils.getWorkARouter().goGeneralManagementActivity(menuBean.getAppId(), menuBean.getFlowId(), menuBean.getAppId(), CoreConstant.RightKeyTypes.work);
            }
        } else if (TextUtils.equals(menuBean.getPlatformSource(), "typtcp")) {
            showProgress();
            notifyBaseWorkPlatform(menuBean, isChecked);
            CommonHttpUtils.setWorkXiaLaNewSelectNew(menuBean.getId(), isChecked).subscribe(new MySubscribe<BaseModule<Object>>() {

                @Override
                public void onNext(BaseModule<Object> module) {
                    new UIEvent("event_refresha_work_main").post();
                }
            });
        } else if (TextUtils.equals(menuBean.getPlatformSource(), "gmcp")) {
            showProgress();
            notifyBaseWorkPlatform(menuBean, isChecked);
            CommonHttpUtils.setWorkXiaLaNewSelectNew(menuBean.getId(), isChecked).
                    subscribe(new MySubscribe<BaseModule<Object>>() {
                        @Override
                        public void onNext(BaseModule<Object> module) {
                            new UIEvent("event_refresha_work_main").post();

                        }
                    });
        } else if (TextUtils.equals(menuBean.getPlatformSource(), "SSSJZSPT")
                || TextUtils.equals(menuBean.getPlatformSource(), "gzkfzppt")
                || TextUtils.equals(menuBean.getPlatformSource(), "gzywpt")
                || TextUtils.equals(menuBean.getPlatformSource(), "zdyywzx")
                || TextUtils.equals(menuBean.getPlatformSource(), "gzzxpt")) {
            // For this group of sources the add entry opens a fixed configuration page instead of
            // toggling.
            if (TextUtils.equals(menuBean.getName(), getString(R.string.add))) {
                String baseUrl = "/zciid-deliverable/app/api/config/select/flow/data?resourceAppId=zjsqwzptxcp&types=main-nav&appId=zjsqe";
                SimpleWebActivity.startActivity(getActivity(), CoreLib.getTransferFullUrl(baseUrl, false), "SSSJZSPT");
            } else {
                showProgress();
                notifyBaseWorkPlatform(menuBean, isChecked);
                // Items with an id are toggled by id; items without one are toggled through the
                // default group and their app flow id.
                if (!TextUtils.isEmpty(menuBean.getId())) {
                    CommonHttpUtils.setWorkXiaLaNewSelectNew(menuBean.getId(), isChecked).
                            subscribe(new MySubscribe<BaseModule<Object>>() {
                                @Override
                                public void onNext(BaseModule<Object> module) {
                                    LogUtils.i("work_log", "设置成功");
                                    hideProgress();
                                    new UIEvent("event_refresha_work_main").post();
                                }
                            });
                } else {
                    CommonHttpUtils.setWorkXiaLaSelect(CoreConstant.defaultGroupId, menuBean.getAppFlowId(), isChecked).
                            subscribe(new MySubscribe<BaseModule<Object>>() {
                                @Override
                                public void onNext(BaseModule<Object> module) {
                                    LogUtils.i("work_log", "设置成功");
                                    hideProgress();
                                    new UIEvent("event_refresha_work_main").post();
                                }
                            });
                }
                // The checked state is also stored under the item id followed by the current user
                // id; for example id "p1" and user "u9" use the key "p1u9".
                SharedPreferencesUtil.getInstance().put(menuBean.getId() + CoreLib.getCurrentUserId(), isChecked);
            }
        } else {
            // 处理通用平台产品
            LogUtils.i(menuBean.getName() + "工作模块，通用平台产品" + isChecked);
            // For general platform products the add entry opens the infinite list page; other
            // items update the grid locally and send the selection through the default group and
            // app flow id.
            if (TextUtils.equals(menuBean.getName(), getString(R.string.add))) {//添加平台
                waizhanAdd(menuBean);
            } else {
                showProgress();
                notifyBaseWorkPlatform(menuBean, isChecked);
                CommonHttpUtils.setWorkXiaLaSelect(CoreConstant.defaultGroupId, menuBean.getAppFlowId(), isChecked).
                        subscribe(new MySubscribe<BaseModule<Object>>() {
                            @Override
                            public void onNext(BaseModule<Object> module) {
                                new UIEvent("event_refresha_work_main").post();
                            }
                        });
            }
        }
    }

    /**
     * Lets an administrator switch a platform's visibility. The role check must succeed with state
     * 1; show_type 1 is then sent as false and any other value as true, and a successful reply
     * shows the server message and refreshes the work page. Other outcomes show the
     * not-administrator toast.
     */
    @Override
    public void onItemCheckedChange(final MyTopMenuBean menuBean) {
        CommonHttpUtils.getjudgeRole("1", CoreLib.getCurrentUserId()).subscribe(new MySubscribe<BaseModule<Object>>() {
            @Override
            public void onNext(BaseModule<Object> module) {
                if (module.isSuccess()) {
                    int state = module.getState();
                    if (state == 1) {
                        CommonHttpUtils.setWorkXiaLaSelect(CoreConstant.defaultGroupId, menuBean.getAppFlowId(), menuBean.getShow_type() == 1 ? false : true).
                                subscribe(new MySubscribe<BaseModule<Object>>() {
                                    @Override
                                    public void onNext(BaseModule<Object> module) {
                                        hideProgress();
                                        if (module.isSuccess() && module.getState() == 1) {
                                            UiUtil.showToast(module.getMessage());
                                            new UIEvent("event_refresha_work_main").post();
                                        } else {
                                            UiUtil.showToast("" + module.getMessage());
                                        }
                                    }
                                });
                        return;
                    }
                }
                UiUtil.showToast("您不是管理员,暂无法操作");
            }
        });
    }

    /**
     * 通知额外的平台数据
     *
     * @param menuBean
     * @param isChecked 是否是添加为true，移除为false
     */
    private void notifyBaseWorkPlatform(MyTopMenuBean menuBean, boolean isChecked) {
        if (workPlatformBeanList != null && workPlatformBeanList.size() > 0) {
            HomePlatformBean result = null;
            for (HomePlatformBean bean : workPlatformBeanList) {
                if (!isChecked) {
                    if (bean.getItems() == null) {
                        // Entries without child items get an empty list so the search below can
                        // loop over them.
                        bean.setItems(new ArrayList<HomePlatformBean>());
                    }
                    for (HomePlatformBean item : bean.getItems()) {
                        boolean result1 = false;
                        if (!TextUtils.isEmpty(menuBean.getId())) {
                            result1 = TextUtils.equals(menuBean.getId(), item.getId());
                        } else {
                            boolean result2 = TextUtils.equals(menuBean.getAppFlowId(), item.getAppFlowId());
                            boolean result3 = TextUtils.equals(menuBean.getName(), item.getTitle());
                            result1 = result2 && result3;
                        }
                        if (result1) {//找到item
                            result = item;
                            break;
                        }
                    }
                    if (result == null) {
                        continue;
                    }
                } else {//添加，关系是父子关系
                    if (TextUtils.equals(menuBean.getParentFlowId(), bean.getFlowId())) {
                        result = bean;
                    } else {
                        continue;
                    }
                }
                if (isChecked) {
                    if (result != null) {
                        // The Gson round trip copies fields with matching names from the menu bean
                        // into a new HomePlatformBean.
                        HomePlatformBean homePlatformBean = (HomePlatformBean) GsonUtils.parseJsonWithGson(GsonUtils.parseClassToJson(menuBean), HomePlatformBean.class);
                        homePlatformBean.setResIcon(iconList[0]);
                        if (result.getItems() != null && result.getItems().size() >= 1) {
                            List<HomePlatformBean> list = result.getItems();
                            boolean result1 = false;
                            for (HomePlatformBean item : list) {
                                if (TextUtils.isEmpty(menuBean.getId())) {
                                    boolean result2 = TextUtils.equals(menuBean.getAppFlowId(), item.getAppFlowId());
                                    boolean result3 = TextUtils.equals(menuBean.getName(), item.getTitle());
                                    result1 = result2 && result3;
                                } else {
                                    result1 = TextUtils.equals(menuBean.getId(), item.getId());
                                }
                                if (result1) {
                                    break;
                                }
                            }
                            if (!result1) {
                                list.add(homePlatformBean);
                                // Children are kept sorted by flowEnName as a number, entries
                                // without it last, the same order onGetWorkHomePlatformDataList
                                // uses.
                                Collections.sort(list, new Comparator<HomePlatformBean>() {
                                    @Override
                                    public int compare(HomePlatformBean o1, HomePlatformBean o2) {
                                        if (!TextUtils.isEmpty(o1.getFlowEnName()) && !TextUtils.isEmpty(o2.getFlowEnName())) {
                                            return (new Long(Integer.valueOf(o1.getFlowEnName()))).compareTo(new Long(Integer.valueOf(o2.getFlowEnName())));
                                        } else if (!TextUtils.isEmpty(o1.getFlowEnName())) {
                                            return -1;
                                        }
                                        return 1;
                                    }
                                });
                                result.setItems(list);
                            }
                        } else {
                            List<HomePlatformBean> list = new ArrayList<>();
                            list.add(homePlatformBean);
                            result.setItems(list);
                        }

                    }
                } else {
                    if (result != null) {
                        for (HomePlatformBean bean1 : workPlatformBeanList) {
                            // Without an id the removal targets entries whose flowId equals the
                            // item's flowId; with an id it targets the entry named by
                            // parentFlowId.
                            if (TextUtils.isEmpty(menuBean.getId())) {
                                if (TextUtils.equals(menuBean.getFlowId(), bean1.getFlowId())) {
                                    if (bean1.getItems() != null && bean1.getItems().size() > 0) {
                                        bean1.getItems().remove(result);
                                    }
                                }
                            } else {
                                if (TextUtils.equals(menuBean.getParentFlowId(), bean1.getFlowId())) {
                                    if (bean1.getItems() != null && bean1.getItems().size() > 0) {
                                        bean1.getItems().remove(result);
                                    }
                                }
                            }
                        }

                    }
                }
                // At most one grid entry is handled per call.
                break;
            }
        }
        if (mworkAdapter != null) {
            mworkAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Hides both top menus when the environment changes.
     */
    @Override
    public void onEnvironmentChanged() {
        super.onEnvironmentChanged();
        commonTopMenuView.hide();
        extend_header.commonTopMenuView.hide();

    }

    /**
     * Opens a child right-key entry. The clicked entry is matched back into beanList by button id,
     * and without a match the given position is used as the index. When the next level has
     * buttons, the next-level page opens; otherwise RightKeyClickUtils handles the click, and the
     * single-item page opens when it does not. A request error takes the same fallback.
     */
    private void childClick(int position, TopRightContentBean clickItemBean, List<RightHandButtonBean> beanList) {
        for (int i = 0; i < beanList.size(); i++) {
            RightHandButtonBean purchaseIntent = beanList.get(i);
            if (TextUtils.equals(purchaseIntent.getButtonId(), clickItemBean.getButtonId())) {
                position = i;
                break;
            }
        }
        final RightHandButtonBean clickItemBean1 = beanList.get(position);
        CommonHttpUtils.getFlowRightKeyList(clickItemBean1.getButtonId(), clickItemBean1.getAppId(), clickItemBean1.getFlowId(), CoreConstant.RightKeyTypes.work)
                .subscribe(new MySubscribe<BaseModule<List<RightHandButtonBean>>>() {
                    @Override
                    public void onNext(BaseModule<List<RightHandButtonBean>> listBaseModule) {
                        if (listBaseModule.isSuccess() && listBaseModule.getData() != null && listBaseModule.getData().size() > 0) {
                            CircleNextRightKeyActivity.startPage(getActivity(), clickItemBean1.getButtonName(), clickItemBean1.getAppId(), clickItemBean1.getButtonId(), "", "", "", clickItemBean1.getFlowId(), "2", CoreConstant.RightKeyTypes.work);
                        } else {
                            if (!RightKeyClickUtils.dealRightKeyClick(getActivity(), clickItemBean1.getDescribes(), clickItemBean1.getRedirectUrl(), clickItemBean1.getName(), "", "", "", null, clickItemBean1)) {
                                OnlyOneItemDealActivity.startPage(getActivity(), clickItemBean1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!RightKeyClickUtils.dealRightKeyClick(getActivity(), clickItemBean1.getDescribes(), clickItemBean1.getRedirectUrl(), clickItemBean1.getName(), "", "", "", null, clickItemBean1)) {
                            OnlyOneItemDealActivity.startPage(getActivity(), clickItemBean1);
                        }
                    }
                });
    }

    /**
     * Like childClick but for a parent entry. It renames the button to the dialog title, and when
     * the clicked entry has children it converts the next level into display entries and hands
     * them to whichever of the two dialogs is non-null, together with the current list.
     */
    private void parentClick(Integer integer, final List<RightHandButtonBean> beanList, List<TopRightContentBean> list, String title, final TopRightListDialogFragment topRightListDialogFragment, final TopLeftListDialogFragment topLeftListDialogFragment) {
        final TopRightContentBean clickItemBean = list.get(integer);
        for (int i = 0; i < beanList.size(); i++) {
            RightHandButtonBean purchaseIntent = beanList.get(i);
            if (TextUtils.equals(purchaseIntent.getButtonId(), clickItemBean.getButtonId())) {
                integer = i;
                break;
            }
        }
        final RightHandButtonBean clickItemBean1 = beanList.get(integer);
        CommonHttpUtils.getFlowRightKeyList(clickItemBean1.getButtonId(), clickItemBean1.getAppId(), clickItemBean1.getFlowId(), CoreConstant.RightKeyTypes.work)
                .subscribe(new MySubscribe<BaseModule<List<RightHandButtonBean>>>() {
                    @Override
                    public void onNext(BaseModule<List<RightHandButtonBean>> listBaseModule) {
                        clickItemBean1.setName(title);
                        if (clickItemBean.isHasChild()) {
                            List<RightHandButtonBean> buttonBeans = listBaseModule.getData();
                            ArrayList<TopRightContentBean> childrenList = new ArrayList<>();
                            for (RightHandButtonBean purchaseIntent : buttonBeans) {
                                TopRightContentBean topRightContentBean = new TopRightContentBean();
                                topRightContentBean.setName(purchaseIntent.getButtonName());
                                topRightContentBean.setFunUrl(purchaseIntent.getRedirectUrl());
                                topRightContentBean.setDescribe(purchaseIntent.getDescribes());
                                topRightContentBean.setVerticalUrl(purchaseIntent.getVerticalUrl());
                                topRightContentBean.setButtonId(purchaseIntent.getButtonId());
                                childrenList.add(topRightContentBean);
                            }
                            if (topRightListDialogFragment != null) {
                                topRightListDialogFragment.setRightData(childrenList, list);
                            } else {
                                topLeftListDialogFragment.setRightData(childrenList, list);
                            }
                        } else {
                            if (listBaseModule.isSuccess() && listBaseModule.getData() != null && listBaseModule.getData().size() > 0) {
                                CircleNextRightKeyActivity.startPage(getActivity(), clickItemBean1.getButtonName(), clickItemBean1.getAppId(), clickItemBean1.getButtonId(), "", "", "", clickItemBean1.getFlowId(), "2", CoreConstant.RightKeyTypes.work);
                            } else {
                                if (!RightKeyClickUtils.dealRightKeyClick(getActivity(), clickItemBean1.getDescribes(), clickItemBean1.getRedirectUrl(), clickItemBean1.getName(), "", "", "", null, clickItemBean1)) {
                                    OnlyOneItemDealActivity.startPage(getActivity(), clickItemBean1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        clickItemBean1.setName(title);
                        if (!RightKeyClickUtils.dealRightKeyClick(getActivity(), clickItemBean1.getDescribes(), clickItemBean1.getRedirectUrl(), clickItemBean1.getName(), "", "", "", null, clickItemBean1)) {
                            OnlyOneItemDealActivity.startPage(getActivity(), clickItemBean1);
                        }
                    }
                });
    }


    /**
     * Builds the right dialog's folder tree: all root folders first, then each button, placed by
     * its comma-separated typeList. A button that matches a child folder's typeList marks that
     * folder and its parent as having children and is not added; one that matches a root folder
     * gets that folder as parent and is not added either. Other buttons and priority "1" folders
     * are added at root level. Empty folders are then removed and the list sorted by sort value.
     * For example typeList "a,b" with a child folder "b" nests the button under "b".
     */
    private void addRightListData(List<RightHandButtonBean> purchaseIntentList, ArrayList<TopRightContentBean> list) {

        // Fresh folder lists are loaded on every build before any hasChild flags are set.
        initFrameworkListList();

        for (TopRightContentBean titleBean : frameworkList) {
            list.add(titleBean);
        }

        for (RightHandButtonBean purchaseIntent : purchaseIntentList) {
            boolean isFolder = TextUtils.equals(purchaseIntent.getPriority(), "1");
            if (!isFolder) {//不是文件夹
                // isFolder is reused here to mean "add at root": it stays true unless a child
                // folder claims the button.
                isFolder = true;
                for (TopRightContentBean title1 : childFrameworkList) {
                    if (!TextUtils.isEmpty(purchaseIntent.getTypeList())) {
                        boolean hasChild = Arrays.asList(purchaseIntent.getTypeList().split(",")).contains(title1.getTypeList());
                        if (hasChild) {
                            title1.setHasChild(true);
                            isFolder = false;
                            for (TopRightContentBean topRightContentBean2 : frameworkList) {
                                if (TextUtils.equals(topRightContentBean2.getId(), title1.getParentId())) {
                                    topRightContentBean2.setHasChild(true);
                                }
                            }
                        }
                    }
                }
            }

            if (isFolder) {
                boolean isChild;
                TopRightContentBean topRightContentBean = new TopRightContentBean();
                if (!TextUtils.equals(purchaseIntent.getPriority(), "1")) {//不是文件夹
                    isChild = false;
                    for (TopRightContentBean title1 : frameworkList) {
                        if (!TextUtils.isEmpty(purchaseIntent.getTypeList())) {
                            boolean hasChild = Arrays.asList(purchaseIntent.getTypeList().split(",")).contains(title1.getTypeList());
                            if (hasChild) {
                                isChild = true;
                                purchaseIntent.setParentId(title1.getId());
                                title1.setHasChild(true);
                                break;
                            }
                        }
                    }
                    // Buttons claimed by a root folder are left to that folder and not added at
                    // root level.
                    if (isChild) {//不添加根目录之外的数据
                        continue;
                    }
                }
                topRightContentBean.setName(purchaseIntent.getButtonName());
                topRightContentBean.setFunUrl(purchaseIntent.getRedirectUrl());
                topRightContentBean.setVerticalUrl(purchaseIntent.getVerticalUrl());
                topRightContentBean.setAppId(purchaseIntent.getAppId());
                topRightContentBean.setDescribe(purchaseIntent.getDescribes());
                topRightContentBean.setButtonId(purchaseIntent.getButtonId());
                topRightContentBean.setTypeList(purchaseIntent.getTypeList());
                topRightContentBean.setSort(String.valueOf(purchaseIntent.getSort()));
                topRightContentBean.setPriority(purchaseIntent.getPriority());
                // A subordinate value of 1 marks the entry as having a next level.
                if (purchaseIntent.getSubordinate() == 1) {
                    topRightContentBean.setHasChild(true);
                }
                list.add(topRightContentBean);
            }
        }
        //从列表中去除没有子数据的文件夹
        FrameWorkListUtils.removeEmptyFrameWork(frameworkList, list);

        // Sorts ascending by sort value, with an empty value treated as 0; for example "3", "",
        // "1" become "", "1", "3". A non-numeric sort value makes Integer.parseInt throw.
        Collections.sort(list, new Comparator<TopRightContentBean>() {
            @Override
            public int compare(TopRightContentBean o1, TopRightContentBean o2) {
                int sort1 = 0;
                int sort2 = 0;
                if (!TextUtils.isEmpty(o1.getSort())) {
                    sort1 = Integer.parseInt(o1.getSort());
                }
                if (!TextUtils.isEmpty(o2.getSort())) {
                    sort2 = Integer.parseInt(o2.getSort());
                }
                return sort1 - sort2;
            }
        });
    }

    /**
     * Loads root folders and child folders from a new FrameWorkListUtils into newly created lists.
     */
    private void initFrameworkListList() {

        frameworkList = new ArrayList<>();
        FrameWorkListUtils frameWorkListUtils = new FrameWorkListUtils();
        ArrayList<TopRightContentBean> frameWorkBeans = frameWorkListUtils.initFrameworkListList();
        frameworkList.addAll(frameWorkBeans);
        childFrameworkList = new ArrayList<>();
        childFrameworkList.addAll(frameWorkListUtils.childFrameworkList);
    }

    /**
     * Converts buttons into flat display entries with no folder handling; the numeric sort is
     * stored as text, so 5 becomes "5".
     */
    private void addListData(List<RightHandButtonBean> buttonList, ArrayList<TopRightContentBean> list) {
        for (RightHandButtonBean purchaseIntent : buttonList) {
            TopRightContentBean topRightContentBean = new TopRightContentBean();
            topRightContentBean.setName(purchaseIntent.getButtonName());
            topRightContentBean.setFunUrl(purchaseIntent.getRedirectUrl());
            topRightContentBean.setVerticalUrl(purchaseIntent.getVerticalUrl());
            topRightContentBean.setDescribe(purchaseIntent.getDescribes());
            topRightContentBean.setButtonId(purchaseIntent.getButtonId());
            topRightContentBean.setTypeList(purchaseIntent.getTypeList());
            topRightContentBean.setPriority(purchaseIntent.getPriority());
            topRightContentBean.setSort("" + purchaseIntent.getSort());
            topRightContentBean.setAppId(purchaseIntent.getAppId());
            if (purchaseIntent.getSubordinate() == 1) {
                topRightContentBean.setHasChild(true);
            }
            list.add(topRightContentBean);
        }
    }

    /**
     * Prepares the left and right dialogs each time the fragment becomes visible. Offline, both
     * are rebuilt from the cached right and left lists without being shown, and the method
     * returns. Online, the right dialog is built without showing and the left list is fetched,
     * built into a dialog and cached. An exception in the offline branch is ignored and the online
     * path runs.
     */
    private void initRightPopupWindow() {
        leftDataFlag = false;
        rightDataFlag = false;
        try {
            if (!NetworkUtils.isConnected(CoreLib.getContext())) {//没有网络
                rightList = new ArrayList<>();
                leftList = new ArrayList<>();

                String cloudRightDataList = SharedPreferencesUtil.getInstance().get("cloudRightDataList");
                if (!TextUtils.isEmpty(cloudRightDataList)) {
                    ArrayList<RightHandButtonBean> handBeanList = (ArrayList<RightHandButtonBean>) GsonUtils.parseJsonArrayWithGson(cloudRightDataList, RightHandButtonBean.class);
                    if (handBeanList != null && handBeanList.size() > 0) {
                        rightResponseHandList.clear();
                        rightResponseHandList.addAll(handBeanList);
                        cloudRightList.clear();
                        rightHandList = handBeanList;
                        addRightListData(handBeanList, cloudRightList);

                        showRightPopupWindow(getActivity(), null, getChildFragmentManager(), false);

                        // The cache is written back with the list just read from it.
                        SharedPreferencesUtil.getInstance().saveJson("cloudRightDataList", rightHandList);

                    }
                }
                String workLeftDataList = SharedPreferencesUtil.getInstance().get("workLeftDataList");
                if (!TextUtils.isEmpty(workLeftDataList)) {
                    ArrayList<RightHandButtonBean> handBeanList = (ArrayList<RightHandButtonBean>) GsonUtils.parseJsonArrayWithGson(workLeftDataList, RightHandButtonBean.class);
                    if (handBeanList != null && handBeanList.size() > 0) {
                        leftHandList = handBeanList;
                        addListData(handBeanList, leftList);
                        TopLeftListDialogFragment topLeftListDialogFragment = TopLeftListDialogFragment.newFragment(leftList, "1");
                        topLeftListDialogFragment.initNewTopData(leftHandList, leftList, CoreConstant.RightKeyTypes.work, CoreConstant.RightKeyTypes.workLeftFLowId, getActivity());
                        topLeftListDialogFragment.currentNum = 1;
                        TopLeftListCreator.setTopLeftListDialogFragment(topLeftListDialogFragment);
                        // leftDataFlag is only set when the cached left list had entries.
                        leftDataFlag = true;
                    }
                }
                return;
            }
        } catch (Exception e) {
        }

        // Builds the right dialog in the background; it is shown only on a later right icon click.
        setRightFragment(false);

        RightKeyListNewWork.getNEWFlowRightKeyList(CoreConstant.RightKeyTypes.rightKeyAppId,
                CoreConstant.RightKeyTypes.workLeftFLowId, CoreConstant.RightKeyTypes.work, "", "1", "", new IWorkRightKeyDialogService.IWorkRightCallBack() {
                    @Override
                    public void onGetFirstRightKey(List<RightHandButtonBean> dataList) {
                        hideProgress();
                        workLeftList.clear();
                        if (dataList != null) {
                            leftHandList = dataList;
                            for (RightHandButtonBean rightHandButtonBean : dataList) {
                                TopRightContentBean topRightContentBean = new TopRightContentBean();
                                topRightContentBean.setName(rightHandButtonBean.getButtonName());
                                topRightContentBean.setFunUrl(rightHandButtonBean.getRedirectUrl());
                                topRightContentBean.setVerticalUrl(rightHandButtonBean.getVerticalUrl());
                                topRightContentBean.setDescribe(rightHandButtonBean.getDescribes());
                                workLeftList.add(topRightContentBean);

                            }
                        }
                        // leftList is only filled when the response had entries, so an empty
                        // response registers an empty dialog.
                        leftList = new ArrayList<>();
                        if (workLeftList != null && workLeftList.size() > 0) {
                            addListData(leftHandList, leftList);
                        }

                        TopLeftListDialogFragment topLeftListDialogFragment = TopLeftListDialogFragment.newFragment(leftList, "1");
                        topLeftListDialogFragment.initNewTopData(leftHandList, leftList, CoreConstant.RightKeyTypes.work, CoreConstant.RightKeyTypes.workLeftFLowId, getActivity());
                        topLeftListDialogFragment.currentNum = 1;
                        TopLeftListCreator.setTopLeftListDialogFragment(topLeftListDialogFragment);
                        // The left list is cached so the offline branch can rebuild it.
                        SharedPreferencesUtil.getInstance().saveJson("workLeftDataList", leftHandList);
                        leftDataFlag = true;
                    }
                });


    }

    /**
     * Chooses where the right dialog's buttons come from, based on the current tab's platform. The
     * app and flow ids come from the first grandchild of that platform: its remarks JSON when
     * present, otherwise its own ids. Platform source "gzyyxm" then forces a fixed app id, and for
     * any other source the CoreLib maps override the ids when they hold values. No app id loads
     * the default list; an app id with a different flow id loads the flow list; otherwise the
     * platform right keys are requested.
     */
    private void setRightFragment(boolean needShow) {
        rightHandList.clear();
        rightList.clear();
        String mmappId = "";
        String mmflowId = "";
        if (titlePlatformBeanList != null && titlePlatformBeanList.size() > 0) {
            // mposition indexes titlePlatformBeanList, which holds the tab entries in tab order.
            HomePlatformBean bean = titlePlatformBeanList.get(mposition);
            List<HomePlatformBean> beanList = bean.getItems();
            if (beanList != null && beanList.size() > 0) {
                List<HomePlatformBean> beansList = beanList.get(0).getItems();
                if (beansList != null && beansList.size() > 0) {
                    HomePlatformBean beans = beansList.get(0);
                    // The CoreLib current-item globals are reset before being set from the
                    // grandchild, so an empty title or URL leaves an empty string rather than a
                    // previous value.
                    CoreLib.murl = "";
                    CoreLib.mtitle = "";
                    CoreLib.mappid = "";
                    CoreLib.mgroupId = "";
                    if (!TextUtils.isEmpty(beans.getTitle())) {
                        CoreLib.mtitle = beans.getTitle();
                    }
                    if (!TextUtils.isEmpty(beans.getRedirectUrl())) {
                        CoreLib.murl = beans.getRedirectUrl();
                    }
                    CoreLib.mhomePlatformBean = beans;
                    if (!TextUtils.isEmpty(beans.getRemarks())) {
                        getRemarks(beans.getRemarks());
                        // getRemarks writes into the fields; the locals take their values from
                        // there.
                        mmappId = this.mmappId;
                        mmflowId = this.mmflowId;
                    } else {
                        if (TextUtils.isEmpty(beans.getAppId())) {
                            mmappId = "";
                        } else {
                            mmappId = beans.getAppId();
                        }
                        if (TextUtils.isEmpty(beans.getFlowId())) {
                            mmflowId = "";
                        } else {
                            mmflowId = beans.getFlowId();
                        }
                    }

                }
            }
            if (TextUtils.equals(bean.getPlatformSource(), "gzyyxm")) {
                mmappId = "yyglzpt";
            } else {
                String appId2 = CoreLib.workmap.get(bean.getPlatformSource());
                String flowId2 = CoreLib.flowIdmap.get(bean.getPlatformSource());
                if (!TextUtils.isEmpty(appId2)) {
                    mmappId = appId2;
                }
                if (!TextUtils.isEmpty(flowId2)) {
                    mmflowId = flowId2;
                }
            }
        }
        if (TextUtils.isEmpty(mmappId)) {
            setOldRightFragment(needShow);
            return;
        }
        // When the current app id is not in CoreLib.appidList, it is appended to the app id and to
        // a non-empty flow id unless they already end with it; for example app id "abc" with
        // current app "X" becomes "abcX".
        if (!TextUtils.isEmpty(mmappId) && !CoreLib.appidList.contains(CoreLib.getCurrentAppID())
                && !mmappId.endsWith(CoreLib.getCurrentAppID())) {
            mmappId = mmappId + CoreLib.getCurrentAppID();
            if (!TextUtils.isEmpty(mmflowId) && !mmflowId.endsWith(CoreLib.getCurrentAppID())) {
                mmflowId = mmflowId + CoreLib.getCurrentAppID();
            }
        }
        // A flow id that differs from the app id loads the flow list for that pair.
        if (!TextUtils.isEmpty(mmflowId) && !TextUtils.equals(mmflowId, mmappId)) {
            setOldRightFragment(needShow, mmflowId, mmappId);
            return;
        }
        Map<String, Object> pMap = new HashMap<>();
        pMap.put("appId", mmappId);
        pMap.put("types", "");
        pMap.put("frameType", CoreConstant.RightKeyTypes.flowFrameType);


        RightKeyListNewWork.getPlatFormRightKey(pMap, new IWorkRightKeyDialogService.IWorkRightCallBack() {
            @Override
            public void onGetFirstRightKey(List<RightHandButtonBean> dataList) {

                // An empty response leaves the existing dialog and lists as they are.
                if (!(dataList != null && dataList.size() > 0)) {
                    return;
                }
                cloudRightList.clear();
                if (dataList != null) {
                    rightHandList = (ArrayList<RightHandButtonBean>) dataList;
                    addRightListData(dataList, cloudRightList);
                }
                showRightPopupWindow(getActivity(), null, getChildFragmentManager(), needShow);
                rightResponseHandList.clear();
                rightResponseHandList.addAll(dataList);
                // The raw buttons are cached under the key the offline branch of
                // initRightPopupWindow reads.
                SharedPreferencesUtil.getInstance().saveJson("cloudRightDataList", rightHandList);
            }
        });
    }

    /**
     * Reads the "appId" and "flowId" keys of the remarks JSON into mmappId and mmflowId; other
     * keys are ignored. Both fields are reset first, so malformed JSON leaves them empty. For
     * example {"appId":"a1","flowId":"f1","x":1} gives a1 and f1.
     */
    private void getRemarks(String jsonStr) {
        mmappId = "";
        mmflowId = "";
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject != null) {
                    Iterator it = jsonObject.keys();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        String value = jsonObject.getString(str);
                        if (TextUtils.equals("appId", str)) {
                            mmappId = value;
                        }
                        if (TextUtils.equals("flowId", str)) {
                            mmflowId = value;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the default work right flow's buttons and, when the request succeeds, builds the
     * default dialog from them.
     */
    private void setOldRightFragment(boolean needShow) {
        final boolean needShow1 = needShow;
        RightKeyListNewWork.getNEWFlowRightKeyList(
                "",
                CoreConstant.RightKeyTypes.workRightFLowId,
                CoreConstant.RightKeyTypes.work, "1",
                new RightKeyListNewWork.RightKeyListNewWorkCallBack() {
                    @Override
                    public void listCallback(BaseModule<List<RightHandButtonBean>> baseModule) {
                        if (baseModule.isSuccess()) {
                            ArrayList<RightHandButtonBean> datas = (ArrayList<RightHandButtonBean>) baseModule.getData();
                            initOldRightFragment(datas, needShow1);

                        }
                    }
                });
    }

    /**
     * Loads the buttons for the given app id and flow id, passed as resourceAppId; a successful
     * reply builds the default dialog.
     */
    private void setOldRightFragment(boolean needShow, String resourceAppId, String appId) {
        final boolean needShow1 = needShow;
        RightKeyListNewWork.getNEWFlowRightKeyList2(appId,
                "",
                resourceAppId, "", "1",
                new RightKeyListNewWork.RightKeyListNewWorkCallBack() {
                    @Override
                    public void listCallback(BaseModule<List<RightHandButtonBean>> baseModule) {
                        if (baseModule.isSuccess()) {
                            ArrayList<RightHandButtonBean> datas = (ArrayList<RightHandButtonBean>) baseModule.getData();
                            initOldRightFragment(datas, needShow1);

                        }
                    }
                });
    }

    /**
     * Builds and registers the default right dialog from a flat list of buttons, caches them under
     * the work right list key and marks the right data as ready. Null or empty data leaves
     * rightHandList unchanged and gives an empty dialog. The dialog is shown only when needShow is
     * true.
     */
    private void initOldRightFragment(ArrayList<RightHandButtonBean> datas, boolean needShow) {
        final boolean needShow1 = needShow;
        final ArrayList<TopRightContentBean> rightList1 = new ArrayList<>();

        if (datas != null && datas.size() > 0) {
            rightHandList = datas;
            addListData(datas, rightList1);
        }
        rightList = new ArrayList<>();
        if (rightList1.size() > 0) {
            rightList.addAll(rightList1);
        }
        defaultTopRightListDialogFragment = TopRightListDialogFragment.newFragment(rightList, "1");
        defaultTopRightListDialogFragment.initNewTopData(rightHandList, rightList, "", CoreConstant.RightKeyTypes.workRightFLowId, getActivity());
        defaultTopRightListDialogFragment.currentNum = 1;
        defaultTopRightListDialogFragment.bottomHeight = 56;
        TopRightListCreator.setCommonRightListDialog(defaultTopRightListDialogFragment);
        SharedPreferencesUtil.getInstance().saveJson("workRightDataList", rightHandList);
        rightDataFlag = true;
        if (needShow1) {
            defaultTopRightListDialogFragment.show(getChildFragmentManager(), "");
        }
    }

    private void setPlatformData(PlatformData platformData, boolean isFromSort) {

    }

    /**
     * The first call creates the right dialog, shows it on the activity's fragment manager and
     * routes left-item clicks to PlatformRightClickUtils. Later calls append the current buttons
     * to rightList and either update an open dialog in place or update and show a closed one. A
     * missing activity returns before showing.
     */
    private void showPlatformRightPopupWindow() {
        if (defaultTopRightListDialogFragment == null) {
            platformRightClickUtils = new PlatformRightClickUtils((CommonBaseActivity) getActivity(), appId, flowId, rightHandList, rightList);
            defaultTopRightListDialogFragment = TopRightListDialogFragment.newFragment(rightList, "1");
            defaultTopRightListDialogFragment.useCurrent = 1;
            if (getActivity() == null) {
                return;
            }
            defaultTopRightListDialogFragment.show(getActivity().getSupportFragmentManager(), "");
            defaultTopRightListDialogFragment.setOnLeftItemClickListener(new TopRightListDialogFragment.OnLeftItemClickListener() {
                @Override
                public void onLeftItemClick(int i, String title) {
                    platformRightClickUtils.parentClick(i, rightHandList, rightList, defaultTopRightListDialogFragment, "");
                }
            });
            TopRightListCreator.setCommonRightListDialog(defaultTopRightListDialogFragment);
        } else {
            ArrayList<TopRightContentBean> list = new ArrayList<>();
            // The update list is a copy of rightList taken after the append.
            platformRightClickUtils.addListData(rightHandList, rightList);
            list.addAll(rightList);
            if (defaultTopRightListDialogFragment.getDialog() != null && defaultTopRightListDialogFragment.getDialog().isShowing()) {
                defaultTopRightListDialogFragment.updateFragment(list, true);
            } else {
                defaultTopRightListDialogFragment.updateFragment(list, false);
                if (getActivity() == null) {
                    return;
                }
                defaultTopRightListDialogFragment.show(getActivity().getSupportFragmentManager(), "");
            }


        }

    }

    /**
     * Each time the fragment becomes visible it checks the token, sets the global right-key type
     * and search source to the work values, and prepares the left and right dialogs again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            CommonUtils.checkToken();
            RightKeyClickUtils.fragmentTypes = CoreConstant.RightKeyTypes.work;
            CoreConstant.searchFrom = "2";
            initRightPopupWindow();
        }
    }

    /**
     * Sets up the horizontal page indicator for the paged grid; only with more than one page does
     * it get a count and follow page changes.
     */
    private void initRlvIndex(RecyclerView rlv_index, DraggableGridViewPager recyclerView, int size) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv_index.setLayoutManager(mLayoutManager);
        rvIndexAdapter = new RvIndexAdapter(getActivity());
        rlv_index.setAdapter(rvIndexAdapter);
        if (size > 1) {
            rvIndexAdapter.setCount(size);

            recyclerView.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
                //设置 点的 指示器
                @Override
                public void onPageScrolled(int position, float positionOffset, int offsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    rvIndexAdapter.setSelectIndex(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {


                }
            });
        }
    }

    /**
     * 上传平台排序
     */
    private void updateSort(List<HomePlatformBean> datas) {
        List<UpdateMenuBean> sortList = new ArrayList<>();
        int index = 0;
        for (HomePlatformBean bean : datas) {
            if (!TextUtils.isEmpty(bean.getId())) {
                index += 1;
                UpdateMenuBean menuBean = new UpdateMenuBean(bean.getId(), index);
                sortList.add(menuBean);
            }
        }
        CommonHttpUtils.updatePlatformList(GsonUtils.parseClassToJson(sortList)).subscribe(new MySubscribe<BaseModule<Object>>() {
            @Override
            public void onNext(BaseModule<Object> module) {

            }
        });

    }

    @Override
    public void onSaveUserHeadPhotoSuccess(String photo) {

    }

    /**
     * With a stored head photo, sign-in continues to the camera; an empty result shows the no-face
     * toast and the flow stops.
     */
    @Override
    public void onGetUserHeadPhoto(String res) {
        if (!TextUtils.isEmpty(res)) {
            userHeadPhoto = res;
            startActivityForResult(new Intent(getActivity(), CameraActivity.class), REQUEST_CODE_GROUP_MEET_SIGN_PIC);
        } else {
            UiUtil.showToast(R.string.ui_no_face);
        }

    }

    /**
     * Runs the sign-in picture steps. A camera result flagged as a picture is sent to the
     * watermark page, which writes into the cached "croppedAvatar" file with the stored location
     * text. A successful watermark result is loaded as a bitmap bounded by 720 by 1280, saved as a
     * thumbnail and passed to the face check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_GROUP_MEET_SIGN_PIC) {
            // A missing extra means no picture; when the extra exists, its default of true only
            // applies if its value cannot be read as a boolean.
            if (data != null && data.hasExtra("flag_is_pic") && data.getBooleanExtra("flag_is_pic", true)) {
                String path = data.getStringExtra("result_path");
                Uri destinationUri = Uri.fromFile(new File(CoreLib.getContext().getCacheDir(), "croppedAvatar"));
                String picPath = FileUtils.getPath(getActivity(), destinationUri);
                String addr = SharedPreferencesUtil.getInstance().get("key_h5_location", "");
                AddWaterMarkImageActivity.prepare()
                        .address(addr)
                        .inputPath(path)
                        .outputPath(picPath)
                        .startForResult(this, REQUEST_SHOW_WATERMARK);
            }
        } else if (requestCode == REQUEST_SHOW_WATERMARK && resultCode == Activity.RESULT_OK) {
            Uri destinationUri = Uri.fromFile(new File(CoreLib.getContext().getCacheDir(), "croppedAvatar"));
            String mPath = FileUtils.getPath(getActivity(), destinationUri);
            Bitmap mBitmap = BitmapLoader.getBitmapFromFile(mPath, 720, 1280);
            String thumbnailPath1 = BitmapLoader.saveBitmapToLocal(CoreLib.getContext(), mBitmap);
            checkUserPhoto(thumbnailPath1, Uri.parse("file://$thumbnailPath1"));
        }
        // The base class receives every result after the sign-in handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compares the photo with the user's face and continues sign-in. The comparison runs on an IO
     * thread and its result is delivered on the main thread. A match with a stored meeting id
     * opens the sign-in page, a match without one shows a parameter error, and a mismatch asks the
     * user to take the photo again.
     */
    private void checkUserPhoto(final String photoPath, Uri photoUri) {
        showProgress("人脸识别中");
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                FaceCompareUtils.isSimilar(photoPath, new FaceCompareUtils.FaceCompareUtilsInterface() {
                    @Override
                    public void faceComparenCallBack(boolean isSuccess, String result) {
                        subscriber.onNext(isSuccess);
                    }
                });

                subscriber.onCompleted();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscribe<Boolean>() {
                    @Override
                    public void onNext(Boolean isSuccess) {
                        hideProgress();
                        if (isSuccess) {
                            if (!TextUtils.isEmpty(meetSignMeetId)) {
                                // The meeting id is appended to the base path, so id "m1" gives
                                // the path ending "?id=m1", which CoreLib then expands to a full
                                // URL.
                                String url = MEET_SIGN_DETAIL_BASE_URL + meetSignMeetId;
                                url = CoreLib.getBaseFullUrl(url);
                                LogUtils.i("meet_log", "会议签到返回" + url);
                                SimpleWebActivity.startActivity(getActivity(), CoreLib.getTransferFullUrl(url, true, false), "会议签到");
                            } else {
                                showError(getString(R.string.ui_param_error_tip));
                            }

                        } else {
                            showError("人脸照片与当前登录用户不符，请重新拍照！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the progress; the base subscriber's error handling runs
                        // first.
                        super.onError(e);
                        hideProgress();
                    }
                });
    }

    @Override
    public void dataSuccess(List<TitleList> list, String s) {

    }

    @Override
    public void onApplySuccess(ApplyContentBean bean) {

    }

    @Override
    public void onCheckSuccess(CheckContentBean bean) {

    }

    @Override
    public void platformSuccess(List<TitleList> list) {

    }
}
