/*
 * Stand-in for Sugar ORM's com.orm.SugarRecord (library not served), written from its callers in
 * the app: static deleteAll(Class), saveInTx(Collection), saveInTx(T...), listAll(Class),
 * find(Class, where, args...) and first(Class). A real store over Android's SQLite, opened by
 * SugarContext.init(Context).
 *
 * Storage: one table per model class, named after the class in upper snake case
 * (ApplicatonListAttachments -> APPLICATON_LIST_ATTACHMENTS), made on first use from the declared
 * non-static, non-transient, non-synthetic fields of the class and its superclasses up to
 * SugarRecord. Column = snake_case of the field name (applicationId -> application_id). The row key
 * is the column "id" (INTEGER PRIMARY KEY AUTOINCREMENT) holding SugarRecord's id; if a model ever
 * had a field whose column is also "id", the key column becomes "sugar_id" for that class.
 *
 * Field types: String (TEXT); Integer/int, Long/long, Short/short, Byte/byte (INTEGER);
 * Double/double, Float/float (REAL); Boolean/boolean (INTEGER 1/0); a SugarRecord subclass
 * (INTEGER id of that record: saved first when it has no id, loaded back by id). Collections, maps
 * and arrays are not stored and come back null. Any other type (e.g. Object) is written as
 * String.valueOf(value) and, as in real Sugar, read back as null.
 */
