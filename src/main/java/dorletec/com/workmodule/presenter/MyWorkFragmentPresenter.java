/*
 * Drives the work page: it requests the user's common-use items, today's schedule and a page of
 * work messages and passes each to the view, and it supplies the fixed list of built-in work
 * entries. onWorkItemClick routes clicks: entries with an empty type open native screens or H5
 * pages under CoreLib.BASE_H5_URL, while typed entries open conversations or web pages. The
 * session token is appended to built-in pages, and to typed-entry URLs only when isH5Host finds
 * the H5 base host.
 */
package dorletec.com.workmodule.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.bean.TodayScheduleBean;
import dorletec.com.workmodule.circle.CircleCommonlyActivity;
import dorletec.com.workmodule.contract.MyWorkFragmentContract;
import dorletec.com.workmodule.equipment.CommonlyUsedEquipmentActivity;
import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.scene.ApproveActivity;
import dorletec.com.workmodule.scene.SceneActivity;
import dorletec.com.workmodule.work.bean.response.BaseWorkItemBean;
import dorletec.com.workmodule.work.bean.response.WorkMessageResult;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.ItemBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyWorkFragmentPresenter extends RxPresenter<MyWorkFragmentContract.IMyWorkFragmentView> implements MyWorkFragmentContract.IMyWorkFragmentPresenter {
    /**
     * The user's saved common-use items, in their saved order; null when they can't be read.
     */
    public void getCommonUseItem() {
        WorkHttpUtils.getCommonlyUsedList().compose(mView.<BaseWorkItemBean>bind()).subscribe(new MySubscribe<BaseWorkItemBean>() {
            @Override
            public void onNext(BaseWorkItemBean result) {
                List<ItemBean> list = null;
                // Parsing runs only for a successful response with a non-empty data string; if the
                // parser returns null, sorting is skipped and null is passed on.
                if (result != null && result.isSuccess() && !TextUtils.isEmpty(result.getData())) {
                    list = GsonUtils.parseJsonArrayWithGson(result.getData(), ItemBean.class);
                }
                if (list != null) {
                    // Ascending by orderPosition; Integer.compare avoids the overflow a
                    // subtraction could hit, and Collections.sort is stable, so equal positions
                    // keep the server's order.
                    Collections.sort(list, new Comparator<ItemBean>() {
                        @Override
                        public int compare(ItemBean o1, ItemBean o2) {
                            return Integer.compare(o1.getOrderPosition(), o2.getOrderPosition());
                        }
                    });
                }
                mView.onGetMyCommonUseList(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onGetMyCommonUseList(null);
            }
        });
    }

    /**
     * Today's schedule and the scores; nothing reaches the view when they can't be read.
     */
    public void getTodaySchedule() {
        WorkHttpUtils.getMyTodaySchedule().compose(mView.<TodayScheduleBean>bind()).subscribe(new MySubscribe<TodayScheduleBean>() {
            @Override
            public void onNext(TodayScheduleBean result) {
                // Unless all three checks pass, this callback makes no call to the view, which
                // keeps what it showed before.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    mView.onGetTodaySchedule(result.getData());
                }
            }
        });
    }

    /**
     * Requests the work-message list with fixed arguments and hides progress on every outcome; a
     * null result or an error gives the view null.
     */
    public void getWorkPageData() {
        WorkHttpUtils.getWorkMessageList("", 1, 2).compose(mView.bind()).subscribe(new MySubscribe<WorkMessageResult>() {
            @Override
            public void onNext(WorkMessageResult result) {
                mView.hideProgress();
                if (result != null) {
                    mView.onGetMyWorkPageData(result.getData());
                } else {
                    mView.onGetMyWorkPageData(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                mView.onGetMyWorkPageData(null);
            }
        });
    }

    /**
     * Returns a new list on each call: a title item, then eight built-in entries, each built from
     * a string resource, an icon and a code string. Every code used here is a case of the first
     * switch in onWorkItemClick.
     */
    public List<ItemBean> getWorkItemList() {
        List<ItemBean> baseTitleList = new ArrayList<>();
        // The list is still empty here, so the title item's id argument is "0".
        baseTitleList.add(ItemBean.getTitleItem(String.valueOf(baseTitleList.size()), "工作"));
        baseTitleList.add(new ItemBean(CoreLib.getContext().getString(R.string.work_type_approve), R.drawable.icon_work_type_approve, "0"));
        baseTitleList.add(new ItemBean(CoreLib.getContext().getString(R.string.work_type_scene), R.drawable.icon_work_type_scene, "1"));
        baseTitleList.add(new ItemBean(CoreLib.getContext().getString(R.string.work_type_circle), R.drawable.icon_work_type_bussiness_area, "8"));
        baseTitleList.add(new ItemBean(CoreLib.getContext().getString(R.string.work_type_equipment), R.drawable.icon_work_type_facility, "7"));
        baseTitleList.add(new ItemBean(CoreLib.getContext().getString(R.string.work_type_app), R.drawable.icon_work_type_app, "3"));
        baseTitleList.add(new ItemBean(CoreLib.getContext().getString(R.string.work_type_pay), R.drawable.icon_work_type_pay, "5"));
        baseTitleList.add(new ItemBean(CoreLib.getContext().getString(R.string.work_type_life), R.drawable.icon_work_type_life, "4"));
        baseTitleList.add(new ItemBean(CoreLib.getContext().getString(R.string.work_type_recommend), R.drawable.icon_work_type_recommend, "6"));
        return baseTitleList;
    }

    public void onWorkItemClick(int position, List<ItemBean> itemList, Activity activity) {
        // Negative positions are ignored, but there is no upper bound check, so a position at or
        // past itemList.size() throws IndexOutOfBoundsException.
        if (position >= 0) {
            ItemBean itemBean = itemList.get(position);
            if (TextUtils.isEmpty(itemBean.getType())) {
                String url = "";
                String title = "";
                int type = -1;
                // Maps the item's code to the page number used by the next switch: "7" becomes 4
                // and opens CommonlyUsedEquipmentActivity, "2" becomes 3 and opens the
                // V_IndexPlatform page. An unmatched code leaves type at -1, so nothing opens. A
                // null code throws NullPointerException, as any switch on a String does.
                switch (itemList.get(position).getWorkType()) {
                    case "0":
                        type = 0;
                        break;
                    case "1":
                        type = 1;
                        break;
                    case "2":
                        type = 3;
                        break;
                    case "3":
                        type = 5;
                        break;
                    case "4":
                        type = 7;
                        break;
                    case "5":
                        type = 6;
                        break;
                    case "6":
                        type = 8;
                        break;
                    case "7":
                        type = 4;
                        break;
                    case "8":
                        type = 2;
                        break;
                }
                // Pages 0, 1, 2 and 4 start native screens and leave url empty; pages 3 and 5 to 8
                // only set url, opened below with an empty title.
                switch (type) {
                    case 0:
                        title = "流程";
                        url = "";
                        ApproveActivity.startActivity(activity, "0");
                        break;
                    case 1:
                        title = "";
                        url = "";
                        SceneActivity.startActivity(activity, "1");
                        break;
                    case 2:
                        title = "";
                        url = "";
                        CircleCommonlyActivity.startActivity(activity);
                        break;
                    case 3:
                        title = "";
                        url = CoreLib.BASE_H5_URL + "/H5/V_IndexPlatform.do";
                        break;
                    case 4:
                        title = "";
                        url = "";
                        CommonlyUsedEquipmentActivity.startActivity(activity);
                        break;
                    case 5:
                        title = "";
                        url = CoreLib.BASE_H5_URL + "/H5/V_Application.do";
                        break;
                    case 6:
                        title = "";
                        url = CoreLib.BASE_H5_URL + "/H5/V_WisdomPay.do";
                        break;
                    case 7:
                        title = "";
                        url = CoreLib.BASE_H5_URL + "/H5/V_Life.do";
                        break;
                    case 8:
                        title = "";
                        url = CoreLib.BASE_H5_URL + "/H5/V_Facility.do";
                        break;
                    default:
                        break;
                }
                // The token joins with "?" when the URL has no query yet and with "&" otherwise;
                // the built-in URLs above contain no "?", so they take "?token=".
                if (!TextUtils.isEmpty(url)) {
                    if (!url.contains("?")) {
                        SimpleWebActivity.startActivity(activity, url + "?token=" + CoreLib.getSession(), title);
                    } else {
                        SimpleWebActivity.startActivity(activity, url + "&token=" + CoreLib.getSession(), title);
                    }
                }
            } else {
                String url = "";
                if (TextUtils.equals("circle", itemBean.getType())) {
                    // A non-empty url not starting with "http" is taken as a conversation id; an
                    // empty url or one starting with "http" opens the group conversation list
                    // instead.
                    if (!TextUtils.isEmpty(itemBean.getUrl()) && !itemBean.getUrl().startsWith("http")) {
                        ARouterUtils.getIMARouter().goConversationActivity("5", itemBean.getUrl(), itemBean.getName(), "");
                    } else {
                        ARouterUtils.getIMARouter().goGroupConvListActivity(true);
                    }
                } else {
                    switch (itemBean.getType()) {
                        case "scene":
                            // The stored url serves as the flow id, so this URL already has a
                            // query and the token is joined with "&": flow id 12 ends as
                            // "…V_SceneDetails.do?flowId=12&token=…" when its host matches the H5
                            // base host.
                            url = CoreLib.BASE_H5_URL + "/IndexConfig/V_SceneDetails.do?flowId=" + itemBean.getUrl();
                            break;
                        default:
                            url = itemBean.getUrl();
                            break;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        // Only URLs on the H5 base host get the session token; other hosts open
                        // unchanged, so the token is not sent to them.
                        if (!isH5Host(url)) {
                            SimpleWebActivity.startActivity(activity, url, itemBean.getName());
                        } else if (!url.contains("?")) {
                            SimpleWebActivity.startActivity(activity, url + "?token=" + CoreLib.getSession(), itemBean.getName());
                        } else {
                            SimpleWebActivity.startActivity(activity, url + "&token=" + CoreLib.getSession(), itemBean.getName());
                        }
                    } else {
                        // Reached only by an empty url on a type other than "circle" or "scene".
                        UiUtil.showToast("请到PC端查看");
                    }
                }

            }
        }
    }

    /**
     * Compares only the hosts, ignoring case, scheme, port and path. A URL without a host, such as
     * a relative path, gives false; if BASE_H5_URL has no host, equalsIgnoreCase(null) is false
     * and no URL matches.
     */
    private static boolean isH5Host(String url) {
        String host = Uri.parse(url).getHost();
        String h5Host = Uri.parse(CoreLib.BASE_H5_URL).getHost();
        return host != null && host.equalsIgnoreCase(h5Host);
    }
}
