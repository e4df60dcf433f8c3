package com.zenvatra.coreuimodule.base.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog in the given theme whose content the caller supplies.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
