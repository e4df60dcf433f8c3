/*
 * Shows string items in an AlertDialog list. newFragment stores a copy of the items in the
 * arguments so the list survives the fragment being recreated, and onCreateDialog reads it back. A
 * click reports the row's position and text to the listener, and AlertDialog's item list dismisses
 * the dialog by itself.
 */
package com.zenvatra.coreuimodule.base.infinitude;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items dropped from a title bar; a click on an item closes it and tells the listener.
 */
public class TopRightListDialogFragment extends DialogFragment {
    private static final String ITEMS = "items";
    /**
     * Not kept in the arguments, so a fragment recreated by the system has no listener until one
     * is set again.
     */
    private OnLeftItemClickListener onLeftItemClickListener;

    public static TopRightListDialogFragment newFragment(List<String> items) {
        TopRightListDialogFragment fragment = new TopRightListDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArrayList(ITEMS, new ArrayList<>(items));
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs the arguments set by newFragment; a fragment made another way has none.
        final ArrayList<String> items = getArguments().getStringArrayList(ITEMS);
        return new AlertDialog.Builder(getActivity())
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onLeftItemClickListener != null) {
                            // which is the clicked row's index into items, so for items Edit and
                            // Delete a tap on the second passes 1 and Delete.
                            onLeftItemClickListener.onLeftItemClick(which, items.get(which));
                        }
                    }
                })
                .create();
    }

    public void setOnLeftItemClickListener(OnLeftItemClickListener onLeftItemClickListener) {
        this.onLeftItemClickListener = onLeftItemClickListener;
    }

    public interface OnLeftItemClickListener {
        void onLeftItemClick(int position, String itemName);
    }
}
