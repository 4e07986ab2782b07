// Stand-in for LitePal (org.litepal), written for this app's calls only; not the real library.
package org.litepal;

import java.util.List;

/** Built by LitePal.where(...); order(...) takes an SQL ORDER BY list such as "type,lastTime desc". */
public class FluentQuery {
    private final String[] conditions;
    private String order;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, conditions, order);
    }
}
