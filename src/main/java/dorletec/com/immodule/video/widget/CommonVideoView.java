/*
 * Builds a player inside a frame: a VideoView centred across the full width, with a back arrow
 * laid over its top-left corner. Taps on the video toggle pause and play through the VideoView's
 * own state. The arrow forwards to whichever listener was set last and does nothing until one is
 * set. start(path) loads and plays a file, and onPause only pauses, so a later tap resumes from
 * the same spot. The two screen-mode methods switch the window's full-screen flag when the context
 * is an Activity, and switch the video's height between filling the frame and wrapping its
 * content.
 */
package dorletec.com.immodule.video.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import dorletec.com.immodule.R;

/**
 * A video player: the video fills the view, a tap pauses or resumes it, and the back arrow is
 * reported to the listener. Full screen hides the status bar.
 */
public class CommonVideoView extends FrameLayout {

    public interface OnViewItemClickListener {
        void onBackIvClick();
    }

    /**
     * The only video surface; every handler and method here acts on it.
     */
    private final VideoView videoView;
    private OnViewItemClickListener onViewItemClickListener;

    public CommonVideoView(Context context) {
        this(context, null);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlaying decides the direction, so the same tap pauses a running video and
                // starts a paused or finished one.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.icon_title_back);
        // 48 density-independent pixels in real pixels: on a density of 2.0 this is 96 px, and a
        // quarter of that (24 px) pads each side, leaving a 48 px area for the arrow image.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        back.setPadding(size / 4, size / 4, size / 4, size / 4);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the arrow tap is ignored.
                if (onViewItemClickListener != null) {
                    onViewItemClickListener.onBackIvClick();
                }
            }
        });
        addView(back, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
    }

    public void setOnViewItemClickListener(OnViewItemClickListener listener) {
        onViewItemClickListener = listener;
    }

    /** Plays the video file. */
    public void start(String path) {
        // The path is set before start, so start plays the newly given file.
        videoView.setVideoPath(path);
        videoView.start();
    }

    public void onPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void setFullScreen() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Full screen lets the video fill the frame's height as well as its width.
        videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setNormalScreen() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
