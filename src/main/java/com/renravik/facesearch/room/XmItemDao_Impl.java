/*
 * Stores and reads XmDevice rows through Room. The constructor builds three statement adapters
 * that hold the insert, delete and update SQL and bind an entity's fields to it, and each write
 * method wraps one adapter call in a transaction on the shared database. The query methods take a
 * query built by the caller, run it through DBUtil, and either turn rows into XmDevice objects
 * with cursorToXmDevice or read a single integer from the first row. Every public instance method
 * first asserts that it is not running inside a suspending transaction.
 */
package com.renravik.facesearch.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XmItemDao_Impl extends XmItemDao {
  /**
   * All three adapters are bound to this database, and every method opens its transactions and
   * cursors on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<XmDevice> __insertionAdapterOfXmDevice;

  private final EntityDeletionOrUpdateAdapter<XmDevice> __deletionAdapterOfXmDevice;

  private final EntityDeletionOrUpdateAdapter<XmDevice> __updateAdapterOfXmDevice;

  public XmItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfXmDevice = new EntityInsertionAdapter<XmDevice>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of an id of 0, so such an entity is inserted without an
        // explicit key; OR REPLACE makes SQLite delete any row that clashes on a unique constraint
        // and insert this one in its place.
        return "INSERT OR REPLACE INTO `XmDevice` (`id`,`deviceId`,`image`,`name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XmDevice value) {
        stmt.bindLong(1, value.getId());
        // Each nullable string column is bound as SQL NULL when its getter returns null, because
        // bindString does not accept null.
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
      }
    };
    this.__deletionAdapterOfXmDevice = new EntityDeletionOrUpdateAdapter<XmDevice>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so an entity with id 7 removes row 7 whatever its other fields
        // hold.
        return "DELETE FROM `XmDevice` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XmDevice value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfXmDevice = new EntityDeletionOrUpdateAdapter<XmDevice>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint clash and undoes its changes; the caller's
        // transaction then ends without being marked successful.
        return "UPDATE OR ABORT `XmDevice` SET `id` = ?,`deviceId` = ?,`image` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XmDevice value) {
        stmt.bindLong(1, value.getId());
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // The same id is bound again for the WHERE clause, so the row is found by the entity's id
        // and the SET of id rewrites it with the same value.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  private XmDevice cursorToXmDevice(Cursor cursor) {
    // getColumnIndex returns -1 for a column the query did not select, so partial projections
    // still map.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int  _cursorIndexOfDeviceId = cursor.getColumnIndex("deviceId");
    final int  _cursorIndexOfImage = cursor.getColumnIndex("image");
    final int  _cursorIndexOfName = cursor.getColumnIndex("name");
    final XmDevice _result = new XmDevice();
    final int _tmpId;
    // For a query selecting only id and name, deviceId and image are never set and keep whatever
    // the new XmDevice started with.
    if (_cursorIndexOfId != -1) {
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _result.setId(_tmpId);
    }
    final String _tmpDeviceId;
    if (_cursorIndexOfDeviceId != -1) {
      if (cursor.isNull(_cursorIndexOfDeviceId)) {
        _tmpDeviceId = null;
      } else {
        _tmpDeviceId = cursor.getString(_cursorIndexOfDeviceId);
      }
      _result.setDeviceId(_tmpDeviceId);
    }
    final String _tmpImage;
    if (_cursorIndexOfImage != -1) {
      if (cursor.isNull(_cursorIndexOfImage)) {
        _tmpImage = null;
      } else {
        _tmpImage = cursor.getString(_cursorIndexOfImage);
      }
      _result.setImage(_tmpImage);
    }
    final String _tmpName;
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _result.setName(_tmpName);
    }
    return _result;
  }

  /**
   * Every column is an int or a String, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(XmDevice xmDevice) {
    // Blocking transaction calls are refused while a coroutine-style transaction is active on this
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id of the inserted device.
      long _result = __insertionAdapterOfXmDevice.insertAndReturnId(xmDevice);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful was not reached because the insert threw, ending the
      // transaction rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(List<? extends XmDevice> xmDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields one row id per element, in the list's order, all inside one transaction so either
      // every row lands or none does.
      List<Long> _result = __insertionAdapterOfXmDevice.insertAndReturnIdsList(xmDevice);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(XmDevice... xmDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfXmDevice.insertAndReturnIdsArray(xmDevice);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(XmDevice... xm_item) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count is the sum of rows changed per entity; a device whose id has no row adds 0, so
      // updating three devices with one missing returns 2.
      _total += __updateAdapterOfXmDevice.handleMultiple(xm_item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(XmDevice xm_item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Nothing is returned, so a device with no matching row is silently a no-op.
      __deletionAdapterOfXmDevice.handle(xm_item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<XmDevice> doQueryByLimit(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs whatever SQL the caller built; any limit or order comes from that query.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount presizes the list; a query returning no rows yields an empty list, not null.
      final List<XmDevice> _result = new ArrayList<XmDevice>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final XmDevice _item;
        _item = cursorToXmDevice(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<XmDevice> doQueryByOrder(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Same row mapping as doQueryByLimit; only the passed query differs.
      final List<XmDevice> _result = new ArrayList<XmDevice>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final XmDevice _item;
        _item = cursorToXmDevice(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<XmDevice> doFindAll(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<XmDevice> _result = new ArrayList<XmDevice>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final XmDevice _item;
        _item = cursorToXmDevice(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public XmDevice doFind(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Only the first row is mapped; extra rows are ignored and no rows gives null.
      if(_cursor.moveToFirst()) {
        return cursorToXmDevice(_cursor);
      }
      return null;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int doDeleteByParams(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The result is whatever integer the first column of the first row holds.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int doDeleteAll(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // As in doDeleteByParams, a query producing no rows yields 0.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
