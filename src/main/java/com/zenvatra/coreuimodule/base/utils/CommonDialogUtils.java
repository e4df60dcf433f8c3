package com.zenvatra.coreuimodule.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.UiUtil;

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
        AlertDialog dialog = createConfirmDialog(activity, cancel, ok, msg, null, okListener);
        dialog.show();
        return dialog;
    }

    private static AlertDialog createConfirmDialog(Activity activity, String cancel, String ok, String msg, String title,
                                                   final View.OnClickListener okListener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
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

    /** Tells that a permission is needed: "去设置" opens the app's settings page. */
    public static void showSetPermissionDialog(final Activity activity, String msg) {
        showSetPermissionDialog(activity, msg, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(UiUtil.getAppDetailSettingIntent(activity));
            }
        });
    }

    /** A bottom sheet: "拍照" runs camera, "从相册选择" runs album. */
    public static Dialog showChoosePicDialog(Activity activity, View.OnClickListener camera, View.OnClickListener album) {
        return showBottomItems(activity, new String[]{"拍照", "从相册选择"}, new View.OnClickListener[]{camera, album});
    }

    /** A bottom sheet of one or two items (second -1: none), each running its listener, and "取消". */
    public static Dialog showBottomChooseDialog(int first, int second, Activity activity, View.OnClickListener firstListener,
                                                View.OnClickListener secondListener) {
        if (second == -1) {
            return showBottomItems(activity, new String[]{activity.getString(first)}, new View.OnClickListener[]{firstListener});
        }
        return showBottomItems(activity, new String[]{activity.getString(first), activity.getString(second)},
                new View.OnClickListener[]{firstListener, secondListener});
    }

    /** A picture's bottom sheet: "发送给朋友", "收藏", "保存图片", each running its listener, and "取消". */
    public static Dialog showBottomChooseDialog(Activity activity, View.OnClickListener send, View.OnClickListener collect,
                                                View.OnClickListener save) {
        return showBottomItems(activity, new String[]{"发送给朋友", "收藏", "保存图片"}, new View.OnClickListener[]{send, collect, save});
    }

    private static Dialog showBottomItems(Activity activity, String[] items, final View.OnClickListener[] listeners) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        int height = SizeUtils.dp2px(activity, 50);
        for (int i = 0; i <= items.length; i++) {
            final View.OnClickListener listener = i < items.length ? listeners[i] : null;
            TextView item = new TextView(activity);
            item.setText(i < items.length ? items[i] : "取消");
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            sheet.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        dialog.setContentView(sheet);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    /** Asks the message, under the title when there is one, with "取消" / "确定"; "确定" runs the listener. */
    public static AlertDialog showConfirmDialog(Activity activity, String msg, String title, View.OnClickListener okListener) {
        AlertDialog dialog = createConfirmDialog(activity, "取消", "确定", msg, title, okListener);
        dialog.show();
        return dialog;
    }

    /** Asks the message with two choices: the first button runs first, the second runs second. */
    public static void showConfirmDialog(Activity activity, String firstText, String secondText, String msg,
                                         final View.OnClickListener first, final View.OnClickListener second) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(firstText, null)
                .setNegativeButton(secondText, null)
                .show();
        onButton(dialog, AlertDialog.BUTTON_POSITIVE, first);
        onButton(dialog, AlertDialog.BUTTON_NEGATIVE, second);
    }

    private static void onButton(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /** A progress dialog with the message, not yet shown. */
    public static AlertDialog getProgressDialog(Activity activity, String msg) {
        LinearLayout content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(msg);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        return new AlertDialog.Builder(activity).setView(content).setCancelable(false).create();
    }

    /** A sheet at the bottom of the screen with one choice and "取消". */
    public static void showBottomChooseDialog(String first, Activity activity, View.OnClickListener onFirst) {
        showBottomItems(activity, new String[]{first}, new View.OnClickListener[]{onFirst});
    }

    /** A sheet at the bottom of the screen with two choices and "取消". */
    public static void showBottomChooseDialog(String first, String second, Activity activity,
                                              View.OnClickListener onFirst, View.OnClickListener onSecond) {
        showBottomItems(activity, new String[]{first, second}, new View.OnClickListener[]{onFirst, onSecond});
    }

    /** A sheet at the bottom of the screen with the first choice, the second one only when showSecond, and "取消". */
    public static void showBottomChooseDialogCenter(String first, String second, boolean showSecond, Activity activity,
                                                    View.OnClickListener onFirst, View.OnClickListener onSecond) {
        if (showSecond) {
            showBottomChooseDialog(first, second, activity, onFirst, onSecond);
        } else {
            showBottomChooseDialog(first, activity, onFirst);
        }
    }

    /** Tells msg with one button, "确定", which runs ok (null: only closes). */
    public static void showOnlyConfirmDialog(Activity activity, String msg, final View.OnClickListener ok) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (ok != null) {
                    ok.onClick(v);
                }
            }
        });
    }
}
