/*
 * Pairs the user's saved common-use items with the full catalogue, so that
 * EditMyCommonUsePresenter can hand both to the view from one zipped result. Both getters turn a
 * null list into a new empty list, so the view never receives null.
 */
package dorletec.com.workmodule.work.bean.response;

import com.zenvatra.corelib.db.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 编辑我的常用界面数据
 */

public class MyCommonUsePageData {

    private List<ItemBean> myCommonUseList;
    private List<ItemBean> allItemList;


    /**
     * Either argument may be null; the getters cover that case.
     */
    public MyCommonUsePageData(List<ItemBean> myCommonUseList, List<ItemBean> allItemList) {
        this.myCommonUseList = myCommonUseList;
        this.allItemList = allItemList;
    }

    public List<ItemBean> getMyCommonUseList() {
        return myCommonUseList==null?new ArrayList<ItemBean>():myCommonUseList;
    }

    public void setMyCommonUseList(List<ItemBean> myCommonUseList) {
        this.myCommonUseList = myCommonUseList;
    }

    public List<ItemBean> getAllItemList() {
        return allItemList==null?new ArrayList<ItemBean>():allItemList;
    }

    public void setAllItemList(List<ItemBean> allItemList) {
        this.allItemList = allItemList;
    }

}
