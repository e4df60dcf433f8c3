package com.dorletec.intelligent.emojimodule.widget.textAndEmj;

import com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.utils.EmjUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns text with face codes into the text a QQ-face view shows, with the faces of one face table.
 */
public class QMUIQQFaceCompiler {
    private static final Map<EmjUtils, QMUIQQFaceCompiler> INSTANCES = new HashMap<>();
    private final EmjUtils faceManager;

    public static synchronized QMUIQQFaceCompiler getInstance(EmjUtils faceManager) {
        QMUIQQFaceCompiler compiler = INSTANCES.get(faceManager);
        if (compiler == null) {
            compiler = new QMUIQQFaceCompiler(faceManager);
            INSTANCES.put(faceManager, compiler);
        }
        return compiler;
    }

    private QMUIQQFaceCompiler(EmjUtils faceManager) {
        this.faceManager = faceManager;
    }

    public CharSequence compile(CharSequence text) {
        return faceManager.replaceFaces(text);
    }
}
