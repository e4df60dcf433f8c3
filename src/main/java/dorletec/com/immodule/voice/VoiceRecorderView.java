/*
 * Records a voice message for as long as the user holds a button, driven entirely by the touch
 * events passed into onPressToSpeakBtnTouch. A down event checks the microphone permission and
 * starts a MediaRecorder writing AMR narrow-band audio to a new file under the cache's voice
 * folder. Moves change the hint depending on whether the finger is above the button. An up event
 * stops the recorder and either deletes the file or hands it to the callback. The recorder field
 * doubles as the recording flag, and each way out releases it and clears the path, so the next
 * press starts fresh.
 */
package dorletec.com.immodule.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.voice.listener.EaseVoiceRecorderCallback;

import com.zenvatra.corelib.utils.UiUtil;

import java.io.File;
import java.io.IOException;

/**
 * The panel shown while the user holds "按住 说话": it records from the microphone into an AMR
 * file; releasing sends the recording (at least one second long), sliding up out of the button
 * before releasing drops it.
 */
public class VoiceRecorderView extends RelativeLayout {
    /**
     * The line of text inside the inflated panel that switches between the slide-up and
     * release-to-cancel prompts.
     */
    private final TextView hint;
    private MediaRecorder recorder;
    private String voiceFilePath;
    /**
     * elapsedRealtime when recording began; stopRecording measures the length from it.
     */
    private long startTime;

    public VoiceRecorderView(Context context) {
        this(context, null);
    }

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_voice_recorder, this, true);
        hint = findViewById(R.id.tv_recording_hint);
    }

    /** The file being recorded, null when not recording. */
    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /**
     * Returns true for down, move and up so the button keeps receiving the gesture; any other
     * action, such as a cancel, resets the button and panel, drops a recording and returns false.
     */
    public boolean onPressToSpeakBtnTouch(Activity activity, TextView button, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without the permission nothing starts, and the later up event finds no recording
                // and only resets the button.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    UiUtil.showToast(R.string.voice_record_permission);
                    return true;
                }
                if (startRecording(activity)) {
                    button.setText(R.string.voice_release_to_send);
                    hint.setText(R.string.voice_move_up_to_cancel);
                    setVisibility(View.VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isRecording()) {
                    // A negative y means the finger is above the button's top edge, since the
                    // event's coordinates are relative to the view that received it.
                    hint.setText(event.getY() < 0 ? R.string.voice_release_to_cancel : R.string.voice_move_up_to_cancel);
                }
                return true;
            case MotionEvent.ACTION_UP:
                button.setText(R.string.emoji_press_to_speak);
                setVisibility(View.INVISIBLE);
                if (!isRecording()) {
                    return true;
                }
                // Releasing above the button drops the recording instead of sending it.
                if (event.getY() < 0) {
                    discardRecording();
                    return true;
                }
                // The path is kept here because stopRecording clears voiceFilePath.
                String path = voiceFilePath;
                int seconds = stopRecording();
                // Seconds are truncated, so a 900 ms hold gives 0 and the file is deleted, while
                // 1999 ms gives 1 and is sent.
                if (seconds < 1) {
                    new File(path).delete();
                    UiUtil.showToast(R.string.voice_too_short);
                } else if (new File(path).length() > 0) {
                    callback.onVoiceRecordComplete(path, seconds);
                } else {
                    UiUtil.showToast(R.string.voice_record_failed);
                }
                return true;
            default:
                button.setText(R.string.emoji_press_to_speak);
                setVisibility(View.INVISIBLE);
                discardRecording();
                return false;
        }
    }

    private boolean startRecording(Context context) {
        File dir = new File(context.getCacheDir(), "voice");
        dir.mkdirs();
        // Named by the current millisecond count, so each press gets its own file.
        voiceFilePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFilePath);
            recorder.prepare();
            recorder.start();
            // The clock starts only after start succeeds, so setup time is not counted.
            startTime = SystemClock.elapsedRealtime();
            return true;
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            voiceFilePath = null;
            UiUtil.showToast(R.string.voice_record_failed);
            return false;
        }
    }

    /** Stops the recording and gives its length in seconds. */
    private int stopRecording() {
        // Length is measured before stopping, in whole seconds by integer division.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured; it is
            // ignored so release still runs.
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        recorder.release();
        recorder = null;
        voiceFilePath = null;
        return seconds;
    }

    /**
     * Does nothing when not recording; otherwise stops and deletes the file.
     */
    private void discardRecording() {
        if (isRecording()) {
            String path = voiceFilePath;
            stopRecording();
            new File(path).delete();
        }
    }
}
