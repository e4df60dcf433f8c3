/*
 * Lets the user choose between a photo and a video. It creates a new file under a camera cache
 * folder and shares that file with the system camera app through a FileProvider URI. When that app
 * returns, it packs the file into the result extras and closes. The target file is held in a field
 * and saved across recreation, because this activity may be destroyed while the camera runs. A
 * cancelled capture, a missing or empty file, or an unknown request code sets no result, and the
 * activity stays open.
 */
package dorletec.com.immodule.video.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import dorletec.com.immodule.R;

import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

import java.io.File;

/**
 * Takes a picture or records a video with the phone's camera and returns it: flag_is_pic,
 * result_path, and for a video result_video_first_frame (a picture of its first frame) and
 * result_video_duration (ms).
 */
public class CameraActivity extends CommonBaseActivity {
    /**
     * onActivityResult uses these request codes to choose between picture and video extras.
     */
    private static final int REQUEST_PICTURE = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final String KEY_OUTPUT = "output";

    /**
     * The file the current capture writes to; it stays null until a button is pressed.
     */
    private File output;

    /**
     * The fragment starts the activity, so the result goes to the fragment's onActivityResult; the
     * activity only serves as the context.
     */
    public static void startCameraActivity(Activity activity, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(activity, CameraActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> capture(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", REQUEST_PICTURE));
        findViewById(R.id.tv_record_video).setOnClickListener(v -> capture(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", REQUEST_VIDEO));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
    }

    private void capture(String action, String extension, int requestCode) {
        File dir = new File(FileUtils.getCacheFile(true, true), "camera");
        dir.mkdirs();
        // The millisecond timestamp names the file, so each capture gets a new one.
        output = new File(dir, System.currentTimeMillis() + extension);
        // The authority must match a provider in the manifest named package name plus
        // ".fileprovider", and the provider's paths must cover this folder, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", output);
        // The grant flags let the camera app write the file through the content URI.
        Intent intent = new Intent(action)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // The output field stays set here, but no result arrives for it.
            UiUtil.showToast("没有可用的相机");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path so that a recreated activity can still find the file the camera wrote.
        if (output != null) {
            outState.putString(KEY_OUTPUT, output.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString(KEY_OUTPUT);
        if (path != null) {
            output = new File(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also covers camera apps that report success without writing, which leave a missing or
        // zero-length file.
        if (resultCode != RESULT_OK || output == null || !output.isFile() || output.length() == 0) {
            return;
        }
        Intent result = new Intent().putExtra("result_path", output.getAbsolutePath());
        if (requestCode == REQUEST_PICTURE) {
            result.putExtra("flag_is_pic", true);
        } else if (requestCode == REQUEST_VIDEO) {
            // The first frame is saved as a picture next to the video, named after the video plus
            // ".jpg".
            Bitmap frame = BaseImageUtils.getVideoThumbnail(output.getAbsolutePath(), 512, 384, MediaStore.Images.Thumbnails.MINI_KIND);
            result.putExtra("flag_is_pic", false)
                    .putExtra("result_video_first_frame", BaseImageUtils.saveBitmap(frame, output.getParent(), output.getName() + ".jpg", true))
                    .putExtra("result_video_duration", duration(output));
        } else {
            return;
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Reads the length in milliseconds from the file's metadata. Returns 0 when the key is absent
     * or the value cannot be read or parsed.
     */
    private static int duration(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Any failure while releasing is ignored, so it cannot replace the value being
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
