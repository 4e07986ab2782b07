// Stand-in for LitePal (org.litepal), written for this app's calls only; not the real library.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Internal: class-to-table mapping used by LitePal and LitePalSupport. */
public final class Mapping {
    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();

    private Mapping() { }

    /** Table name: the class's simple name in lower case. */
    public static String tableName(Class<?> cls) {
        return cls.getSimpleName().toLowerCase(Locale.US);
    }

    /** Column fields of cls and its superclasses below LitePalSupport (List and other types are not columns). */
    public static List<Field> columns(Class<?> cls) {
        List<Field> list = COLUMNS.get(cls);
        if (list != null) return list;
        list = new ArrayList<>();
        for (Class<?> k = cls; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass())
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                list.add(f);
            }
        COLUMNS.put(cls, list);
        return list;
    }

    static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == long.class || t == Long.class || t == int.class || t == Integer.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        return null;
    }

    /** Creates cls's table if missing and adds the columns of fields it lacks. */
    public static void ensureTable(SQLiteDatabase db, Class<?> cls) {
        String table = tableName(cls);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(cls)) sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        db.execSQL(sql.append(')').toString());
        Set<String> present = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (c.moveToNext()) present.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.US));
        }
        for (Field f : columns(cls))
            if (!present.contains(f.getName().toLowerCase(Locale.US)))
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
    }

    public static ContentValues toValues(Object o) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns(o.getClass())) {
                Object x = f.get(o);
                String n = f.getName();
                if (x == null) v.putNull(n);
                else if (x instanceof String) v.put(n, (String) x);
                else if (x instanceof Boolean) v.put(n, (Boolean) x ? 1 : 0);
                else if (x instanceof Double || x instanceof Float) v.put(n, ((Number) x).doubleValue());
                else v.put(n, ((Number) x).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    /** Builds a cls (through its no-argument constructor) from the cursor's current row. */
    public static <T> T fromCursor(Cursor c, Class<T> cls) {
        try {
            Constructor<T> k = cls.getDeclaredConstructor();
            k.setAccessible(true);
            T o = k.newInstance();
            int idIndex = c.getColumnIndex("id");
            if (o instanceof LitePalSupport && idIndex >= 0) ((LitePalSupport) o).baseObjId = c.getLong(idIndex);
            for (Field f : columns(cls)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0) continue;
                Class<?> t = f.getType();
                if (c.isNull(i)) { if (!t.isPrimitive()) f.set(o, null); }
                else if (t == String.class) f.set(o, c.getString(i));
                else if (t == long.class || t == Long.class) f.set(o, c.getLong(i));
                else if (t == int.class || t == Integer.class) f.set(o, c.getInt(i));
                else if (t == short.class || t == Short.class) f.set(o, c.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(o, (byte) c.getInt(i));
                else if (t == boolean.class || t == Boolean.class) f.set(o, c.getInt(i) != 0);
                else if (t == double.class || t == Double.class) f.set(o, c.getDouble(i));
                else f.set(o, c.getFloat(i));
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + cls.getName(), e);
        }
    }

    /** Saves all items in one transaction; on failure nothing is kept and the items keep their old ids. */
    public static boolean saveAll(Collection<? extends LitePalSupport> items) {
        long[] ids = new long[items.size()];
        int i = 0;
        for (LitePalSupport o : items) ids[i++] = o.baseObjId;
        boolean ok = false;
        try {
            for (LitePalSupport o : items) LitePal.tableFor(o.getClass()); // DDL before the transaction
            SQLiteDatabase db = LitePal.getDatabase();
            db.beginTransaction();
            try {
                for (LitePalSupport o : items) o.saveOrThrow();
                db.setTransactionSuccessful();
                ok = true;
            } finally {
                db.endTransaction();
            }
        } catch (RuntimeException e) {
            Log.e("LitePal", "saveAll failed", e);
            ok = false;
        }
        if (!ok) {
            i = 0;
            for (LitePalSupport o : items) o.baseObjId = ids[i++];
        }
        return ok;
    }
}
