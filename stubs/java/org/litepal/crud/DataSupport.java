// Stands in for LitePal 1.6's org.litepal.crud.DataSupport: the base class of stored beans, with real SQLite
// save / findAll / deleteAll / updateAll and the where/select/order entry points of ClusterQuery.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.List;

public class DataSupport {

    /** The row id, 0 until saved. */
    long id;

    /** Inserts this object, or updates its row if it was saved before. */
    public boolean save() {
        try {
            Table table = Table.of(getClass());
            SQLiteDatabase db = table.db();
            // If a saved id has no row any more, this inserts a new row under a new id. LitePal
            // only updates the row of an object that has been saved.
            if (id > 0 && table.update(db, this, id) > 0) {
                return true;
            }
            id = table.insert(db, this);
            return id > 0;
        } catch (SQLException | IllegalStateException e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    /** Deletes the rows matching conditions (conditions[0] the where clause, the rest its ? values); all if none. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        Table table = Table.of(modelClass);
        SQLiteDatabase db = table.db();
        SQLiteStatement statement = db.compileStatement("DELETE FROM " + Table.quote(table.name) + table.where(conditions));
        try {
            Table.bindAll(statement, 1, Table.args(conditions));
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Sets the given columns on the rows matching conditions (as in deleteAll). */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        if (values.size() == 0) {
            return 0;
        }
        Table table = Table.of(modelClass);
        SQLiteDatabase db = table.db();
        StringBuilder sql = new StringBuilder("UPDATE ").append(Table.quote(table.name)).append(" SET ");
        Object[] newValues = new Object[values.size()];
        int i = 0;
        for (String key : values.keySet()) {
            sql.append(i > 0 ? ", " : "").append(Table.quote(key)).append(" = ?");
            newValues[i++] = values.get(key);
        }
        SQLiteStatement statement = db.compileStatement(sql.append(table.where(conditions)).toString());
        try {
            for (int j = 0; j < newValues.length; j++) {
                Table.bind(statement, j + 1, newValues[j]);
            }
            Table.bindAll(statement, newValues.length + 1, Table.args(conditions));
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery().select(columns);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }
}
