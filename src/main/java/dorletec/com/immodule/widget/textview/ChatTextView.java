package dorletec.com.immodule.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;

/**
 * The text of a chat bubble: web addresses and phone numbers in it can be tapped.
 */
public class ChatTextView extends AppCompatTextView {
    public ChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextWithLinks(CharSequence text) {
        setText(text);
        Linkify.addLinks(this, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
