package com.zenvatra.corelib.utils;

/**
 * The size (dp) an image shows at in a list, and the row it was measured for.
 */
public class ImageSize {
    private final int width;
    private final int height;
    private int position;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
