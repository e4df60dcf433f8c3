package com.zenvatra.coreuimodule.base.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * The app's common dialogs.
 */
public class CommonDialogUtils {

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
