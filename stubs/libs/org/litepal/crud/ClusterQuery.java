// Stands in for the LitePal ORM (org.litepal), which no Maven registry serves: the query that
// DataSupport.where(...) starts. Associated models are not stored, so eager finds equal lazy ones.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Only order, limit, offset and the finds are offered; LitePal's ClusterQuery also has select and
 * aggregate calls such as count and max.
 */
public class ClusterQuery {
    private final String[] conditions;
    private String order;
    private int limit;
    private int offset;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(DataSupport.quote(DataSupport.table(modelClass)));
        String where = DataSupport.clause(modelClass, conditions);
        if (where != null) sql.append(" WHERE ").append(where);
        if (order != null) sql.append(" ORDER BY ").append(order);
        if (limit > 0 || offset > 0) sql.append(" LIMIT ").append(limit > 0 ? limit : -1).append(" OFFSET ").append(offset);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = DataSupport.db(modelClass).rawQuery(sql.toString(), DataSupport.args(conditions))) {
            while (cursor.moveToNext()) list.add(DataSupport.read(modelClass, cursor));
        }
        return list;
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return find(modelClass);
    }

    public <T> T findFirst(Class<T> modelClass) {
        int saved = limit;
        limit = 1;
        List<T> list = find(modelClass);
        limit = saved;
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        return findFirst(modelClass);
    }
}
