// Stands in for the media picker library (com.hai.mediapicker), which no Maven registry serves:
// a picked picture or video file.
package com.hai.mediapicker.entity;

import java.io.Serializable;

public class Photo implements Serializable {
    private final String path;
    private final long size;
    private final long duration;

    public Photo(String path, long size, long duration) {
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    /** bytes */
    public long getSize() {
        return size;
    }

    /** milliseconds; 0 for a picture */
    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return path;
    }
}
