package com.zenvatra.coreuimodule.base.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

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
}
