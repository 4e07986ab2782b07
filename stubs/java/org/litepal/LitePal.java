// Stand-in for LitePal (org.litepal), written for this app's calls only; not the real library.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Mapping;
import org.litepal.crud.async.SaveExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static entry point. Call initialize(Context) once, then use(LitePalDB) to open a database; the tables of the
 * registered classes are created (and missing columns added) when it opens. Conditions are
 * {"col=? and col2=?", arg1, arg2}: the first string is the WHERE clause, the rest are bound as selection args.
 */
public class LitePal {
    private static Context context;
    private static Helper helper;
    private static Set<Class<?>> ready = ConcurrentHashMap.newKeySet();

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** Switches to db (closing the previous one); it is opened on first access. */
    public static synchronized void use(LitePalDB db) {
        if (context == null) throw new IllegalStateException("call LitePal.initialize(Context) first");
        if (helper != null) helper.close();
        ready = ConcurrentHashMap.newKeySet();
        helper = new Helper(context, db);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) throw new IllegalStateException("no database: call LitePal.use(LitePalDB) first");
        return helper.getWritableDatabase();
    }

    /** Quoted table name of cls in the current database; creates the table on first use if it was not registered. */
    public static String tableFor(Class<?> cls) {
        SQLiteDatabase db = getDatabase();
        if (!ready.contains(cls)) {
            Mapping.ensureTable(db, cls);
            ready.add(cls);
        }
        return "\"" + Mapping.tableName(cls) + "\"";
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> cls) {
        // Takes no ids, unlike LitePal's findAll(Class, long...), so every row of the table is
        // returned.
        return query(cls, null, null);
    }

    static <T> List<T> query(Class<T> cls, String[] conditions, String order) {
        String table = tableFor(cls);
        List<T> out = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(table, null, selection(conditions), args(conditions), null, null, order)) {
            while (cursor.moveToNext()) out.add(Mapping.fromCursor(cursor, cls));
        }
        return out;
    }

    /** MAX(column) over cls's table, as type (Long, Integer, Double, Float or String); 0 (null for String) when empty. */
    @SuppressWarnings("unchecked")
    public static <T> T max(Class<?> cls, String column, Class<T> type) {
        if (!column.matches("[A-Za-z_][A-Za-z0-9_]*")) throw new IllegalArgumentException("bad column " + column);
        String table = tableFor(cls);
        try (Cursor cursor = getDatabase().rawQuery("SELECT MAX(" + column + ") FROM " + table, null)) {
            boolean none = !cursor.moveToFirst() || cursor.isNull(0);
            if (type == Long.class || type == long.class) return (T) (Long) (none ? 0L : cursor.getLong(0));
            if (type == Integer.class || type == int.class) return (T) (Integer) (none ? 0 : cursor.getInt(0));
            if (type == Double.class || type == double.class) return (T) (Double) (none ? 0d : cursor.getDouble(0));
            if (type == Float.class || type == float.class) return (T) (Float) (none ? 0f : cursor.getFloat(0));
            if (type == String.class) return (T) (none ? null : cursor.getString(0));
            throw new IllegalArgumentException("unsupported type " + type);
        }
    }

    /** Updates the rows matching conditions (all rows when none are given); returns the number of rows changed. */
    public static int updateAll(Class<?> cls, ContentValues values, String... conditions) {
        String table = tableFor(cls);
        return getDatabase().update(table, values, selection(conditions), args(conditions));
    }

    /** Deletes the rows matching conditions (all rows when none are given); returns the number of rows deleted. */
    public static int deleteAll(Class<?> cls, String... conditions) {
        String table = tableFor(cls);
        return getDatabase().delete(table, selection(conditions), args(conditions));
    }

    /** Saves every item in one transaction on a background thread; all or nothing. */
    public static <T extends LitePalSupport> SaveExecutor saveAllAsync(Collection<T> collection) {
        final SaveExecutor executor = new SaveExecutor();
        final List<T> items = new ArrayList<>(collection);
        new Thread(() -> executor.finish(Mapping.saveAll(items)), "litepal-save").start();
        return executor;
    }

    static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static final class Helper extends SQLiteOpenHelper {
        private final LitePalDB db;

        Helper(Context context, LitePalDB db) {
            super(context, db.getDbName().endsWith(".db") ? db.getDbName() : db.getDbName() + ".db", null, Math.max(1, db.getVersion()));
            this.db = db;
        }

        @Override public void onCreate(SQLiteDatabase database) { }

        /**
         * Empty: schema changes happen only in onOpen, which adds tables and columns but, unlike
         * LitePal's upgrade, never drops columns or tables that are no longer mapped.
         */
        @Override public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) { }

        /**
         * Empty, so opening with a lower version goes ahead, where SQLiteOpenHelper's default
         * onDowngrade throws.
         */
        @Override public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) { }

        /** Creates missing tables and columns of the registered classes (covers first creation and upgrades). */
        @Override public void onOpen(SQLiteDatabase database) {
            for (String name : db.getClassNames()) {
                try {
                    Class<?> cls = Class.forName(name);
                    Mapping.ensureTable(database, cls);
                    ready.add(cls);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("LitePalDB: no class " + name, e);
                }
            }
        }
    }
}
