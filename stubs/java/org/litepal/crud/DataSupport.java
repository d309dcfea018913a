// Stand-in for LitePal's DataSupport: base class of the app's SQLite models. Each model class
// gets a table named after its simple name (lower case) with an integer primary key "id" and one
// column per non-static, non-transient field of type String, int, long, boolean, double (and their
// boxed forms, plus float/short). Tables are created (and missing columns added) on first use.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class DataSupport {

    private static final String ID = "id";

    /** Row id of this object once saved (also mirrored into a model field named "id"). */
    private long baseObjId;

    /** Inserts this object, or updates its row when it already has an id. */
    public synchronized boolean save() {
        Class<?> c = getClass();
        SQLiteDatabase db = table(c);
        List<Field> fields = columns(c);
        ContentValues values = new ContentValues();
        for (Field f : fields) {
            if (!ID.equalsIgnoreCase(f.getName())) {
                putValue(values, f, this);
            }
        }
        long id = getId();
        String table = tableName(c);
        if (id > 0) {
            int n = db.update(quote(table), values, ID + " = ?", new String[]{String.valueOf(id)});
            if (n > 0) {
                return true;
            }
            values.put(ID, id);
        }
        long rowId = db.insert(quote(table), null, values);
        if (rowId == -1) {
            return false;
        }
        setId(rowId);
        return true;
    }

    /** Deletes this object's row; returns the number of rows deleted. */
    public synchronized int delete() {
        long id = getId();
        if (id <= 0) {
            return 0;
        }
        int n = delete(getClass(), id);
        setId(0);
        return n;
    }

    /** All rows of a model's table, in id order. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        // This stub takes no id list. LitePal's findAll also accepts ids to limit which rows are
        // returned.
        return query(modelClass, null, ID);
    }

    /** Starts a query; conditions[0] is a where clause with ? placeholders, the rest its arguments. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Deletes rows matching the conditions (all rows when none are given). */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        return db.delete(quote(tableName(modelClass)), whereClause(conditions), whereArgs(conditions));
    }

    /** Deletes the row with the given id. */
    public static int delete(Class<?> modelClass, long id) {
        SQLiteDatabase db = table(modelClass);
        return db.delete(quote(tableName(modelClass)), ID + " = ?", new String[]{String.valueOf(id)});
    }

    /** Updates the given columns of rows matching the conditions (all rows when none are given). */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        return db.update(quote(tableName(modelClass)), values, whereClause(conditions), whereArgs(conditions));
    }

    // ---- internals ----

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy) {
        SQLiteDatabase db = table(modelClass);
        List<Field> fields = columns(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(quote(tableName(modelClass)), null, whereClause(conditions),
                whereArgs(conditions), null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                T item = newInstance(modelClass);
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index >= 0) {
                        readValue(cursor, index, f, item);
                    }
                }
                ((DataSupport) item).setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
                result.add(item);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private long getId() {
        Field idField = idField(getClass());
        if (idField != null) {
            try {
                Object v = idField.get(this);
                if (v instanceof Number && ((Number) v).longValue() > 0) {
                    return ((Number) v).longValue();
                }
            } catch (IllegalAccessException ignored) {
                // fall back to the internal id
            }
        }
        return baseObjId;
    }

    private void setId(long id) {
        baseObjId = id;
        Field idField = idField(getClass());
        if (idField == null) {
            return;
        }
        try {
            Class<?> t = idField.getType();
            if (t == long.class || t == Long.class) {
                idField.set(this, id);
            } else if (t == int.class || t == Integer.class) {
                idField.set(this, (int) id);
            }
        } catch (IllegalAccessException ignored) {
            // the internal id still holds it
        }
    }

    private static Field idField(Class<?> c) {
        for (Field f : columns(c)) {
            if (ID.equalsIgnoreCase(f.getName())) {
                return f;
            }
        }
        return null;
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    static String tableName(Class<?> c) {
        return c.getSimpleName().toLowerCase(Locale.US);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** Persisted fields of a model, from its class up to (not including) DataSupport. */
    static List<Field> columns(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || sqlType(f.getType()) == null
                        || !seen.add(f.getName().toLowerCase(Locale.US))) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /**
     * Only strings, whole numbers, booleans and floating-point numbers get a column type here. Any
     * other field type gives null, so columns() skips fields such as a java.util.Date, unlike
     * LitePal, which also stores Date fields.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    /** The database, with the model's table created and its columns present. */
    private static SQLiteDatabase table(Class<?> c) {
        // In this stub each model's table is created on its first use, and columns for new fields
        // are added with ALTER TABLE. LitePal instead builds tables from the classes listed in
        // litepal.xml and upgrades them when that file's version rises.
        SQLiteDatabase db = LitePal.getDatabase();
        String table = tableName(c);
        synchronized (LitePal.class) {
            if (LitePal.isTableReady(table)) {
                return db;
            }
            List<Field> fields = columns(c);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                    .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields) {
                if (!ID.equalsIgnoreCase(f.getName())) {
                    sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
                }
            }
            db.execSQL(sql.append(')').toString());

            Set<String> existing = new HashSet<>();
            Cursor info = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            try {
                while (info.moveToNext()) {
                    existing.add(info.getString(info.getColumnIndexOrThrow("name")).toLowerCase(Locale.US));
                }
            } finally {
                info.close();
            }
            for (Field f : fields) {
                if (!existing.contains(f.getName().toLowerCase(Locale.US))) {
                    db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(f.getName())
                            + ' ' + sqlType(f.getType()));
                }
            }
            LitePal.markTableReady(table);
        }
        return db;
    }

    private static void putValue(ContentValues values, Field f, Object target) {
        String key = f.getName();
        Object v;
        try {
            v = f.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof String) {
            values.put(key, (String) v);
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Double || v instanceof Float) {
            values.put(key, ((Number) v).doubleValue());
        } else {
            values.put(key, ((Number) v).longValue());
        }
    }

    private static void readValue(Cursor cursor, int index, Field f, Object target) {
        Class<?> t = f.getType();
        if (cursor.isNull(index) && !t.isPrimitive()) {
            return;
        }
        try {
            if (t == String.class) {
                f.set(target, cursor.getString(index));
            } else if (t == int.class || t == Integer.class) {
                f.set(target, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                f.set(target, cursor.getLong(index));
            } else if (t == short.class || t == Short.class) {
                f.set(target, cursor.getShort(index));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(target, cursor.getInt(index) != 0);
            } else if (t == double.class || t == Double.class) {
                f.set(target, cursor.getDouble(index));
            } else if (t == float.class || t == Float.class) {
                f.set(target, cursor.getFloat(index));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> c) {
        try {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("model " + c.getName() + " needs a no-argument constructor", e);
        }
    }
}
