// Stand-in for LitePal's ClusterQuery: the query built by DataSupport.where(...), with an
// optional order, run by find(Class).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] conditions;
    String orderBy;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Sets the ORDER BY clause, e.g. "createTime desc". */
    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    /** Runs the query against the table of {@code modelClass}. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, orderBy);
    }
}
