// Stands in for the media picker library (com.hai.mediapicker), which no Maven registry serves:
// a grid of the pictures (and videos) in the phone's DCIM and Pictures folders, newest first; a tap
// checks or unchecks one (up to the maximum), "完成" hands the checked ones over.
package com.hai.mediapicker.activity;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hai.mediapicker.entity.Photo;
import com.hai.mediapicker.util.GalleryFinal;
import com.hai.mediapicker.view.SquareImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PickerActivity extends Activity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MAX = "max";

    private final List<File> files = new ArrayList<>();
    private final List<File> checked = new ArrayList<>();
    private int max;
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_TYPE, GalleryFinal.TYPE_IMAGE);
        max = getIntent().getIntExtra(EXTRA_MAX, 9);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), type, 2);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), type, 2);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        done = new TextView(this);
        done.setGravity(Gravity.CENTER);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Photo> photos = new ArrayList<>();
                for (File file : checked) {
                    photos.add(new Photo(file.getAbsolutePath(), file.length(), duration(file)));
                }
                finish();
                GalleryFinal.onSelected(photos);
            }
        });
        page.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final File file = files.get(position);
                FrameLayout cell = new FrameLayout(PickerActivity.this);
                SquareImageView image = new SquareImageView(PickerActivity.this);
                image.setBackgroundColor(Color.LTGRAY);
                image.setImageBitmap(thumbnail(file));
                cell.addView(image);
                final CheckBox box = new CheckBox(PickerActivity.this);
                box.setChecked(checked.contains(file));
                box.setClickable(false);
                cell.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checked.remove(file)) {
                            box.setChecked(false);
                        } else if (checked.size() < max) {
                            checked.add(file);
                            box.setChecked(true);
                        }
                        showCount();
                    }
                });
                return cell;
            }
        });
        page.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        showCount();
    }

    private void showCount() {
        done.setText(String.format(Locale.ROOT, "完成(%d/%d)", checked.size(), max));
    }

    private void collect(File dir, int type, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory() && depth > 0) {
                collect(child, type, depth - 1);
            } else if (child.isFile() && wanted(child.getName().toLowerCase(Locale.ROOT), type)) {
                files.add(child);
            }
        }
    }

    /** The picture read at a small size for the grid (a video shows none). */
    private static Bitmap thumbnail(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private static boolean wanted(String name, int type) {
        boolean picture = name.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)");
        boolean video = name.matches(".*\\.(mp4|3gp|mkv|webm)");
        return type == GalleryFinal.TYPE_IMAGE ? picture : type == GalleryFinal.TYPE_VIDEO ? video : picture || video;
    }

    private static long duration(File file) {
        if (!file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(mp4|3gp|mkv|webm)")) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
