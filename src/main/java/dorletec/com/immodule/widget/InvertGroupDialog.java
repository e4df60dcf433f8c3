/*
 * Builds a dialog with a text field and cancel and confirm buttons from a fixed layout, and passes
 * the typed text to a listener when confirm is tapped. The Builder inflates the layout into a
 * CustomDialog with the Dialog style and wires both buttons. The listener field is read when the
 * button is clicked, so it can be set either before or after create.
 */
package dorletec.com.immodule.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import dorletec.com.immodule.R;

import com.zenvatra.coreuimodule.base.dialog.CustomDialog;

public class InvertGroupDialog extends Dialog {


    public InvertGroupDialog(Context context) {
        super(context);
    }

    public InvertGroupDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Activity context;
        private View contentView;
        private ContentListener contentListener;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            // Each call inflates a fresh layout and returns a new, unshown dialog; the caller
            // shows it.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_invent_group, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final EditText contentEdit = layout.findViewById(R.id.et_content);
            // set the cancel button
            TextView negativeButton = layout
                    .findViewById(R.id.negativeButton);
            // Buttons are wired only if the layout contains them, so a missing button is skipped
            // rather than failing.
            if (negativeButton != null) {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
            // set the confirm button
            TextView positiveButton = layout
                    .findViewById(R.id.positiveButton);
            if (positiveButton != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs, and the text is passed
                        // untrimmed, so it may be empty.
                        dialog.dismiss();
                        if (null != contentListener){
                            String content = contentEdit.getText().toString();
                            contentListener.click(content);
                        }
                    }
                });
            }
            // set the content view

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Not chained like setContentView, because it returns nothing; without a listener, confirm
         * only dismisses the dialog.
         */
        public void setContentListener(ContentListener contentListener) {
            this.contentListener = contentListener;
        }

        public interface ContentListener{
            void click(String content);
        }
    }
}
