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
        for (Class<?> type = cls; type != null && type != LitePalSupport.class && type != Object.class; type = type.getSuperclass())
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // A field named id, in any case, is skipped, so it is never written and never
                // filled from the id column; LitePal instead sets such a field to the row id.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null || field.getName().equalsIgnoreCase("id")) continue;
                field.setAccessible(true);
                list.add(field);
            }
        COLUMNS.put(cls, list);
        return list;
    }

    static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class || type == short.class
                || type == Short.class || type == byte.class || type == Byte.class || type == boolean.class || type == Boolean.class) return "INTEGER";
        // Types such as Date, char and byte[], which LitePal stores, give null here and so are not
        // columns.
        return null;
    }

    /** Creates cls's table if missing and adds the columns of fields it lacks. */
    public static void ensureTable(SQLiteDatabase db, Class<?> cls) {
        String table = tableName(cls);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(cls)) sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        db.execSQL(sql.append(')').toString());
        Set<String> present = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) present.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.US));
        }
        for (Field field : columns(cls))
            if (!present.contains(field.getName().toLowerCase(Locale.US)))
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + field.getName() + "\" " + sqlType(field.getType()));
    }

    public static ContentValues toValues(Object object) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(object.getClass())) {
                Object value = field.get(object);
                String name = field.getName();
                if (value == null) values.putNull(name);
                else if (value instanceof String) values.put(name, (String) value);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Double || value instanceof Float) values.put(name, ((Number) value).doubleValue());
                else values.put(name, ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Builds a cls (through its no-argument constructor) from the cursor's current row. */
    public static <T> T fromCursor(Cursor cursor, Class<T> cls) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            int idIndex = cursor.getColumnIndex("id");
            if (object instanceof LitePalSupport && idIndex >= 0) ((LitePalSupport) object).baseObjId = cursor.getLong(idIndex);
            for (Field field : columns(cls)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) continue;
                Class<?> type = field.getType();
                if (cursor.isNull(index)) { if (!type.isPrimitive()) field.set(object, null); }
                else if (type == String.class) field.set(object, cursor.getString(index));
                else if (type == long.class || type == Long.class) field.set(object, cursor.getLong(index));
                else if (type == int.class || type == Integer.class) field.set(object, cursor.getInt(index));
                else if (type == short.class || type == Short.class) field.set(object, cursor.getShort(index));
                else if (type == byte.class || type == Byte.class) field.set(object, (byte) cursor.getInt(index));
                else if (type == boolean.class || type == Boolean.class) field.set(object, cursor.getInt(index) != 0);
                else if (type == double.class || type == Double.class) field.set(object, cursor.getDouble(index));
                else field.set(object, cursor.getFloat(index));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + cls.getName(), e);
        }
    }

    /** Saves all items in one transaction; on failure nothing is kept and the items keep their old ids. */
    public static boolean saveAll(Collection<? extends LitePalSupport> items) {
        long[] ids = new long[items.size()];
        int i = 0;
        for (LitePalSupport item : items) ids[i++] = item.baseObjId;
        boolean ok = false;
        try {
            for (LitePalSupport item : items) LitePal.tableFor(item.getClass()); // DDL before the transaction
            SQLiteDatabase db = LitePal.getDatabase();
            db.beginTransaction();
            try {
                for (LitePalSupport item : items) item.saveOrThrow();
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
            for (LitePalSupport item : items) item.baseObjId = ids[i++];
        }
        return ok;
    }
}
