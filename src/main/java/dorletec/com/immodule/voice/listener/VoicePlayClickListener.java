/*
 * Plays one chat message's voice file when its bubble is tapped, with a single player shared
 * across the list through the static fields currentPlayListener, isPlaying and playMsgId. A tap
 * first stops whatever is playing, and if that was this same message the tap only stops it.
 * Otherwise the local file is played. When the file isn't on the device, the id from the message
 * content is downloaded into the cache's voice folder, saved back to the message and then played.
 * playVoice sets the audio route, starts the MediaPlayer and the bubble animation and marks
 * received messages read; stopPlayVoice undoes this and refreshes the adapter.
 */
package dorletec.com.immodule.voice.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.utils.IMSpUtils;
import dorletec.com.immodule.voice.module.SendVoiceBean;

import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.http.DownLoadFileUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;

import java.io.File;
import java.io.IOException;

/**
 * Plays a voice message when its bubble is tapped (a second tap stops it): from the local file, or
 * downloaded first from the file server. Through the earpiece when the chat setting says so, else
 * the loudspeaker. A received message counts as listened to once played.
 */
public class VoicePlayClickListener implements View.OnClickListener {
    /**
     * Static so that any bubble's listener can stop the one playing; set in playVoice and cleared
     * in stopPlayVoice.
     */
    public static VoicePlayClickListener currentPlayListener;
    public static boolean isPlaying;
    /**
     * Id of the message now playing, compared in onClick to tell a second tap on the same bubble
     * from a tap on another.
     */
    public static String playMsgId;

    private final ChatMessageBean message;
    private final ImageView voiceIconView;
    private final ImageView unreadVoiceView;
    private final BaseAdapter adapter;
    private final Activity activity;
    private final ProgressBar progressBar;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable voiceAnimation;

    /**
     * voiceIconView, unreadVoiceView, adapter and progressBar may be null, and each use checks
     * first; activity supplies the audio service and cache folder.
     */
    public VoicePlayClickListener(ChatMessageBean message, String chatTo, ImageView voiceIconView, ImageView unreadVoiceView,
                                  BaseAdapter adapter, Activity activity, ProgressBar progressBar) {
        this.message = message;
        this.voiceIconView = voiceIconView;
        this.unreadVoiceView = unreadVoiceView;
        this.adapter = adapter;
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            // Compared before stopping, because stopPlayVoice clears playMsgId.
            boolean same = TextUtils.equals(playMsgId, message.getMsgId());
            currentPlayListener.stopPlayVoice();
            if (same) {
                return;
            }
        }
        // A file already on the device is played without contacting the server.
        if (BaseImageUtils.isLocalFileExist(message.getLocalFilePath())) {
            playVoice(message.getLocalFilePath());
            return;
        }
        // The content is SendVoiceBean JSON; without a parsed id there is nothing to download, so
        // only a toast is shown.
        SendVoiceBean voice = GsonUtils.parseJsonWithGson(message.getContent(), SendVoiceBean.class);
        if (voice == null || TextUtils.isEmpty(voice.getId())) {
            UiUtil.showToast("语音已失效");
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        File dir = new File(activity.getCacheDir(), "voice");
        dir.mkdirs();
        // Saved as the id plus .amr in the same cache folder the recorder writes to.
        DownLoadFileUtils.downLoadFile(BaseImageUtils.getDownloadUrl(voice.getId()), dir.getAbsolutePath(), voice.getId() + ".amr",
                new DownLoadFileUtils.DownloadListener() {
                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownLoadFail(String massage) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                        UiUtil.showToast("语音下载失败");
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                        // The downloaded path is stored on the message and persisted, so later
                        // taps find the local file and skip the download.
                        message.setLocalFilePath(file.getAbsolutePath());
                        CmeIM.updateMessage(message);
                        // If another voice started while this one was downloading, it keeps
                        // playing and this file is only saved.
                        if (!isPlaying) {
                            playVoice(file.getAbsolutePath());
                        }
                    }
                });
    }

    private void playVoice(String path) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The chat setting chooses the route: in-communication mode with the speaker off and the
        // voice-call stream sends sound to the earpiece, while normal mode with the speaker on and
        // the music stream uses the loudspeaker.
        boolean earpiece = IMSpUtils.isUseTelPlayVoice();
        mediaPlayer = new MediaPlayer();
        if (earpiece) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // prepare is synchronous, so start can follow straight away; a missing or unreadable file
        // lands in the catch, which releases the player.
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            UiUtil.showToast("语音播放失败");
            return;
        }
        // Reaching the end runs the same stop path as a second tap, resetting the icon and the
        // shared fields.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayVoice();
            }
        });
        // The shared fields are set before starting, so a tap on any bubble during playback finds
        // this player.
        isPlaying = true;
        playMsgId = message.getMsgId();
        currentPlayListener = this;
        mediaPlayer.start();
        showAnimation();
        // Only a received, unread message is marked read and saved, with its unread dot hidden;
        // sent messages are left alone.
        if (message.getDirect() == ChatMessageBean.Direct.RECEIVE && !message.getIsRead()) {
            message.setIsRead(true);
            CmeIM.updateMessage(message);
            if (unreadVoiceView != null) {
                unreadVoiceView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showAnimation() {
        if (voiceIconView == null) {
            return;
        }
        // The drawable is picked by direction, and the animation runs only when the background
        // really is an AnimationDrawable.
        voiceIconView.setBackgroundResource(message.getDirect() == ChatMessageBean.Direct.RECEIVE ? R.drawable.voice_from_icon : R.drawable.voice_to_icon);
        if (voiceIconView.getBackground() instanceof AnimationDrawable) {
            voiceAnimation = (AnimationDrawable) voiceIconView.getBackground();
            voiceAnimation.start();
        }
    }

    public void stopPlayVoice() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        if (voiceIconView != null) {
            // Puts back the still icon for the message's direction.
            voiceIconView.setBackgroundResource(message.getDirect() == ChatMessageBean.Direct.RECEIVE ? R.drawable.ad1 : R.drawable.adj);
        }
        if (mediaPlayer != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException in some states; it is ignored so
                // release still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
        // Clearing the shared fields lets the next tap on any bubble start fresh.
        isPlaying = false;
        playMsgId = null;
        currentPlayListener = null;
        if (adapter != null) {
            // Redraws the list so the bubbles show the stopped state and any changed read flag.
            adapter.notifyDataSetChanged();
        }
    }
}
