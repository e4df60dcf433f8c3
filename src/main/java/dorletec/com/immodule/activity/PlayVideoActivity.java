/*
 * Hosts a PlayVideoFragment in the frameLayout container and picks its source from the launch
 * extras: a local path string or a serialized video content module.
 */
package dorletec.com.immodule.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import dorletec.com.immodule.R;
import dorletec.com.immodule.fragment.PlayVideoFragment;
import dorletec.com.immodule.video.module.VideoContentModule;

import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

public class PlayVideoActivity extends CommonBaseActivity {

    /**
     * Either argument may be null or empty; initView gives videoPath priority over videoData.
     */
    public static void startActivity(Context context, String videoPath, VideoContentModule videoData) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("video_data", videoData);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initView() {
        String videoPath = getIntent().getStringExtra("video_path");
        VideoContentModule videoData = (VideoContentModule) getIntent().getSerializableExtra("video_data");
        PlayVideoFragment fragment = null;
        // A non-empty path wins, and the content module is used only when the path is empty.
        if (!TextUtils.isEmpty(videoPath)){
            fragment = PlayVideoFragment.newFragment(videoPath);
        }else if (videoData != null) {
            fragment = PlayVideoFragment.newFragment(videoData);
        }
        // replace, not add, leaves exactly one fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }

}
