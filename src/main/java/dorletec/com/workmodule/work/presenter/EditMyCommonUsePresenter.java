/*
 * Loads and saves the user's common-use work items for the editing screen. getCommonUsePageData
 * fires two requests, one for the saved list and one for the full categorised catalogue. It
 * flattens the catalogue under seven title rows, then zips both results so that catalogue entries
 * already saved get state 2 before the view receives both lists. backupCommonlyUsed renumbers the
 * edited list from 1 in its current order, posts it, and reports the outcome through showError and
 * onSaveSuccess. Both methods use mView, immediately or in their callbacks.
 */
package dorletec.com.workmodule.work.presenter;

import android.text.TextUtils;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.work.bean.response.AllWorkItemResult;
import dorletec.com.workmodule.work.bean.response.BaseWorkItemBean;
import dorletec.com.workmodule.work.bean.response.MyCommonUsePageData;
import dorletec.com.workmodule.work.contract.EditMyCommonUseContract;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.ItemBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * @describe 编辑常用功能
 */

public class EditMyCommonUsePresenter extends RxPresenter<EditMyCommonUseContract.IView> implements EditMyCommonUseContract.IPresenter {
    @Override
    public void getCommonUsePageData() {

        // Progress is shown before either request starts, and it is hidden in onNext or onError of
        // the zipped stream.
        mView.showProgress();
        Observable<List<ItemBean>> observableRight;
        //取得服务器端的设置
        final Observable<List<ItemBean>> observableLeft = WorkHttpUtils.getCommonlyUsedList()
                .map(new Func1<BaseWorkItemBean, List<ItemBean>>() {
                    @Override
                    public List<ItemBean> call(BaseWorkItemBean workItemBean) {
                        // A failed or empty response maps to null rather than to an error, so the
                        // zip still fires and the merge step treats the saved list as absent.
                        if (workItemBean != null && workItemBean.isSuccess() && !TextUtils.isEmpty(workItemBean.getData())) {
                            // The payload is a JSON array string of ItemBean objects.
                            return GsonUtils.parseJsonArrayWithGson(workItemBean.getData(), ItemBean.class);
                        }
                        return null;
                    }
                });

        //取得全部常用项，按分类加标题后合成一个列表
        observableRight = WorkHttpUtils.getCommonlyUsedMain()
                .map(new Func1<BaseWorkItemBean, AllWorkItemResult>() {
                    @Override
                    public AllWorkItemResult call(BaseWorkItemBean workItemBean) {
                        // A failed or empty catalogue response also becomes null, which the next
                        // map turns into an empty list with no title rows at all.
                        if (workItemBean != null && workItemBean.isSuccess() && !TextUtils.isEmpty(workItemBean.getData())) {
                            return GsonUtils.parseJsonWithGson(workItemBean.getData(), AllWorkItemResult.class);
                        }
                        return null;
                    }
                }).map(new Func1<AllWorkItemResult, List<ItemBean>>() {


                    @Override
                    public List<ItemBean> call(AllWorkItemResult mAllWorkItemResult) {
                        // The flattened order is fixed: scene, circle, equipment, app, pay, life,
                        // recommend, each preceded by a title row with ids 0 to 6. A title is
                        // added even when its category is empty. For example, 2 scene items with
                        // every other category empty give 9 rows: the scene title, the 2 items,
                        // then six bare titles.
                        List<ItemBean> tempList = new ArrayList<>();
                        if (mAllWorkItemResult != null) {
                            List<ItemBean> sceneList = mAllWorkItemResult.getScene();
                            List<ItemBean> circleList = mAllWorkItemResult.getCircle();
                            List<ItemBean> shebeiList = mAllWorkItemResult.getShebei();
                            List<ItemBean> appList = mAllWorkItemResult.getApp();
                            List<ItemBean> zhifuList = mAllWorkItemResult.getZhifu();
                            List<ItemBean> lifeList = mAllWorkItemResult.getLife();
                            List<ItemBean> recommendList = mAllWorkItemResult.getRecommend();
                            tempList.add(ItemBean.getTitleItem(String.valueOf(0), CoreLib.getContext().getString(R.string.work_type_scene)));
                            if (sceneList != null && sceneList.size() > 0) {
                                tempList.addAll(sceneList);
                            }
                            tempList.add(ItemBean.getTitleItem(String.valueOf(1), CoreLib.getContext().getString(R.string.work_type_circle)));
                            if (circleList != null && circleList.size() > 0) {
                                tempList.addAll(circleList);
                            }
                            tempList.add(ItemBean.getTitleItem(String.valueOf(2), CoreLib.getContext().getString(R.string.work_type_equipment)));
                            if (shebeiList != null && shebeiList.size() > 0) {
                                tempList.addAll(shebeiList);
                            }
                            tempList.add(ItemBean.getTitleItem(String.valueOf(3), CoreLib.getContext().getString(R.string.work_type_app)));
                            if (appList != null && appList.size() > 0) {
                                tempList.addAll(appList);
                            }
                            tempList.add(ItemBean.getTitleItem(String.valueOf(4), CoreLib.getContext().getString(R.string.work_type_pay)));
                            if (zhifuList != null && zhifuList.size() > 0) {
                                tempList.addAll(zhifuList);
                            }
                            tempList.add(ItemBean.getTitleItem(String.valueOf(5), CoreLib.getContext().getString(R.string.work_type_life)));
                            if (lifeList != null && lifeList.size() > 0) {
                                tempList.addAll(lifeList);
                            }

                            tempList.add(ItemBean.getTitleItem(String.valueOf(6), CoreLib.getContext().getString(R.string.work_type_recommend)));
                            if (recommendList != null && recommendList.size() > 0) {
                                tempList.addAll(recommendList);
                            }
                        }
                        return tempList;
                    }
                });


        //整理成输出数据结构
        Observable.zip(observableLeft, observableRight, new Func2<List<ItemBean>, List<ItemBean>, MyCommonUsePageData>() {
            @Override
            public MyCommonUsePageData call(List<ItemBean> myCommonUseList, List<ItemBean> allList) {
                //把已在常用列表中的项在全部列表中标记出来
                if (myCommonUseList != null && myCommonUseList.size() > 0 && allList != null && allList.size() > 0) {
                    // Sorts in place by ascending orderPosition, the 1-based values that
                    // backupCommonlyUsed writes, so the view receives the list in saved order.
                    Collections.sort(myCommonUseList, new Comparator<ItemBean>() {
                        @Override
                        public int compare(ItemBean o1, ItemBean o2) {
                            return o1.getOrderPosition() - o2.getOrderPosition();
                        }
                    });

                    // The scan costs saved size times catalogue size, so 10 saved items against 60
                    // rows make 600 comparisons.
                    for (int i = 0; i < myCommonUseList.size(); i++) {
                        ItemBean myCommonUseItem = myCommonUseList.get(i);
                        for (int j = 0; j < allList.size(); j++) {
                            ItemBean allItem = allList.get(j);
                            // A saved item matches when its parameter equals a row's itemId, and
                            // every matching row is set to state 2, duplicates included.
                            // TextUtils.equals treats two nulls as equal.
                            if (TextUtils.equals(myCommonUseItem.getParameter(), allItem.getItemId())) {
                                allList.get(j).setState(2);
                            }
                        }

                    }
                }
                return new MyCommonUsePageData(myCommonUseList, allList);
            }
        }).compose(mView.bind()).subscribe(new MySubscribe<MyCommonUsePageData>() {
            @Override
            public void onNext(MyCommonUsePageData myCommonUsePageData) {
                mView.hideProgress();
                // Both lists come through MyCommonUsePageData getters, so a null saved list
                // reaches the view as an empty list.
                mView.onGetMyCommonItemList(myCommonUsePageData.getMyCommonUseList());
                mView.onGetAllWorkItemList(myCommonUsePageData.getAllItemList());
            }


            @Override
            public void onError(Throwable e) {
                // MySubscribe's own handling runs first; then progress is hidden and the exception
                // message is shown.
                super.onError(e);
                mView.hideProgress();
                mView.showError(e.getMessage());
            }
        });
    }

