/*
 * Plays a video either from a path passed in directly or, for a VideoContentModule, from a cached
 * file downloaded on demand. initView picks the source from the arguments, with the path taking
 * priority, and finishes the host activity when neither is present. A download that completes
 * while the fragment is not resumed stores its path in downloadedPath, and onResume plays it and
 * clears it. Pause is forwarded to the video view, and orientation changes switch the view between
 * full and normal screen.
 */
package dorletec.com.immodule.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import dorletec.com.immodule.R;
import dorletec.com.immodule.video.module.VideoContentModule;
import dorletec.com.immodule.video.widget.CommonVideoView;

import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.MD5;
import com.zenvatra.corelib.utils.http.DownLoadFileUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.fragment.BaseFragment;

import java.io.File;

/**
 * 播放视频
 */
public class PlayVideoFragment extends BaseFragment {
    public static final String VIDEO_PATH = "video_path";
    public static final String VIDEO_DATA = "video_data";
    private String videoPath;

    private VideoContentModule videoContentModule;
    /** A video downloaded while the screen was paused, played when it resumes. */
    private String downloadedPath;

    CommonVideoView videoView;

    /**
     * The path overload leads initView to play the path directly, with no download.
     */
    public static PlayVideoFragment newFragment(String path) {
        PlayVideoFragment videoFragment = new PlayVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(VIDEO_PATH, path);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    /**
     * The module is serialized into the arguments; initView then plays it from cache or downloads
     * it first.
     */
    public static PlayVideoFragment newFragment(VideoContentModule videoContentModule) {
        PlayVideoFragment videoFragment = new PlayVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(VIDEO_DATA, videoContentModule);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video;
    }

    @Override
    protected void initView() {

        videoView = rootView.findViewById(R.id.common_videoView);

        // The back icon goes through the activity's back handling; the null check covers a
        // fragment that is no longer attached.
        videoView.setOnViewItemClickListener(new CommonVideoView.OnViewItemClickListener() {
            @Override
            public void onBackIvClick() {
                if(getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        Bundle arguments = getArguments();
        if (arguments != null) {
            videoPath = arguments.getString(VIDEO_PATH);
            videoContentModule = (VideoContentModule) arguments.getSerializable(VIDEO_DATA);

            // If both a path and a module are given, the path wins. When arguments are null,
            // nothing is played and the activity stays open.
            if (!TextUtils.isEmpty(videoPath)) {
                initVideo(videoPath);
            } else if (videoContentModule != null) {
                downloadVideoAndPlay(videoContentModule);
            }else{
                getActivity().finish();
            }
        }
    }

    private void initVideo(String videoPath) {
        videoView.start(videoPath);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the download dialog when the screen pauses; a download already running still
        // calls back, and its video plays once the screen resumes.
        hideProgress();
        videoView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays the parked download once and clears it, so a later resume does not restart it.
        if (downloadedPath != null) {
            initVideo(downloadedPath);
            downloadedPath = null;
        }
    }

    private void downloadVideoAndPlay(VideoContentModule contentModule) {
        // The cache name is the MD5 of the video URL plus ".mp4", so the same video id always maps
        // to the same file and a second request plays from disk without a download.
        String imageUrl = BaseImageUtils.getImageUrl(contentModule.getVideoId());
        String fileName = MD5.md5(imageUrl) + ".mp4";
        final File cacheFile = new File(FileUtils.getCacheFile(true,true), fileName);
        // isFile excludes a directory that happens to carry the same name.
        if (cacheFile.exists() && cacheFile.isFile()) {
            initVideo(cacheFile.getAbsolutePath());
        } else {
            showProgressDialog("下载中...");
            DownLoadFileUtils.downLoadFile(imageUrl, fileName, new
                    DownLoadFileUtils.DownloadListener() {
                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownloadSuccess(File file) {
                            hideProgress();
                            LogUtils.i("下载成功：" + file);
                            // A download finishing while paused is parked in downloadedPath
                            // instead of starting playback off-screen.
                            if (isResumed()) {
                                initVideo(file.getAbsolutePath());
                            } else {
                                downloadedPath = file.getAbsolutePath();
                            }
                        }

                        @Override
                        public void onDownLoadFail(String errMsg) {
                            hideProgress();
                            // Removes anything left at the cache path, so the next request's
                            // exists check does not treat it as a finished video.
                            if (cacheFile.exists()) {
                                cacheFile.delete();
                            }
                            LogUtils.i("下载失败：" + errMsg);
                            showToast("抱歉，网络异常！");
                        }
                    });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including an undefined one, selects normal screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.setFullScreen();
        } else {
            videoView.setNormalScreen();
        }
    }
}
