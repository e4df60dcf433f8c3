package com.zenvatra.coreuimodule.base.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hai.mediapicker.entity.Photo;
import com.hai.mediapicker.util.GalleryFinal;

import java.util.ArrayList;

/**
 * Lets the user pick up to "max" pictures from the gallery and returns their paths as "data"
 * (RESULT_OK); leaving the gallery without a choice returns RESULT_CANCELED.
 */
public class ChoosePictureActivity extends Activity {
    private boolean chosen;
    private int resumes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GalleryFinal.selectMedias(this, GalleryFinal.TYPE_IMAGE, getIntent().getIntExtra("max", 9), new GalleryFinal.OnSelectMediaListener() {
            @Override
            public void onSelected(ArrayList<Photo> photos) {
                chosen = true;
                ArrayList<String> paths = new ArrayList<>();
                for (Photo photo : photos) {
                    paths.add(photo.getPath());
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (++resumes > 1 && !chosen) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
}
