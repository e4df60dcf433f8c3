/*
 * Checks voice messages in a one-to-one chat. Holding the record button sends the recording, which
 * then plays through the loudspeaker, and a received voice is downloaded into the cache and played
 * through the earpiece when the chat setting asks for it. Setup makes the users friends, connects
 * the second device, grants audio and storage permissions, and records every MediaPlayer
 * Robolectric creates so each test can inspect the first. Playback needs media info registered
 * with ShadowMediaPlayer for the exact data source before the row is tapped.
 */
package dorletec.com.immodule.fragment;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.ChatSettingActivity;
import dorletec.com.immodule.voice.VoiceRecorderView;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


import standin.StandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceChatTest {
    /** what the microphone recorded: Robolectric's recorder writes no sound, so the test does */
    private static final byte[] SPEECH = "#!AMR\n a few words".getBytes();
    private OtherDevice lisi;
    /**
     * Players in the order they were created; the create listener appends to this list, and the
     * tests wait on players.get(0).
     */
    private final List<MediaPlayer> players = new CopyOnWriteArrayList<>();

    @Before
    public void otherUser() throws Exception {
        Chats.freshServer();
        StandIn.store().befriend("u1001", "u1002");
        lisi = OtherDevice.connect("u1002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void close() throws Exception {
        Chats.quit();
        lisi.closeBlocking();
    }

    @Test
    public void holdToSpeakSendsTheRecordingWhichPlaysThroughTheLoudspeaker() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "3", "u1002", "李四");

        // Switching to voice mode must make the hold-to-talk button visible before any touches are
        // sent to it.
        chat.activity.findViewById(R.id.btn_set_mode_voice).performClick();
        View button = chat.activity.findViewById(R.id.tv_recording);
        assertEquals(View.VISIBLE, button.getVisibility());
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        VoiceRecorderView recorder = chat.activity.findViewById(R.id.voice_recorder);
        // The recorder's path is read after ACTION_DOWN, and the file is written before release,
        // so the upload finds SPEECH there.
        String recording = recorder.getVoiceFilePath();
        Files.write(new File(recording).toPath(), SPEECH);
        // Advancing the main looper clock by 3 seconds between press and release gives a 3-second
        // recording: voiceLength 3 in the message and 3" on the row. The up event keeps the
        // original down time and uses the advanced uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, 20, 0));

        Chats.waitUntil(() -> lisi.received("4", "\"contentType\":\"3\"") != null);
        JsonObject voice = JsonParser.parseString(lisi.received("4", "\"contentType\":\"3\"").get("content").getAsString()).getAsJsonObject();
        assertEquals(3, voice.get("voiceLength").getAsInt());
        // The content's id names the uploaded file, which must equal SPEECH byte for byte.
        assertArrayEquals(SPEECH, standin.FileApi.file(voice.get("id").getAsString()));
        Chats.waitUntil(() -> chat.lastOfType(3).getSendState() == 1);
        View row = chat.shownRow(chat.lastIndexOfType(3));
        assertEquals("3\"", ((TextView) row.findViewById(R.id.tv_length)).getText().toString());

        // The sender plays from its own recording path, registered here with a 3000 ms duration;
        // with no earpiece setting made, the speakerphone ends up on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Chats.tap(row.findViewById(R.id.rl_content));
        Chats.waitUntil(() -> !players.isEmpty() && players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource(recording), shadowOf(players.get(0)).getDataSource());
        AudioManager audio = (AudioManager) chat.activity.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void aReceivedVoiceIsDownloadedAndPlaysThroughTheEarpieceWhenThatIsSet() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        // The chat setting screen is opened through the router and its earpiece checkbox toggled
        // before the chat opens, so the setting is already in place when the voice arrives.
        ARouterUtils.getIMARouter().goChatSettingActivity();
        ChatSettingActivity setting = host.waitFor(ChatSettingActivity.class, 20000);
        ((CheckBox) setting.findViewById(R.id.cb_user_telephone)).performClick();
        setting.onBackPressed();
        host.follow(300, null);
        Chats chat = Chats.open(host, "3", "u1002", "李四");

        JsonObject file = lisi.upload(SPEECH, "voice.amr");
        JsonObject voice = new JsonObject();
        voice.addProperty("id", file.get("id").getAsString());
        voice.addProperty("originalName", "voice.amr");
        voice.addProperty("voiceLength", 2);
        lisi.sendSingle("u1001", 3, voice.toString());
        Chats.waitUntil(() -> chat.lastIndexOfType(3) >= 0);
        View row = chat.shownRow(chat.lastIndexOfType(3));
        // A fresh incoming voice shows the unread marker until it has been played.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread_voice).getVisibility());

        File downloaded = new File(new File(chat.activity.getCacheDir(), "voice"), file.get("id").getAsString() + ".amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(downloaded.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Chats.tap(row.findViewById(R.id.rl_content));
        Chats.waitUntil(() -> !players.isEmpty() && players.get(0).isPlaying());
        assertArrayEquals(SPEECH, Files.readAllBytes(downloaded.toPath()));
        AudioManager audio = (AudioManager) chat.activity.getSystemService(Context.AUDIO_SERVICE);
        // With the setting on, playback leaves audio in MODE_IN_COMMUNICATION with the
        // speakerphone off, and the message ends up marked read and pointing at the downloaded
        // file.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        assertTrue(chat.lastOfType(3).getIsRead());
        assertEquals(downloaded.getAbsolutePath(), chat.lastOfType(3).getLocalFilePath());
    }
}
