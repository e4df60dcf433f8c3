/*
 * Shows the platform DatePickerDialog, with no later day allowed, and passes the chosen day or
 * month to a listener as a zero-padded string.
 */
package dorletec.com.immodule.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Lets the user pick a date ("yyyy-MM-dd", starting at today) or a month ("yyyy-MM").
 */
public class TimeDialogUtils {

    /**
     * Defaults to the full date with the day.
     */
    public static void showChoseDateDialog(Activity activity, OnDateSelectedListener listener) {
        showChoseDateDialog(activity, listener, true);
    }

    public static void showChoseDateDialog(Activity activity, final OnDateSelectedListener listener, final boolean withDay) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's month is zero-based, so 1 is added; for example, month 0 is written
                // as "01". Locale.ROOT keeps ASCII digits whatever the device locale is.
                listener.onDateSelected(withDay
                        ? String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day)
                        : String.format(Locale.ROOT, "%04d-%02d", year, month + 1));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The upper bound is the current moment, so only today and earlier days can be picked. In
        // month mode the day is still picked but then dropped.
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        dialog.show();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }
}
