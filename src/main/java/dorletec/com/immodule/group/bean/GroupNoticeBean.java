/*
 * Serializable holder for one group notice: its id, text, name, posting user id, time and head
 * image, each a plain String with a getter and setter. GroupNoticeListPresenter fills a list of
 * these by parsing a JSON array with GsonUtils.
 */
package dorletec.com.immodule.group.bean;

import java.io.Serializable;

public class GroupNoticeBean implements Serializable {

    private String NoticeId;
    private String Content;
    private String NoticeName;
    private String NoticeUserId;
    /**
     * Stored as the raw string it arrives as; nothing here parses or formats it as a date.
     */
    private String NoticeTime;
    private String NoticeHeadImg;
    public String getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(String NoticeId) {
        this.NoticeId = NoticeId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getNoticeName() {
        return NoticeName;
    }

    public void setNoticeName(String NoticeName) {
        this.NoticeName = NoticeName;
    }

    public String getNoticeUserId() {
        return NoticeUserId;
    }

    public void setNoticeUserId(String NoticeUserId) {
        this.NoticeUserId = NoticeUserId;
    }

    public String getNoticeTime() {
        return NoticeTime;
    }

    public void setNoticeTime(String NoticeTime) {
        this.NoticeTime = NoticeTime;
    }

    public String getNoticeHeadImg() {
        return NoticeHeadImg;
    }

    public void setNoticeHeadImg(String NoticeHeadImg) {
        this.NoticeHeadImg = NoticeHeadImg;
    }

}
