package dorletec.com.immodule.video.module;

import java.io.Serializable;

/**
 * A video message's content: the file server ids of the video and its thumbnail, the length in
 * seconds and the thumbnail's size.
 */
public class VideoContentModule implements Serializable {
    private String videoId;
    private String videoThumbnailId;
    private String videoDuration;
    private int width;
    private int height;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoThumbnailId() {
        return videoThumbnailId;
    }

    public void setVideoThumbnailId(String videoThumbnailId) {
        this.videoThumbnailId = videoThumbnailId;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
