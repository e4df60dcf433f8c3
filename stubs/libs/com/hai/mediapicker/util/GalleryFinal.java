// Stands in for the media picker library (com.hai.mediapicker), which no Maven registry serves:
// opens the picker screen over the phone's pictures (and videos) and hands the chosen files to the
// listener.
package com.hai.mediapicker.util;

import android.app.Activity;
import android.content.Intent;

import com.hai.mediapicker.activity.PickerActivity;
import com.hai.mediapicker.entity.Photo;

import java.util.ArrayList;

public class GalleryFinal {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_ALL = 3;

    private static OnSelectMediaListener listener;

    /** type: 1 pictures, 2 videos, 3 both; at most max files. */
    public static void selectMedias(Activity activity, int type, int max, OnSelectMediaListener onSelectMediaListener) {
        listener = onSelectMediaListener;
        activity.startActivity(new Intent(activity, PickerActivity.class)
                .putExtra(PickerActivity.EXTRA_TYPE, type)
                .putExtra(PickerActivity.EXTRA_MAX, max));
    }

    public static void onSelected(ArrayList<Photo> photos) {
        OnSelectMediaListener current = listener;
        listener = null;
        if (current != null && !photos.isEmpty()) {
            current.onSelected(photos);
        }
    }

    public interface OnSelectMediaListener {
        void onSelected(ArrayList<Photo> photos);
    }
}
