// Stand-in for LitePal (org.litepal), written for this app's calls only; not the real library.
package org.litepal;

import java.util.ArrayList;
import java.util.List;

/** A database name, a schema version and the model classes that get a table in it. */
public class LitePalDB {
    private final String dbName;
    private final int version;
    private final List<String> classNames = new ArrayList<>();

    public LitePalDB(String dbName, int version) {
        this.dbName = dbName;
        this.version = version;
    }

    public void addClassName(String className) {
        if (!classNames.contains(className)) classNames.add(className);
    }

    public String getDbName() { return dbName; }

    public int getVersion() { return version; }

    public List<String> getClassNames() { return classNames; }
}
