/*
 * An in-memory contacts provider for tests. install() registers it under the contacts authority,
 * add() writes a contact the way the phone book app does, and the app under test reads contacts
 * back with ordinary queries. Raw contacts and contacts share one table. Each data row is stored
 * with contact_id set to its raw contact id, so a name or number is found under the same id
 * through either column.
 */
package com.prinero.runway.social;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.prinero.runway.AppRunner;

import org.robolectric.Robolectric;

/**
 * The phone's contacts store (the contacts provider, authority com.android.contacts), which
 * Robolectric does not have: raw contacts and their data rows (names, phone numbers), written and
 * read through the ContactsContract URIs as on a phone.
 */
public class PhoneContacts extends ContentProvider {

    /**
     * Created in onCreate with no file, so its tables last only as long as this provider instance.
     */
    private SQLiteDatabase db;

    /** Registers the store for this test's application. */
    static void install() {
        // Builds and creates the provider on the contacts authority, so ContentResolver calls on
        // ContactsContract URIs reach this class.
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
    }

    /** Adds a contact as the phone book app does: a raw contact, its name and its numbers. */
    static void add(String name, String... numbers) {
        android.content.ContentResolver cr = AppRunner.app().getContentResolver();
        // An empty insert makes the raw contact. Its id, parsed from the returned Uri, ties the
        // name row and the number rows to it.
        Uri raw = cr.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        long id = ContentUris.parseId(raw);
        ContentValues n = new ContentValues();
        n.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        n.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        // StructuredName.DISPLAY_NAME is the generic data1 column, which the data table has.
        n.put(StructuredName.DISPLAY_NAME, name);
        cr.insert(ContactsContract.Data.CONTENT_URI, n);
        for (String number : numbers) {
            ContentValues p = new ContentValues();
            p.put(ContactsContract.Data.RAW_CONTACT_ID, id);
            p.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            p.put(Phone.NUMBER, number);
            // Phone.NUMBER and Phone.TYPE are the data1 and data2 columns.
            p.put(Phone.TYPE, Phone.TYPE_MOBILE);
            cr.insert(ContactsContract.Data.CONTENT_URI, p);
        }
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)");
        // data1 and data2 are the generic columns that the name and phone constants resolve to;
        // mimetype says which kind of row it is.
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                + " raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
        return true;
    }

    private static String path(Uri uri) {
        // ContactsContract paths such as /raw_contacts or /data/phones lose their leading slashes
        // so they compare as raw_contacts or data/phones. A Uri with no path becomes the empty
        // string, which matches no branch.
        return uri.getPath() == null ? "" : uri.getPath().replaceAll("^/+", "");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = path(uri);
        if (path.equals("raw_contacts")) {
            // SQLite cannot insert a row with no columns unless one is named as null, so an empty
            // values set is replaced by a null display_name.
            long id = db.insert("contacts", null, new ContentValues(values.size() == 0 ? nameless() : values));
            return ContentUris.withAppendedId(uri, id);
        }
        if (path.equals("data")) {
            ContentValues row = new ContentValues(values);
            // Every raw contact is its own contact, so contact_id copies raw_contact_id and either
            // id then finds the row.
            row.put("contact_id", values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
            // A name row also writes the name onto the contact row, where a query on the contacts
            // URI reads display_name.
            if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
                ContentValues c = new ContentValues();
                c.put("display_name", values.getAsString(StructuredName.DISPLAY_NAME));
                // If no raw contact has that id, the update changes no rows and the data row is
                // still inserted.
                db.update("contacts", c, "_id=?", new String[]{String.valueOf(row.getAsLong("contact_id"))});
            }
            return ContentUris.withAppendedId(uri, db.insert("data", null, row));
        }
        // Any other path throws, so a write the store does not model is not silently lost.
        throw new IllegalArgumentException("unknown uri " + uri);
    }

    private static ContentValues nameless() {
        ContentValues v = new ContentValues();
        v.putNull("display_name");
        return v;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = path(uri);
        if (path.equals("contacts")) {
            return db.query("contacts", projection, selection, args, null, null, sortOrder);
        }
        if (path.equals("data/phones")) {
            // Phone rows are picked out by mimetype, as the platform's phone data URI does.
            String only = "mimetype='" + Phone.CONTENT_ITEM_TYPE + "'";
            // The caller's selection is wrapped in parentheses so an OR inside it cannot escape
            // the mimetype filter. For example, a OR b becomes mimetype=… AND (a OR b).
            return db.query("data", projection, selection == null ? only : only + " AND (" + selection + ")",
                    args, null, null, sortOrder);
        }
        if (path.equals("data")) {
            return db.query("data", projection, selection, args, null, null, sortOrder);
        }
        // Unknown paths throw rather than return an empty cursor.
        throw new IllegalArgumentException("unknown uri " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
