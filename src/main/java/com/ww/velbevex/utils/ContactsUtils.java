/*
 * Reads every phone-number row from the device contacts provider and turns qualifying rows into
 * ContactsBean objects. readPhoneContacts owns the cursor from query to close, and it returns the
 * list even when the query or a read fails.
 */
package com.ww.velbevex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.ww.velbevex.bean.contact.ContactsBean;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtils {

    /**
     * Each row of Phone.CONTENT_URI is one number, so a contact with several numbers yields
     * several beans that carry the same name.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static List<ContactsBean> readPhoneContacts(Context mContext, final boolean containNoMobile) {
        List<ContactsBean> contactsList = new ArrayList<>();
        ContentResolver cr = mContext.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null,
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String number = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String normalizeNumber = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));

                    // A row becomes a bean only when its normalized number is non-empty and the
                    // caller passed true for containNoMobile; any other row is skipped.
                    if (!TextUtils.isEmpty(normalizeNumber) && containNoMobile) {
                        ContactsBean contacts = new ContactsBean(name, number, normalizeNumber);
                        contactsList.add(contacts);
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            // Closing in finally releases the cursor whether the loop ended normally or through an
            // exception, and the beans gathered up to that point stay in the returned list.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return contactsList;
    }

    private static String trimText(String text) {
        return text.trim();
    }
}
