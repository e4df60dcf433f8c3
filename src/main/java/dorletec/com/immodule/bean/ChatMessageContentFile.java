/*
 * Describes a file carried in a chat message as a plain serializable value with no logic of its
 * own. Nothing here keeps showSize and showUnit consistent with filesSize, so whoever fills the
 * object must set all three together.
 */
package dorletec.com.immodule.bean;

import java.io.Serializable;

/**
 * 消息中的文件内容：id、原文件名、文件大小、文件类型、展示大小、展示单位。
 */

public  class ChatMessageContentFile  implements Serializable {
    private String id;
    private String originalName;
    /**
     * Raw size as a float; this class does not define its unit.
     */
    private float filesSize;
    private String fileType;

    /**
     * Display size that goes with showUnit; it is stored separately from filesSize, not computed
     * from it here.
     */
    private float showSize;
    private String showUnit;

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public float getShowSize() {
        return showSize;
    }

    public void setShowSize(float showSize) {
        this.showSize = showSize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getFilesSize() {
        return filesSize;
    }

    public void setFilesSize(float filesSize) {
        this.filesSize = filesSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }



    public String getShowUnit() {
        return showUnit;
    }

    public void setShowUnit(String showUnit) {
        this.showUnit = showUnit;
    }
}
