// Stands in for LitePal 1.6's org.litepal.crud.ClusterQuery: a chained select/where/order/limit query.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    private String[] mColumns;
    private String[] mConditions;
    private String mOrderBy;
    private int mLimit = -1;

    ClusterQuery() {
    }

    public ClusterQuery select(String... columns) {
        mColumns = columns;
        return this;
    }

    /** conditions[0] is the where clause with ? marks, the rest are its values. */
    public ClusterQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        Table table = Table.of(modelClass);
        StringBuilder sql = new StringBuilder("SELECT ");
        if (mColumns == null || mColumns.length == 0) {
            sql.append('*');
        } else {
            boolean hasId = false;
            for (int i = 0; i < mColumns.length; i++) {
                sql.append(i > 0 ? ", " : "").append(table.quoteColumns(mColumns[i]));
                hasId |= mColumns[i].trim().equalsIgnoreCase("id");
            }
            if (!hasId) {
                sql.append(", \"id\"");
            }
        }
        sql.append(" FROM ").append(Table.quote(table.name)).append(table.where(mConditions));
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(table.quoteColumns(mOrderBy));
        }
        if (mLimit >= 0) {
            sql.append(" LIMIT ").append(mLimit);
        }
        List<T> rows = new ArrayList<>();
        Cursor cursor = table.db().rawQuery(sql.toString(), Table.args(mConditions));
        try {
            while (cursor.moveToNext()) {
                rows.add(modelClass.cast(table.read(cursor)));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
