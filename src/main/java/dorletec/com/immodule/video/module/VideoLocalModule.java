package dorletec.com.immodule.video.module;

import java.io.Serializable;

/**
 * A video on this phone, as a sent video message keeps it (JSON in localFilePath): the file, its
 * thumbnail picture, its size in bytes and its length in seconds.
 */
public class VideoLocalModule implements Serializable {
    private String videoFilePath;
    private String videoThumbnail;
    private String videoSize;
    private String videoDuration;

    public VideoLocalModule(String videoFilePath, String videoThumbnail, String videoSize, String videoDuration) {
        this.videoFilePath = videoFilePath;
        this.videoThumbnail = videoThumbnail;
        this.videoSize = videoSize;
        this.videoDuration = videoDuration;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public String getVideoDuration() {
        return videoDuration;
    }
}