    /**
     * 向服务器保存修改后的常用信息列表
     */
    @Override
    public void backupCommonlyUsed(List<ItemBean> commonItemList) {
        // commonItemList must be non-null. Items are renumbered in place from 1 in list order, so
        // the item at index 0 gets 1 and index 4 gets 5, and the caller's list keeps the new
        // positions.
        for (int i = 0; i < commonItemList.size(); i++) {
            ItemBean itemBean = commonItemList.get(i);
            itemBean.setOrderPosition(i + 1);
        }

        // The renumbered list is converted by ItemBean.getSaveListData before it is posted.
        WorkHttpUtils.backupCommonlyUsed(ItemBean.getSaveListData(commonItemList)).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                // On success a fixed confirmation text goes through showError, followed by
                // onSaveSuccess. Otherwise the server message is shown, or a fixed failure text
                // when the response is null or carries no message.
                if (baseModule != null && baseModule.isSuccess()) {
                    mView.showError("保存成功");
                    mView.onSaveSuccess();
                } else if (baseModule != null && !TextUtils.isEmpty(baseModule.getMessage())) {
                    mView.showError(baseModule.getMessage());
                } else {
                    mView.showError("保存失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport or parsing errors show only the exception message, and onSaveSuccess
                // is not called.
                mView.showError(e.getMessage());
            }
        });

    }
}
