/*
 * Concrete Room database for schema version 2, holding the HmDevice and XmDevice tables.
 * createOpenHelper wires a RoomOpenHelper delegate into the framework SQLite helper. That delegate
 * creates, drops and checks both tables, stores the identity hash, and starts invalidation
 * tracking when the database opens. The invalidation tracker watches both tables. clearAllTables
 * empties them and compacts the file. The two DAO getters build their implementations lazily, once
 * per database object.
 */
package com.renravik.facesearch.room;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FaceDatabase_Impl extends FaceDatabase {
  // Created on first use by getBaseDao. The volatile keyword lets the unsynchronised first read
  // see a fully built DAO.
  private volatile ItemDao _itemDao;

  private volatile XmItemDao _xmItemDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed here is the schema version. RoomOpenHelper compares the hash stored in
    // room_master_table with the first hash argument given after this delegate to decide whether
    // the schema on disk matches.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HmDevice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` INTEGER NOT NULL, `image` TEXT, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `XmDevice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT, `image` TEXT, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. This literal must equal the first hash passed to
        // RoomOpenHelper, or later opens will see a mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a0b2bd65d0e17c64421f4594360b6fd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `HmDevice`");
        _db.execSQL("DROP TABLE IF EXISTS `XmDevice`");
        // Each registered callback is only checked for null; no method is called on it.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is set up before any callback
        // runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // drop leftover FTS content sync triggers before migrating
        final ArrayList<String> _triggers = new ArrayList<String>();
        // All trigger names are collected and the cursor is closed before any DROP runs, so no
        // trigger is removed while sqlite_master is still being read.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsHmDevice = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, affinity, not-null, primary-key position and default. Here id
        // is key position 1 and deviceId is INTEGER NOT NULL.
        _columnsHmDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHmDevice.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHmDevice.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHmDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHmDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHmDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHmDevice = new TableInfo("HmDevice", _columnsHmDevice, _foreignKeysHmDevice, _indicesHmDevice);
        final TableInfo _existingHmDevice = TableInfo.read(_db, "HmDevice");
        // TableInfo.read returns what the file really contains. A difference in any column,
        // foreign key or index fails validation with both descriptions, and RoomOpenHelper rejects
        // the open.
        if (!_infoHmDevice.equals(_existingHmDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "HmDevice(com.renravik.facesearch.room.HmDevice).\n"
                  + " Expected:\n" + _infoHmDevice + "\n"
                  + " Found:\n" + _existingHmDevice);
        }
        final HashMap<String, TableInfo.Column> _columnsXmDevice = new HashMap<String, TableInfo.Column>(4);
        _columnsXmDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // In XmDevice, deviceId is nullable TEXT, unlike the INTEGER NOT NULL column in HmDevice;
        // the two tables are validated separately.
        _columnsXmDevice.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXmDevice.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXmDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysXmDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesXmDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXmDevice = new TableInfo("XmDevice", _columnsXmDevice, _foreignKeysXmDevice, _indicesXmDevice);
        final TableInfo _existingXmDevice = TableInfo.read(_db, "XmDevice");
        if (!_infoXmDevice.equals(_existingXmDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "XmDevice(com.renravik.facesearch.room.XmDevice).\n"
                  + " Expected:\n" + _infoXmDevice + "\n"
                  + " Found:\n" + _existingXmDevice);
        }
        // A valid result is reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2a0b2bd65d0e17c64421f4594360b6fd", "cb7a90a682cb889bd5e67eb19878d9d3");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The cast works because FaceDatabase.create always supplies a
    // FrameworkSQLiteOpenHelperFactory; a configuration carrying another factory would throw
    // ClassCastException here.
    final FrameworkSQLiteOpenHelperFactory _factory = (FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = _factory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HmDevice","XmDevice");
  }

  @Override
  public void clearAllTables() {
    // Room's assertion fails if this is called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HmDevice`");
      _db.execSQL("DELETE FROM `XmDevice`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, writing WAL contents back into the main
      // file. VACUUM is skipped while a caller's outer transaction is still open, because SQLite
      // refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, so upgrades rely only on the MIGRATION_1_2 that FaceDatabase
    // registers.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both DAO classes report empty converter lists.
    _typeConvertersMap.put(ItemDao.class, com.renravik.facesearch.room.ItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(XmItemDao.class, XmItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ItemDao getBaseDao() {
    // Double-checked locking: the fast path returns without a lock, and the synchronised re-check
    // ensures only one ItemDao_Impl is ever built for this database.
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new com.renravik.facesearch.room.ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }

  @Override
  public XmItemDao getXmDao() {
    if (_xmItemDao != null) {
      return _xmItemDao;
    } else {
      synchronized(this) {
        if(_xmItemDao == null) {
          _xmItemDao = new XmItemDao_Impl(this);
        }
        return _xmItemDao;
      }
    }
  }
}
