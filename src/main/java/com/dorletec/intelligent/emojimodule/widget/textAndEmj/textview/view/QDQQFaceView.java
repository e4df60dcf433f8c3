/*
 * A view subclass whose two constructors both install the compiler returned by
 * QMUIQQFaceCompiler.getInstance(EmjUtils.getInstance()), so every instance gets it, whether built
 * in code or inflated from layout XML.
 */
package com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;

import com.dorletec.intelligent.emojimodule.widget.textAndEmj.QMUIQQFaceCompiler;
import com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.utils.EmjUtils;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class QDQQFaceView extends QMUIQQFaceView {


    public QDQQFaceView(Context context) {
        this(context,null);
    }

    public QDQQFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompiler(QMUIQQFaceCompiler.getInstance(EmjUtils.getInstance()));
    }
}
