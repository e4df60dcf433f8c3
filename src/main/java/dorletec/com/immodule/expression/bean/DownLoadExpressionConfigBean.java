/*
 * Carries one emoticon group record with the same scalar fields as ExpressionGroupBean, plus a
 * nested list of ExpressionGroupBean. getGroupBean turns the record into an ExpressionGroupBean.
 * Only plain getters and setters and a toString surround that conversion.
 */
package dorletec.com.immodule.expression.bean;

import java.util.List;

public class DownLoadExpressionConfigBean {

    private String id;
    private String emoticonName;
    private String icon;
    private String isRecommend;
    private String isGood;
    private long createTime;
    private String pid;
    /**
     * Not carried over by getGroupBean, so callers read it separately through getMyCollections.
     */
    private List<ExpressionGroupBean> myCollections;


    /**
     * Builds a new bean from the seven scalar fields. own, downing and the progress are not set,
     * so the result reports hasDownload false and isDowning false until a caller sets them. setId
     * writes the field that JSON maps from id.
     */
    public ExpressionGroupBean getGroupBean(){
        ExpressionGroupBean bean = new ExpressionGroupBean();
        bean.setId(id);
        bean.setCreateTime(createTime);
        bean.setEmoticonName(emoticonName);
        bean.setIcon(icon);
        bean.setPid(pid);
        bean.setIsGood(isGood);
        bean.setIsRecommend(isRecommend);
        return bean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmoticonName() {
        return emoticonName;
    }

    public void setEmoticonName(String emoticonName) {
        this.emoticonName = emoticonName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsGood() {
        return isGood;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<ExpressionGroupBean> getMyCollections() {
        return myCollections;
    }

    public void setMyCollections(List<ExpressionGroupBean> myCollections) {
        this.myCollections = myCollections;
    }

    @Override
    public String toString() {
        // Includes the nested list, whose entries print through ExpressionGroupBean.toString.
        return "DownLoadExpressionConfigBean{" +
                "id='" + id + '\'' +
                ", emoticonName='" + emoticonName + '\'' +
                ", icon='" + icon + '\'' +
                ", isRecommend='" + isRecommend + '\'' +
                ", isGood='" + isGood + '\'' +
                ", createTime=" + createTime +
                ", pid='" + pid + '\'' +
                ", myCollections=" + myCollections +
                '}';
    }
}
