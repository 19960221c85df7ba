/* Host stand-in (not app code): the phone's address book, the contacts provider answering
 * ContactsContract.CommonDataKinds.Phone queries from entries the shell or a test adds, registered with
 * Robolectric's content resolver. */
package com.ww.velbevex.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowContentResolver;

public class AddressBook extends ContentProvider {

    private final List<String[]> entries = new ArrayList<>();

    /** The phone's address book from now on: name, number (as dialled, e.g. "138 0013 8001"), name, number... */
    public static void fill(String... namesAndNumbers) {
        AddressBook book = new AddressBook();
        for (int i = 0; i + 1 < namesAndNumbers.length; i += 2) {
            book.entries.add(new String[]{namesAndNumbers[i], namesAndNumbers[i + 1]});
        }
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, book);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.NORMALIZED_NUMBER});
        for (String[] e : entries) {
            String digits = e[1].replaceAll("[^0-9]", "");
            cursor.addRow(new Object[]{e[0], e[1], digits.isEmpty() ? null : "+86" + digits});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return Phone.CONTENT_ITEM_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
