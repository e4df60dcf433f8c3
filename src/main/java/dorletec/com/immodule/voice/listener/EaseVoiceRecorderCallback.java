package dorletec.com.immodule.voice.listener;

/**
 * A voice recording ended: its file and its length in seconds.
 */
public interface EaseVoiceRecorderCallback {
    void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
}
