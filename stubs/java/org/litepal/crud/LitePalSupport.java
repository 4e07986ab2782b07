// Stand-in for LitePal (org.litepal), written for this app's calls only; not the real library.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Base class of stored models. Columns are the subclass's non-static, non-transient fields of type
 * String, long, int, short, byte, boolean, double, float or their boxes; the row id ("id" column) is kept here.
 * Serializable so that the row id survives passing a model in an Intent.
 */
public class LitePalSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    /** Row id in the table, 0 when not saved. */
    long baseObjId;

    /** Updates the row with this object's id if there is one, else inserts a row and takes its id. */
    public boolean save() {
        try {
            saveOrThrow();
            return true;
        } catch (RuntimeException e) {
            Log.e("LitePal", "save failed: " + getClass().getSimpleName(), e);
            return false;
        }
    }

    void saveOrThrow() {
        String table = LitePal.tableFor(getClass());
        SQLiteDatabase db = LitePal.getDatabase();
        // Only the column fields are written; LitePal's save also stores associated models and
        // their foreign keys.
        ContentValues values = Mapping.toValues(this);
        if (baseObjId > 0 && db.update(table, values, "id=?", new String[]{String.valueOf(baseObjId)}) > 0) return;
        baseObjId = db.insertOrThrow(table, "id", values);
    }

    /**
     * conditions = {"col=? and ...", args...}. Updates every row that matches and takes the first one's id;
     * if none matches, does save(). With no conditions, same as save().
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        try {
            String table = LitePal.tableFor(getClass());
            SQLiteDatabase db = LitePal.getDatabase();
            String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
            long first = 0;
            try (Cursor cursor = db.query(table, new String[]{"id"}, conditions[0], args, null, null, "id", "1")) {
                if (cursor.moveToFirst()) first = cursor.getLong(0);
            }
            if (first == 0) return save();
            db.update(table, Mapping.toValues(this), conditions[0], args);
            baseObjId = first;
            return true;
        } catch (RuntimeException e) {
            Log.e("LitePal", "saveOrUpdate failed: " + getClass().getSimpleName(), e);
            return false;
        }
    }
}
