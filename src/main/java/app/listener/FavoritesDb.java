/*
 * SQLite helper for a favourites database at schema version 1. open must be called first, since it
 * sets db, which getFavorites, insert and delete all use; before that, db is null. Rows are added
 * with insert, read back in row order as FavoriteItem objects, and removed by list and text.
 */
package app.listener;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourites store: one table, lang_table, keyed by its column row. Each favourite is saved
 * under the name of its list ("favorites").
 */
public class FavoritesDb extends SQLiteOpenHelper {

    public SQLiteDatabase db;

    public FavoritesDb(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // row is AUTOINCREMENT, so ids keep rising and sorting by row gives insertion order.
        database.execSQL("CREATE TABLE lang_table (row INTEGER PRIMARY KEY AUTOINCREMENT, list TEXT, "
                + "id TEXT, mark TEXT, extra TEXT, en TEXT, text TEXT, text2 TEXT, text3 TEXT, "
                + "phonetics TEXT, lang_text TEXT, image TEXT, sound TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public FavoritesDb open() {
        db = getWritableDatabase();
        return this;
    }

    /** Every stored favourite, oldest first. */
    public ArrayList<FavoriteItem> getFavorites() {
        ArrayList<FavoriteItem> favorites = new ArrayList<FavoriteItem>();
        // Null columns and selection read every column of every row, sorted by row ascending.
        Cursor cursor = db.query("lang_table", null, null, null, null, null, "row");
        while (cursor.moveToNext()) {
            FavoriteItem item = new FavoriteItem();
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing. The
            // integer row is read as text, so 12 becomes "12".
            item.rowId = cursor.getString(cursor.getColumnIndexOrThrow("row"));
            item.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
            item.text2 = cursor.getString(cursor.getColumnIndexOrThrow("text2"));
            item.phonetics = cursor.getString(cursor.getColumnIndexOrThrow("phonetics"));
            item.langText = cursor.getString(cursor.getColumnIndexOrThrow("lang_text"));
            item.audioName = cursor.getString(cursor.getColumnIndexOrThrow("sound"));
            favorites.add(item);
        }
        cursor.close();
        return favorites;
    }

    public long insert(String list, String id, String mark, String extra, String en, String text, String text2,
            String text3, String phonetics, String langText, String image, String sound) {
        ContentValues values = new ContentValues();
        values.put("list", list);
        values.put("id", id);
        values.put("mark", mark);
        values.put("extra", extra);
        values.put("en", en);
        values.put("text", text);
        values.put("text2", text2);
        values.put("text3", text3);
        values.put("phonetics", phonetics);
        values.put("lang_text", langText);
        values.put("image", image);
        values.put("sound", sound);
        // Returns the new row's id, or -1 if the insert fails.
        return db.insert("lang_table", null, values);
    }

    /** Removes the list's favourites whose app-language text is text. */
    public int delete(String list, String text) {
        // A row is removed only when both list and text match, and every duplicate with that pair
        // goes. The result is the number of rows removed, or 0 when none match.
        return db.delete("lang_table", "list=? AND text=?", new String[] { list, text });
    }
}
