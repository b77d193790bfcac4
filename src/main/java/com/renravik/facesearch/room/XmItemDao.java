/*
 * Raw-SQL XmDevice queries over BaseDao's table name: findAll sorts newest row id first, and
 * queryByDeviceId binds the text device id and hands the query to doFind.
 */
package com.renravik.facesearch.room;

import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.List;

public abstract class XmItemDao extends BaseDao<XmDevice> {

    @Override
    public List<XmDevice> findAll() {
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("select * from " + getTableName() + " ORDER BY id desc");
        return doFindAll(query);
    }

    public final XmDevice queryByDeviceId(String deviceId) {
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("select * from " + getTableName() + " where deviceId=?",
                new Object[]{deviceId});
        return doFind(query);
    }
}
