/*
 * A DialogFragment that builds its dialog entirely in code: a vertical list holding the text from
 * the "content" argument, a copy row and a cancel row. The window is placed at the bottom of the
 * screen at full width, so the dialog appears as a bottom sheet. Copying puts the text on the
 * clipboard through UiUtil, shows a toast, and closes the dialog.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvatra.corelib.utils.UiUtil;

/**
 * A sheet at the bottom of the screen showing a text that was read (argument "content"), with
 * "复制" to copy it and "取消".
 */
public class ReportBottomDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments or a missing key both give an empty string, so the sheet still opens
        // and copying then copies empty text.
        final String content = getArguments() == null ? "" : getArguments().getString("content", "");
        Dialog dialog = new Dialog(getActivity());
        // This has to be called before setContentView; it removes the title area so only the sheet
        // is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = new LinearLayout(getActivity());
        sheet.setOrientation(LinearLayout.VERTICAL);
        // 14 dp converted to pixels: at density 3 this gives 42 px, used on all sides of every
        // row.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(getActivity());
        text.setText(content);
        text.setPadding(padding, padding, padding, padding);
        sheet.addView(text);
        TextView copy = row("复制", padding);
        // The captured final content is what gets copied; the dialog closes only after the toast
        // has been requested.
        copy.setOnClickListener(v -> {
            UiUtil.copy(getActivity(), content);
            UiUtil.showToast("已复制");
            dismiss();
        });
        sheet.addView(copy);
        TextView cancel = row("取消", padding);
        // Cancel only closes the dialog and does nothing else.
        cancel.setOnClickListener(v -> dismiss());
        sheet.addView(cancel);
        dialog.setContentView(sheet);
        // getWindow can return null, so the placement below is guarded.
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity together with a full-width, wrap-content layout is what makes the
            // dialog look like a bottom sheet.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * Builds one tappable action row: a centred label with the same padding as the text above it.
     */
    private TextView row(String label, int padding) {
        TextView row = new TextView(getActivity());
        row.setText(label);
        row.setGravity(Gravity.CENTER);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }
}
