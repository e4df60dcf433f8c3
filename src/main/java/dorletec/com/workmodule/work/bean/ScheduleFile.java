package dorletec.com.workmodule.work.bean;

/**
 * A file attached to a schedule, stored on the file server.
 */
public class ScheduleFile {
    private String fileId;
    private String fileName;

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }
}