package com.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SugarRecord implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String TAG = "Sugar";
    /** How deep SugarRecord-typed fields are followed when loading (guards against cycles). */
    private static final int MAX_REFERENCE_DEPTH = 4;

    /**
     * The row id. Transient so that Gson (which the app uses on these models) neither reads nor
     * writes it; Java serialization still carries it (see writeObject/readObject).
     */
    protected transient Long id = null;

    public SugarRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(id);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        id = (Long) in.readObject();
    }

    // ------------------------------------------------------------------ public static API

    /** Deletes every row of the class's table; returns how many were deleted. */
    public static <T> int deleteAll(Class<T> type) {
        synchronized (SugarContext.LOCK) {
            SugarContext sugar = SugarContext.getSugarContext();
            SQLiteDatabase db = sugar.getDatabase();
            Table table = ensureTable(sugar, db, type);
            return db.delete(quote(table.name), null, null);
        }
    }

    /**
     * Saves every object in one transaction: an object without an id is inserted and gets its new
     * id; an object with an id replaces its row. Null elements are skipped and a null collection is
     * a no-op. As in real Sugar, any error rolls the transaction back, is logged and swallowed.
     */
    public static <T> void saveInTx(Collection<T> objects) {
        if (objects == null) {
            return;
        }
        synchronized (SugarContext.LOCK) {
            SQLiteDatabase db;
            SugarContext sugar;
            try {
                sugar = SugarContext.getSugarContext();
                db = sugar.getDatabase();
            } catch (RuntimeException e) {
                Log.i(TAG, "Error in saving in transaction " + e.getMessage());
                return;
            }
            List<SugarRecord> touched = new ArrayList<SugarRecord>();
            List<Long> previousIds = new ArrayList<Long>();
            boolean committed = false;
            db.beginTransaction();
            try {
                for (T object : objects) {
                    if (object == null) {
                        continue;
                    }
                    if (!(object instanceof SugarRecord)) {
                        throw new IllegalArgumentException(object.getClass().getName() + " is not a SugarRecord");
                    }
                    save(sugar, db, (SugarRecord) object, touched, previousIds, new HashSet<SugarRecord>());
                }
                db.setTransactionSuccessful();
                committed = true;
            } catch (Exception e) {
                Log.i(TAG, "Error in saving in transaction " + e.getMessage());
            } finally {
                try {
                    db.endTransaction();
                } catch (RuntimeException e) {
                    committed = false;
                    Log.i(TAG, "Error in ending transaction " + e.getMessage());
                }
                if (!committed) {
                    // The rows are gone with the rollback: give the objects their old ids back.
                    for (int i = 0; i < touched.size(); i++) {
                        touched.get(i).id = previousIds.get(i);
                    }
                }
            }
        }
    }

    /** Same as saveInTx(Collection) for the given objects (a single null object is a no-op). */
    @SafeVarargs
    public static <T> void saveInTx(T... objects) {
        if (objects == null) {
            return;
        }
        saveInTx(Arrays.asList(objects));
    }

    /** Every row of the class, in insertion (id) order, as a new mutable ArrayList. */
    public static <T> List<T> listAll(Class<T> type) {
        return query(type, null, null, null);
    }

    /**
     * Rows matching a SQL where clause such as "district_id=?" or "application_id=? and file_for=?"
     * (column names are the snake_case field names), with its arguments; in id order, as a new
     * mutable ArrayList.
     */
    public static <T> List<T> find(Class<T> type, String whereClause, String... whereArgs) {
        return query(type, whereClause, whereArgs, null);
    }

    /** The row with the lowest id, or null when the table is empty. */
    public static <T> T first(Class<T> type) {
        List<T> list = query(type, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    // ------------------------------------------------------------------ saving

    private static void save(SugarContext sugar, SQLiteDatabase db, SugarRecord record,
                             List<SugarRecord> touched, List<Long> previousIds, Set<SugarRecord> inProgress)
            throws IllegalAccessException {
        if (!inProgress.add(record)) {
            return; // already being saved further up (a reference cycle)
        }
        Table table = ensureTable(sugar, db, record.getClass());
        ContentValues values = new ContentValues();
        for (Column column : table.columns) {
            Object value = column.field.get(record);
            if (value == null) {
                values.putNull(column.name);
                continue;
            }
            switch (column.kind) {
                case STRING:
                    values.put(column.name, (String) value);
                    break;
                case INTEGER:
                    values.put(column.name, ((Number) value).longValue());
                    break;
                case REAL:
                    values.put(column.name, ((Number) value).doubleValue());
                    break;
                case BOOLEAN:
                    values.put(column.name, ((Boolean) value) ? 1 : 0);
                    break;
                case RECORD: {
                    SugarRecord referenced = (SugarRecord) value;
                    if (referenced.id == null) {
                        save(sugar, db, referenced, touched, previousIds, inProgress);
                    }
                    if (referenced.id == null) {
                        values.putNull(column.name);
                    } else {
                        values.put(column.name, referenced.id);
                    }
                    break;
                }
                default:
                    values.put(column.name, String.valueOf(value));
                    break;
            }
        }
        if (record.id != null) {
            values.put(table.keyColumn, record.id);
        }
        long rowId = db.insertWithOnConflict(quote(table.name), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId == -1) {
            throw new IllegalStateException("Could not save a row of " + table.name);
        }
        touched.add(record);
        previousIds.add(record.id);
        record.id = rowId;
    }

    // ------------------------------------------------------------------ loading

    private static <T> List<T> query(Class<T> type, String whereClause, String[] whereArgs, String limit) {
        synchronized (SugarContext.LOCK) {
            SugarContext sugar = SugarContext.getSugarContext();
            SQLiteDatabase db = sugar.getDatabase();
            return load(sugar, db, type, whereClause, whereArgs, limit, 0);
        }
    }

    private static <T> List<T> load(SugarContext sugar, SQLiteDatabase db, Class<T> type, String whereClause,
                                    String[] whereArgs, String limit, int depth) {
        Table table = ensureTable(sugar, db, type);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table.name));
        if (whereClause != null && whereClause.trim().length() > 0) {
            sql.append(" WHERE ").append(whereClause);
        }
        sql.append(" ORDER BY ").append(quote(table.keyColumn)).append(" ASC");
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql.toString(), whereArgs);
        try {
            while (cursor.moveToNext()) {
                result.add(type.cast(fromCursor(sugar, db, table, cursor, depth)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static Object fromCursor(SugarContext sugar, SQLiteDatabase db, Table table, Cursor cursor, int depth) {
        SugarRecord record;
        try {
            record = (SugarRecord) table.constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + table.type.getName()
                    + ": it needs a no-argument constructor", e);
        }
        int keyIndex = cursor.getColumnIndex(table.keyColumn);
        record.id = cursor.isNull(keyIndex) ? null : cursor.getLong(keyIndex);
        for (Column column : table.columns) {
            int index = cursor.getColumnIndex(column.name);
            if (index < 0) {
                continue;
            }
            try {
                Object value = readValue(sugar, db, column, cursor, index, depth);
                if (value != null || !column.field.getType().isPrimitive()) {
                    column.field.set(record, value);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot set " + column.field, e);
            }
        }
        return record;
    }

    private static Object readValue(SugarContext sugar, SQLiteDatabase db, Column column, Cursor cursor,
                                    int index, int depth) {
        if (cursor.isNull(index)) {
            return null;
        }
        Class<?> t = column.field.getType();
        switch (column.kind) {
            case STRING:
                return cursor.getString(index);
            case INTEGER:
                if (t == Integer.class || t == int.class) {
                    return cursor.getInt(index);
                } else if (t == Long.class || t == long.class) {
                    return cursor.getLong(index);
                } else if (t == Short.class || t == short.class) {
                    return cursor.getShort(index);
                } else {
                    return (byte) cursor.getInt(index);
                }
            case REAL:
                if (t == Float.class || t == float.class) {
                    return cursor.getFloat(index);
                }
                return cursor.getDouble(index);
            case BOOLEAN: {
                String text = cursor.getString(index);
                return "1".equals(text) || "true".equalsIgnoreCase(text);
            }
            case RECORD: {
                if (depth >= MAX_REFERENCE_DEPTH) {
                    return null;
                }
                Table referenced = ensureTable(sugar, db, t);
                List<?> rows = load(sugar, db, t, quote(referenced.keyColumn) + "=?",
                        new String[]{String.valueOf(cursor.getLong(index))}, "1", depth + 1);
                return rows.isEmpty() ? null : rows.get(0);
            }
            default:
                // Real Sugar writes these as text but cannot read them back.
                return null;
        }
    }

    // ------------------------------------------------------------------ schema

    private enum Kind { STRING, INTEGER, REAL, BOOLEAN, RECORD, TEXT }

    private static final class Column {
        final Field field;
        final String name;
        final Kind kind;

        Column(Field field, String name, Kind kind) {
            this.field = field;
            this.name = name;
            this.kind = kind;
        }

        String sqlType() {
            switch (kind) {
                case INTEGER:
                case BOOLEAN:
                case RECORD:
                    return "INTEGER";
                case REAL:
                    return "REAL";
                default:
                    return "TEXT";
            }
        }
    }

    private static final class Table {
        final Class<?> type;
        final String name;
        final String keyColumn;
        final List<Column> columns;
        final Constructor<?> constructor;

        Table(Class<?> type, String name, String keyColumn, List<Column> columns, Constructor<?> constructor) {
            this.type = type;
            this.name = name;
            this.keyColumn = keyColumn;
            this.columns = columns;
            this.constructor = constructor;
        }
    }

    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<Class<?>, Table>();

    private static Table describe(Class<?> type) {
        Table table = TABLES.get(type);
        if (table != null) {
            return table;
        }
        if (!SugarRecord.class.isAssignableFrom(type) || type == SugarRecord.class) {
            throw new IllegalArgumentException(type.getName() + " does not extend SugarRecord");
        }
        // Superclass fields first, then the class's own.
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != SugarRecord.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        List<Column> columns = new ArrayList<Column>();
        Set<String> names = new HashSet<String>();
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                Kind kind = kindOf(field.getType());
                if (kind == null) {
                    continue; // lists, maps, arrays: not stored
                }
                String name = toSnakeCase(field.getName());
                if (!names.add(name)) {
                    continue; // a hidden field of the same name further up
                }
                field.setAccessible(true);
                columns.add(new Column(field, name, kind));
            }
        }
        String keyColumn = names.contains("id") ? "sugar_id" : "id";
        Constructor<?> constructor;
        try {
            constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
        table = new Table(type, toSnakeCase(type.getSimpleName()).toUpperCase(java.util.Locale.ROOT),
                keyColumn, columns, constructor);
        TABLES.put(type, table);
        return table;
    }

    private static Kind kindOf(Class<?> t) {
        if (t == String.class) {
            return Kind.STRING;
        }
        if (t == Integer.class || t == int.class || t == Long.class || t == long.class
                || t == Short.class || t == short.class || t == Byte.class || t == byte.class) {
            return Kind.INTEGER;
        }
        if (t == Double.class || t == double.class || t == Float.class || t == float.class) {
            return Kind.REAL;
        }
        if (t == Boolean.class || t == boolean.class) {
            return Kind.BOOLEAN;
        }
        if (SugarRecord.class.isAssignableFrom(t)) {
            return Kind.RECORD;
        }
        if (Collection.class.isAssignableFrom(t) || Map.class.isAssignableFrom(t) || t.isArray()) {
            return null;
        }
        return Kind.TEXT;
    }

    /** Creates the class's table if needed and adds any column it lacks. Call under LOCK. */
    private static Table ensureTable(SugarContext sugar, SQLiteDatabase db, Class<?> type) {
        Table table = describe(type);
        if (sugar.isTableReady(type)) {
            return table;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name))
                .append(" (").append(quote(table.keyColumn)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Column column : table.columns) {
            sql.append(", ").append(quote(column.name)).append(' ').append(column.sqlType());
        }
        sql.append(')');
        db.execSQL(sql.toString());

        Set<String> existing = new HashSet<String>();
        Cursor info = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
        try {
            int nameIndex = info.getColumnIndex("name");
            while (info.moveToNext()) {
                existing.add(info.getString(nameIndex).toLowerCase(java.util.Locale.ROOT));
            }
        } finally {
            info.close();
        }
        for (Column column : table.columns) {
            if (!existing.contains(column.name)) {
                db.execSQL("ALTER TABLE " + quote(table.name) + " ADD COLUMN " + quote(column.name)
                        + ' ' + column.sqlType());
            }
        }
        sugar.markTableReady(type);
        return table;
    }

    /** camelCase -> camel_case (applicationId -> application_id, districtIsBusiness -> district_is_business). */
    static String toSnakeCase(String name) {
        StringBuilder sb = new StringBuilder(name.length() + 8);
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0 && sb.length() > 0 && sb.charAt(sb.length() - 1) != '_') {
                    char prev = name.charAt(i - 1);
                    boolean nextIsLower = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
                    if (Character.isLowerCase(prev) || Character.isDigit(prev)
                            || (Character.isUpperCase(prev) && nextIsLower)) {
                        sb.append('_');
                    }
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String quote(String identifier) {
        return '"' + identifier + '"';
    }
}
