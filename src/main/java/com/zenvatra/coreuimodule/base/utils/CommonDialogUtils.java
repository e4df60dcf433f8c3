package com.zenvatra.coreuimodule.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's dialogs.
 */
public class CommonDialogUtils {

    /** Asks the message with "取消" / "确定"; "确定" runs the listener. */
    public static AlertDialog showConfirmDialog(Activity activity, String msg, View.OnClickListener okListener) {
        return showConfirmDialog(activity, "取消", "确定", msg, okListener);
    }

    /** Asks the message with the two button texts; the second runs the listener. */
    public static AlertDialog showConfirmDialog(Activity activity, String cancel, String ok, String msg,
                                                final View.OnClickListener okListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton(cancel, null)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okListener != null) {
                            okListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Tells that a permission is needed: "取消" runs cancel, "去设置" runs ok (the caller opens the
     * settings page); a null listener only closes the dialog.
     */
    public static void showSetPermissionDialog(Activity activity, String msg, DialogInterface.OnClickListener cancel,
                                               DialogInterface.OnClickListener ok) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("取消", cancel)
                .setPositiveButton("去设置", ok)
                .show();
    }

    /** A sheet at the bottom of the screen with one choice and "取消". */
    public static void showBottomChooseDialog(String first, Activity activity, View.OnClickListener onFirst) {
        showBottomChoices(activity, new String[]{first}, new View.OnClickListener[]{onFirst});
    }

    /** A sheet at the bottom of the screen with two choices and "取消". */
    public static void showBottomChooseDialog(String first, String second, Activity activity,
                                              View.OnClickListener onFirst, View.OnClickListener onSecond) {
        showBottomChoices(activity, new String[]{first, second}, new View.OnClickListener[]{onFirst, onSecond});
    }

    private static void showBottomChoices(Activity activity, String[] choices, final View.OnClickListener[] listeners) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i <= choices.length; i++) {
            final View.OnClickListener listener = i < choices.length ? listeners[i] : null;
            TextView row = new TextView(activity);
            row.setText(i < choices.length ? choices[i] : "取消");
            row.setGravity(Gravity.CENTER);
            int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            sheet.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(sheet);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
