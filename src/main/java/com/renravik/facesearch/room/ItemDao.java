/*
 * Raw-SQL HmDevice queries over BaseDao's table name: findAll sorts by deviceId descending, and
 * queryByDeviceId binds the id and returns doFind's first match, or null.
 */
package com.renravik.facesearch.room;

import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.List;

public abstract class ItemDao extends BaseDao<HmDevice> {

    @Override
    public List<HmDevice> findAll() {
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("select * from " + getTableName() + " ORDER BY deviceId desc");
        return doFindAll(query);
    }

    public final HmDevice queryByDeviceId(int deviceId) {
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("select * from " + getTableName() + " where deviceId=?",
                new Object[]{deviceId});
        return doFind(query);
    }
}
