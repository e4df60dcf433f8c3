/*
 * Models one emoticon group as received in JSON and stored through LitePal's DataSupport base,
 * plus two fields of download state read by the store list. Ownership is kept as the string "1" or
 * "0" in own: two boolean setters write it and hasDownload reads it back. The emoticonName string
 * holds JSON that the adapters parse into the nested EmotionName for title, description and file
 * entries.
 */
package dorletec.com.immodule.expression.bean;

import android.text.TextUtils;

import com.zenvatra.corelib.utils.image.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * profile : 表情组
 */

public class ExpressionGroupBean extends DataSupport implements Serializable{

    /**
     * The JSON key id lands in eId, which getId and setId read and write.
     */
    @SerializedName("id")
    private String eId;
    private String emoticonName;
    private String icon;
    private long createTime;
    private String pid;
    /**
     * Only "1" counts as owned. Any other value, including null, makes hasDownload false.
     */
    private String own;
    private String isRecommend;
    private String isGood;
    /**
     * While true, the store adapter hides the download button and shows the progress bar.
     */
    private boolean downing = false;    //正在下载
    /**
     * Read by the store adapter as the bar's value.
     */
    private long downlongProgress;

    public long getDownlongProgress() {
        return downlongProgress;
    }

    public void setDownlongProgress(long downlongProgress) {
        this.downlongProgress = downlongProgress;
    }

    public boolean isDowning() {
        return downing;
    }

    public void setDowning(boolean downing) {
        this.downing = downing;
    }

    public boolean hasDownload(){
        return TextUtils.equals("1",own);
    }

    /**
     * True only when pid is exactly "admin", and a null pid gives false.
     */
    public boolean isGroup(){
        return TextUtils.equals(pid,"admin");
    }

    /**
     * Same write as setOwn: true stores "1" and false stores "0".
     */
    public void setHasDownload(boolean hasDownload) {
        own = hasDownload ? "1":"0";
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

    public String getId() {
        return eId;
    }

    public void setId(String id) {
        this.eId = id;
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

    public String getOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own ? "1":"0";
    }

    /**
     * Leaves out downing and the progress.
     */
    @Override
    public String toString() {
        return "ExpressionGroupBean{" +
                "eId='" + eId + '\'' +
                ", emoticonName='" + emoticonName + '\'' +
                ", icon='" + icon + '\'' +
                ", createTime=" + createTime +
                ", pid='" + pid + '\'' +
                ", own='" + own + '\'' +
                ", isRecommend='" + isRecommend + '\'' +
                ", isGood='" + isGood + '\'' +
                '}';
    }

    /**
     * Shape of the JSON text in emoticonName, filled by GsonUtils in the adapters. url holds the
     * file entries, and only the first is offered for download.
     */
    public static class EmotionName{

        private String title;
        private String content;
        private List<ImageBean.DataBean> url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<ImageBean.DataBean> getUrl() {
            return url;
        }

        public void setUrl(List<ImageBean.DataBean> url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "EmotionName{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
