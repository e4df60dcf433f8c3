/*
 * Receives the categorised catalogue of work items that EditMyCommonUsePresenter parses from the
 * server's JSON, with one list per category. Each getter returns a fresh empty list in place of a
 * missing field, so the presenter can read all seven categories without null checks. That fallback
 * list is not stored, so adding to it leaves this object unchanged.
 */
package dorletec.com.workmodule.work.bean.response;

import com.zenvatra.corelib.db.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class AllWorkItemResult {

    private List<ItemBean> scene;//场景
    private List<ItemBean> circle;//易聊圈
    private List<ItemBean> shebei;//设备
    private List<ItemBean> zhifu;//支付
    private List<ItemBean> life;//生活相关
    private List<ItemBean> recommend;//推荐
    private List<ItemBean> app;//应用


    /**
     * When scene was never set, each call builds a new ArrayList, so two calls give two distinct
     * empty lists.
     */
    public List<ItemBean> getScene() {
        return scene == null ? new ArrayList<ItemBean>() : scene;
    }

    /**
     * A null passed here is later reported by getScene as an empty list, not as null.
     */
    public void setScene(List<ItemBean> scene) {
        this.scene = scene;
    }

    public List<ItemBean> getCircle() {
        return circle == null ? new ArrayList<ItemBean>() : circle;
    }

    public void setCircle(List<ItemBean> circle) {
        this.circle = circle;
    }

    public List<ItemBean> getShebei() {
        return shebei == null ? new ArrayList<ItemBean>() : shebei;
    }

    public void setShebei(List<ItemBean> shebei) {
        this.shebei = shebei;
    }

    public List<ItemBean> getZhifu() {
        return zhifu == null ? new ArrayList<ItemBean>() : zhifu;
    }

    public void setZhifu(List<ItemBean> zhifu) {
        this.zhifu = zhifu;
    }

    public List<ItemBean> getLife() {
        return life == null ? new ArrayList<ItemBean>() : life;
    }

    public void setLife(List<ItemBean> life) {
        this.life = life;
    }

    public List<ItemBean> getRecommend() {
        return recommend == null ? new ArrayList<ItemBean>() : recommend;
    }

    public void setRecommend(List<ItemBean> recommend) {
        this.recommend = recommend;
    }

    public List<ItemBean> getApp() {
        return app == null ? new ArrayList<ItemBean>() : app;
    }

    public void setApp(List<ItemBean> app) {
        this.app = app;
    }
}
