/*
 * Sends every setText through an optional face compiler before the TextView shows it. setCompiler
 * stores the compiler and re-sets the current text, so the new compiler is applied at once.
 */
package com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dorletec.intelligent.emojimodule.widget.textAndEmj.QMUIQQFaceCompiler;

/**
 * A text view that shows face codes in its text as faces, through its compiler.
 */
public class QMUIQQFaceView extends AppCompatTextView {
    private QMUIQQFaceCompiler compiler;

    public QMUIQQFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCompiler(QMUIQQFaceCompiler compiler) {
        this.compiler = compiler;
        // This goes back through the setText override below, with the text that is shown now.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(compiler == null ? text : compiler.compile(text), type);
    }

    public void setMaxLine(int maxLine) {
        setMaxLines(maxLine);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
