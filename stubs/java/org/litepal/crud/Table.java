// Part of the LitePal 1.6 stand-in (not a LitePal class): maps a DataSupport class to its SQLite table.
// Table = simple class name; columns = declared non-static fields (String TEXT; int/long/boolean/Date INTEGER;
// float/double REAL) plus "id" INTEGER PRIMARY KEY AUTOINCREMENT. Identifiers are always double-quoted.
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Table {

    private static final Map<Class<?>, Table> TABLES = new HashMap<>();
    private static final Set<String> CHECKED = new HashSet<>();
    private static SQLiteDatabase sCheckedDb;
    private static final Pattern TOKEN = Pattern.compile("\"[^\"]*\"|'[^']*'|[A-Za-z_][A-Za-z0-9_]*");

    final Class<?> type;
    final String name;
    /** The stored fields except an "id" field of the class itself (the base class keeps the id). */
    private final List<Field> fields = new ArrayList<>();
    /** Lower-case column name to field, including such an "id" field. */
    private final Map<String, Field> byColumn = new HashMap<>();

    static synchronized Table of(Class<?> type) {
        Table table = TABLES.get(type);
        if (table == null) {
            table = new Table(type);
            TABLES.put(type, table);
        }
        return table;
    }

    private Table(Class<?> type) {
        this.type = type;
        this.name = type.getSimpleName();
        for (Class<?> c = type; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                String key = lower(field.getName());
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null || byColumn.containsKey(key)) {
                    continue;
                }
                field.setAccessible(true);
                byColumn.put(key, field);
                if (!key.equals("id")) {
                    fields.add(field);
                }
            }
        }
    }

    private static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    /** The database, with this class's table created or given its missing columns on first use. */
    SQLiteDatabase db() {
        // The table is created or given its missing columns lazily, per class, the first time that
        // class is used on a database, and columns are only ever added. Real LitePal instead
        // creates the tables of the classes listed in litepal.xml when the database is opened, and
        // changes them when that file's version number goes up.
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (Table.class) {
            if (db != sCheckedDb) {
                CHECKED.clear();
                sCheckedDb = db;
            }
            if (!CHECKED.contains(name)) {
                createOrAlter(db);
                CHECKED.add(name);
            }
        }
        return db;
    }

    private void createOrAlter(SQLiteDatabase db) {
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(name) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                existing.add(lower(cursor.getString(nameIndex)));
            }
        } finally {
            cursor.close();
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(quote(name))
                    .append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields) {
                sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        } else {
            for (Field field : fields) {
                if (!existing.contains(lower(field.getName()))) {
                    db.execSQL("ALTER TABLE " + quote(name) + " ADD COLUMN " + quote(field.getName()) + " "
                            + sqlType(field.getType()));
                }
            }
        }
    }

    /** Double-quotes the words of a caller's where/order/select text that name a column (e.g. order, id). */
    String quoteColumns(String clause) {
        Matcher m = TOKEN.matcher(clause);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String token = m.group();
            char first = token.charAt(0);
            boolean column = first != '"' && first != '\'' && (byColumn.containsKey(lower(token)) || lower(token).equals("id"));
            m.appendReplacement(sb, Matcher.quoteReplacement(column ? quote(token) : token));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** " WHERE ..." from conditions[0], or "". */
    String where(String[] conditions) {
        return conditions == null || conditions.length == 0 || conditions[0] == null ? ""
                : " WHERE " + quoteColumns(conditions[0]);
    }

    /** The values after conditions[0]. */
    static String[] args(String[] conditions) {
        return conditions == null || conditions.length <= 1 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static void bind(SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Boolean) {
            program.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            program.bindLong(index, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            program.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            program.bindLong(index, ((Number) value).longValue());
        } else {
            program.bindString(index, value.toString());
        }
    }

    static void bindAll(SQLiteProgram program, int start, String[] args) {
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                bind(program, start + i, args[i]);
            }
        }
    }

    long insert(SQLiteDatabase db, DataSupport row) {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field field : fields) {
            if (columns.length() > 0) {
                columns.append(", ");
                marks.append(", ");
            }
            columns.append(quote(field.getName()));
            marks.append('?');
        }
        SQLiteStatement statement = db.compileStatement("INSERT INTO " + quote(name) + " (" + columns + ") VALUES (" + marks + ")");
        try {
            for (int i = 0; i < fields.size(); i++) {
                bind(statement, i + 1, get(fields.get(i), row));
            }
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    int update(SQLiteDatabase db, DataSupport row, long id) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(name)).append(" SET ");
        for (int i = 0; i < fields.size(); i++) {
            sql.append(i > 0 ? ", " : "").append(quote(fields.get(i).getName())).append(" = ?");
        }
        SQLiteStatement statement = db.compileStatement(sql.append(" WHERE \"id\" = ?").toString());
        try {
            for (int i = 0; i < fields.size(); i++) {
                bind(statement, i + 1, get(fields.get(i), row));
            }
            statement.bindLong(fields.size() + 1, id);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new instance (no-arg constructor) filled from the cursor's current row. */
    Object read(Cursor cursor) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object row = constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String column = lower(cursor.getColumnName(i));
                if (column.equals("id")) {
                    ((DataSupport) row).id = cursor.getLong(i);
                }
                Field field = byColumn.get(column);
                if (field != null) {
                    Object value = value(cursor, i, field.getType());
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(row, value);
                    }
                }
            }
            return row;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName() + " from its table", e);
        }
    }

    private static Object value(Cursor cursor, int i, Class<?> t) {
        if (cursor.isNull(i)) {
            return null;
        }
        if (t == String.class) {
            return cursor.getString(i);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return cursor.getShort(i);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(i) != 0;
        }
        if (t == Date.class) {
            return new Date(cursor.getLong(i));
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(i);
        }
        if (t == double.class || t == Double.class) {
            return cursor.getDouble(i);
        }
        String s = cursor.getString(i);
        return s.isEmpty() ? null : s.charAt(0);
    }
}
