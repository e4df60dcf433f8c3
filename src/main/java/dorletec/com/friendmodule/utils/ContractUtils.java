/*
 * Reads each phone row of the contacts provider and returns its display name and number as
 * PhoneInfo objects, in cursor order.
 */
package dorletec.com.friendmodule.utils;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import dorletec.com.friendmodule.bean.PhoneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's contacts.
 */
public class ContractUtils {

    /** Every phone number of the device's contacts, with its contact's name. */
    public static List<PhoneInfo> getPhoneNumberFromMobile(Activity activity) {
        List<PhoneInfo> list = new ArrayList<>();
        // The projection fixes the column order: index 0 is the name and 1 is the number. The null
        // selection and sort order read every row in the provider's own order.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // When the cursor is null, the list is returned empty.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(1);
                    // Rows with no number are skipped, but a null name is kept.
                    if (number != null) {
                        list.add(new PhoneInfo(cursor.getString(0), number));
                    }
                }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                cursor.close();
            }
        }
        return list;
    }
}
