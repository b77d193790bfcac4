package com.renravik.facesearch.room;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Common DAO of one entity table: writes by entity, reads through raw queries. The table is named
 * after the entity class.
 */
public abstract class BaseDao<T> {

    public abstract long insert(T entity);

    public abstract List<Long> insert(List<? extends T> entities);

    public abstract long[] insert(T... entities);

    public abstract void delete(T entity);

    public abstract int update(T... entities);

    public abstract int doDeleteAll(SupportSQLiteQuery query);

    public abstract int doDeleteByParams(SupportSQLiteQuery query);

    public abstract T doFind(SupportSQLiteQuery query);

    public abstract List<T> doFindAll(SupportSQLiteQuery query);

    public abstract List<T> doQueryByLimit(SupportSQLiteQuery query);

    public abstract List<T> doQueryByOrder(SupportSQLiteQuery query);

    public List<T> findAll() {
        return doFindAll(new SimpleSQLiteQuery("select * from " + getTableName()));
    }

    /** The simple name of T, found on the first generic superclass of this DAO. */
    public String getTableName() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return ((Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0]).getSimpleName();
    }
}
