package com.renravik.facesearch.room;

import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.List;

public abstract class XmItemDao extends BaseDao<XmDevice> {

    @Override
    public List<XmDevice> findAll() {
        // Rows come back with the highest id first.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("select * from " + getTableName() + " ORDER BY id desc");
        return doFindAll(query);
    }

    public final XmDevice queryByDeviceId(int deviceId) {
        // The int is bound against a TEXT column. By SQLite's affinity rule it is compared as
        // text, so a stored "123" matches 123 but "0123" does not.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("select * from " + getTableName() + " where deviceId=?",
                new Object[]{deviceId});
        return doFind(query);
    }
}
