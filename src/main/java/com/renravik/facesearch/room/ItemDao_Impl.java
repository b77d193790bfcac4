/*
 * Runs HmDevice reads and writes against the shared RoomDatabase. Each write goes through one of
 * three statement adapters inside its own transaction. Each read runs a caller-built
 * SupportSQLiteQuery through DBUtil and maps the rows with cursorToHmDevice. The abstract ItemDao
 * supplies the query text, and this class only executes it and converts the results.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDao_Impl extends ItemDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<HmDevice> __insertionAdapterOfHmDevice;

  private final EntityDeletionOrUpdateAdapter<HmDevice> __deletionAdapterOfHmDevice;

  private final EntityDeletionOrUpdateAdapter<HmDevice> __updateAdapterOfHmDevice;

  public ItemDao_Impl(RoomDatabase database) {
    this.db = database;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh AUTOINCREMENT key. For
    // example, id 0 inserts a new row, while id 5 replaces the existing row 5 because of OR
    // REPLACE.
    this.__insertionAdapterOfHmDevice = new EntityInsertionAdapter<HmDevice>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HmDevice` (`id`,`deviceId`,`image`,`name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HmDevice value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getDeviceId());
        if (value.getImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getImage());
        }
        if (value.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getName());
        }
      }
    };
    // Rows are matched on id alone; the other fields of the entity play no part in the delete.
    this.__deletionAdapterOfHmDevice = new EntityDeletionOrUpdateAdapter<HmDevice>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HmDevice` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HmDevice value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHmDevice = new EntityDeletionOrUpdateAdapter<HmDevice>(database) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value and as the WHERE key, so the key stays the same.
        // OR ABORT makes a constraint failure roll back this statement.
        return "UPDATE OR ABORT `HmDevice` SET `id` = ?,`deviceId` = ?,`image` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HmDevice value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getDeviceId());
        if (value.getImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getImage());
        }
        if (value.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getName());
        }
        statement.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(final HmDevice entity) {
    // Each write first asserts it is not inside a suspending transaction. If the adapter throws,
    // setTransactionSuccessful is never reached, and endTransaction in finally rolls the write
    // back.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      final long _result = this.__insertionAdapterOfHmDevice.insertAndReturnId(entity);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends HmDevice> entities) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Returns one row id per entity, in the order of the input list.
      final List<Long> _result = this.__insertionAdapterOfHmDevice.insertAndReturnIdsList(entities);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public long[] insert(final HmDevice... entities) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      final long[] _result = this.__insertionAdapterOfHmDevice.insertAndReturnIdsArray(entities);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(final HmDevice entity) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__deletionAdapterOfHmDevice.handle(entity);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public int update(final HmDevice... entities) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Returns how many rows the UPDATE statements changed in total; an entity whose id matches
      // no row adds 0.
      int total = this.__updateAdapterOfHmDevice.handleMultiple(entities);
      this.db.setTransactionSuccessful();
      return total;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public int doDeleteAll(final SupportSQLiteQuery query) {
    this.db.assertNotSuspendingTransaction();
    // Runs whatever statement the caller built and reads column 0 of the first row as an int. The
    // result is 0 when the query returns no rows.
    final Cursor _cursor = DBUtil.query(this.db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
  public int doDeleteByParams(final SupportSQLiteQuery query) {
    this.db.assertNotSuspendingTransaction();
    // Same handling as doDeleteAll: the first cell of the result is the value, or 0 when the query
    // returns no rows.
    final Cursor _cursor = DBUtil.query(this.db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
  public HmDevice doFind(final SupportSQLiteQuery query) {
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, query, false, null);
    try {
      final HmDevice _result;
      // Only the first row is mapped, so a query matching several rows returns the first one in
      // the query's order; an empty result gives null.
      if (_cursor.moveToFirst()) {
        _result = cursorToHmDevice(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<HmDevice> doFindAll(final SupportSQLiteQuery query) {
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, query, false, null);
    try {
      // The list is sized to the cursor's row count so it does not grow while rows are added.
      final List<HmDevice> _result = new ArrayList<HmDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HmDevice _item = cursorToHmDevice(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<HmDevice> doQueryByLimit(final SupportSQLiteQuery query) {
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, query, false, null);
    try {
      // Maps the rows exactly as doFindAll does; the limit itself must already be in the caller's
      // query.
      final List<HmDevice> _result = new ArrayList<HmDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HmDevice _item = cursorToHmDevice(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<HmDevice> doQueryByOrder(final SupportSQLiteQuery query) {
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, query, false, null);
    try {
      // The ordering comes entirely from the query's own ORDER BY; rows are kept in cursor order.
      final List<HmDevice> _result = new ArrayList<HmDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HmDevice _item = cursorToHmDevice(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private HmDevice cursorToHmDevice(final Cursor cursor) {
    // getColumnIndex returns -1 for a column the query did not select. Such fields keep HmDevice's
    // default values, so partial projections still map.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfDeviceId = cursor.getColumnIndex("deviceId");
    final int _cursorIndexOfImage = cursor.getColumnIndex("image");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final HmDevice _entity = new HmDevice();
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfDeviceId != -1) {
      _entity.setDeviceId(cursor.getInt(_cursorIndexOfDeviceId));
    }
    if (_cursorIndexOfImage != -1) {
      final String _tmpImage;
      // The isNull check keeps an SQL NULL as a Java null instead of reading it as a string.
      if (cursor.isNull(_cursorIndexOfImage)) {
        _tmpImage = null;
      } else {
        _tmpImage = cursor.getString(_cursorIndexOfImage);
      }
      _entity.setImage(_tmpImage);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _entity.setName(_tmpName);
    }
    return _entity;
  }

  // HmDevice needs no type converters, so this list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
