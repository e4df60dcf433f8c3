/*
 * Mutable holder for one app message entry: an int item type plus eight strings for receiver,
 * sender, scene name, icon address, flow id and text. Each field is read and written only through
 * plain getters and setters, with no checks. Its fields match the nested
 * MiddleFlowMessageResponse.DataBody.AppMessageBean except that this one has no msgflag, so the
 * two types are not interchangeable.
 */
package dorletec.com.immodule.socket.appmessagesocket.response;

public class AppMessageBean {


    /**
     * itemtype : 0
     * scenename : 收发件logo
     * appurl : icon.png
     * flowid : iDmGDXxX
     * content : 我想外出请假
     */

    private int itemtype;
    private String reciveuserid;
    private String reciveusername;
    private String scenename;
    private String startusername;
    private String appurl;
    private String startuserid;
    private String flowid;
    private String content;

    /**
     * Returns 0 when never set, because itemtype is a primitive int; the string getters return
     * null in the same case.
     */
    public int getItemtype() {
        return itemtype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public String getReciveuserid() {
        return reciveuserid;
    }

    public void setReciveuserid(String reciveuserid) {
        this.reciveuserid = reciveuserid;
    }

    public String getReciveusername() {
        return reciveusername;
    }

    public void setReciveusername(String reciveusername) {
        this.reciveusername = reciveusername;
    }

    public String getScenename() {
        return scenename;
    }

    public void setScenename(String scenename) {
        this.scenename = scenename;
    }

    public String getStartusername() {
        return startusername;
    }

    public void setStartusername(String startusername) {
        this.startusername = startusername;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getStartuserid() {
        return startuserid;
    }

    public void setStartuserid(String startuserid) {
        this.startuserid = startuserid;
    }

    public String getFlowid() {
        return flowid;
    }

    public void setFlowid(String flowid) {
        this.flowid = flowid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
