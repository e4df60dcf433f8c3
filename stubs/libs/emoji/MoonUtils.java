// Stands in for the emotion kit's text helper (package emoji). The panel of this stand-in inserts
// emoji as Unicode characters; face codes such as "[微笑]" in received text are turned into them.
package emoji;

import android.content.Context;
import android.text.SpannableString;
import android.widget.EditText;
import android.widget.TextView;

public class MoonUtils {
    static final String[][] FACES = {
            {"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE04"}, {"[眨眼]", "\uD83D\uDE09"},
            {"[爱心眼]", "\uD83D\uDE0D"}, {"[亲亲]", "\uD83D\uDE18"}, {"[吐舌]", "\uD83D\uDE1B"},
            {"[酷]", "\uD83D\uDE0E"}, {"[思考]", "\uD83E\uDD14"}, {"[难过]", "\uD83D\uDE1E"},
            {"[哭]", "\uD83D\uDE2D"}, {"[生气]", "\uD83D\uDE20"}, {"[惊讶]", "\uD83D\uDE2E"},
            {"[困]", "\uD83D\uDE34"}, {"[汗]", "\uD83D\uDE05"}, {"[赞]", "\uD83D\uDC4D"},
            {"[握手]", "\uD83E\uDD1D"}, {"[鼓掌]", "\uD83D\uDC4F"}, {"[OK]", "\uD83D\uDC4C"},
            {"[玫瑰]", "\uD83C\uDF39"}, {"[爱心]", "\u2764\uFE0F"}, {"[太阳]", "\u2600\uFE0F"},
    };

    public static String replaceFaceCodes(String text) {
        if (text == null) {
            return "";
        }
        for (String[] face : FACES) {
            text = text.replace(face[0], face[1]);
        }
        return text;
    }

    public static SpannableString replaceEmoticons(Context context, String content, float scale, int align) {
        return new SpannableString(replaceFaceCodes(content));
    }

    public static void identifyFaceExpression(Context context, TextView textView, String content) {
        String text = replaceFaceCodes(content);
        textView.setText(text);
        if (textView instanceof EditText) {
            ((EditText) textView).setSelection(text.length());
        }
    }
}
