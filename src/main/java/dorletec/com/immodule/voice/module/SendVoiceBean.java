/*
 * Holds what a voice message's content carries and turns itself into that JSON with getJsonStr;
 * VoicePlayClickListener parses the same JSON back to find the id it downloads.
 */
package dorletec.com.immodule.voice.module;

import com.zenvatra.corelib.utils.GsonUtils;

/**
 * A voice message's content: the uploaded file (id, name, size as shown) and its length in
 * seconds.
 */
public class SendVoiceBean {
    /**
     * Server id of the uploaded file; both the download address and the local cache file name are
     * built from it.
     */
    private String id;
    private String originalName;
    private String showSize;
    private String showUnit;
    private int voiceLength;

    public SendVoiceBean(String id, String originalName, String showSize, String showUnit, int voiceLength) {
        this.id = id;
        this.originalName = originalName;
        this.showSize = showSize;
        this.showUnit = showUnit;
        this.voiceLength = voiceLength;
    }

    public String getId() {
        return id;
    }

    public String getOriginalName() {
        return originalName;
    }

    /**
     * Length in whole seconds.
     */
    public int getVoiceLength() {
        return voiceLength;
    }

    public String getJsonStr() {
        return GsonUtils.parseClassToJson(this);
    }
}
