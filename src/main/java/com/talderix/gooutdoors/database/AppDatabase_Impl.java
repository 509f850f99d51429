/*
 * Builds the SQLite open helper for a one-table Room database and supplies what Room asks for when
 * the database opens. createOpenHelper wraps a version-1 delegate in a RoomOpenHelper. That
 * delegate creates or drops the RenriRixListPojo table and records the identity hash in row 42. On
 * open it stores the connection in mDatabase and starts the invalidation tracker, and on
 * validation it checks the live columns against the expected ones. createInvalidationTracker
 * watches that same table, clearAllTables empties it, and getDao lazily builds one RenriRixDaoImpl
 * that every caller shares.
 */
package com.talderix.gooutdoors.database;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import renririx.RenriRixDao;
import renririx.RenriRixDaoImpl;

/**
 * Holds the single RenriRixListPojo table; the schema text, identity hash and column check below
 * must change together.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Assigned only under the lock in getDao; volatile so a thread that skips the lock still sees a
   * fully built DAO.
   */
  public volatile RenriRixDaoImpl _renriRixDaoImpl;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version this table layout belongs to.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT stops id values from being reused after deletes; url and name may hold
        // null, matching the notNull false flags in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RenriRixListPojo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash; it must equal the first hash passed to the RoomOpenHelper
        // constructor below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3f33fd00f609ff06c24b7033bf56efa')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `RenriRixListPojo`");
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        AppDatabase_Impl _database = AppDatabase_Impl.this;
        List<RoomDatabase.Callback> _callbacks = _database.mCallbacks;
        if (_callbacks != null) {
          // Only null-checks each registered callback.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _database.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the invalidation tracker starts, so the tracker and later
        // queries use this open connection.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          // Only null-checks each registered callback.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step so leftover FTS sync triggers are removed first.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout: id is a non-null INTEGER at primary-key position 1, while url and name
        // are nullable TEXT outside the key. Any change to the CREATE statement above must be
        // mirrored here.
        final HashMap _columnsRenriRixListPojo = new HashMap<>(3);
        _columnsRenriRixListPojo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRenriRixListPojo.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsRenriRixListPojo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysRenriRixListPojo = new HashSet<>(0);
        final HashSet _indicesRenriRixListPojo = new HashSet<>(0);
        final TableInfo _infoRenriRixListPojo = new TableInfo("RenriRixListPojo", _columnsRenriRixListPojo, _foreignKeysRenriRixListPojo, _indicesRenriRixListPojo);
        final TableInfo _existingRenriRixListPojo = TableInfo.read(_db, "RenriRixListPojo");
        // A difference in any column, type, nullability, key position, foreign key or index gives
        // an invalid result whose message prints both layouts, and Room then refuses to open the
        // database.
        if (!_infoRenriRixListPojo.equals(_existingRenriRixListPojo)) {
          return new RoomOpenHelper.ValidationResult(false, "RenriRixListPojo(com.talderix.gooutdoors.database.RenriRixListPojo).\n"
                  + " Expected:\n" + _infoRenriRixListPojo + "\n"
                  + " Found:\n" + _existingRenriRixListPojo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f3f33fd00f609ff06c24b7033bf56efa", "0b8a72cb17f6d17c81e6dffd0d58527b");
    final Context _context = configuration.context;
    // A null context throws before the factory is asked for a helper.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    ((FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory).getClass();
    // The cast just above throws unless the configured factory is a
    // FrameworkSQLiteOpenHelperFactory; the helper built here takes configuration.name and sends
    // its lifecycle calls to _openCallback.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(configuration.name).callback(_openCallback).build());
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so RenriRixListPojo is the only table watched for changes.
    final HashMap _shadowTablesMap = new HashMap<>(0);
    HashMap _viewTables = new HashMap<>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RenriRixListPojo");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap _typeConvertersMap = new HashMap<>();
    // The DAO needs no type converters, hence the empty list.
    _typeConvertersMap.put(RenriRixDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No migrations are supplied, matching the empty spec set above.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because the delete below
    // runs synchronously.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      // DELETE keeps the table and does not reset the AUTOINCREMENT counter, so after clearing
      // rows that reached id 10 the next insert gets 11. endTransaction in finally closes the
      // transaction even when the delete throws, and rows are kept unless setTransactionSuccessful
      // was reached.
      _db.execSQL("DELETE FROM `RenriRixListPojo`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public final RenriRixDao getDao() {
    // Double-checked locking: the unlocked read is the fast path, and the second check under the
    // lock stops two threads from each building a DAO.
    if (_renriRixDaoImpl != null) {
      return _renriRixDaoImpl;
    } else {
      synchronized(this) {
        if(_renriRixDaoImpl == null) {
          _renriRixDaoImpl = new RenriRixDaoImpl(this);
        }
        return _renriRixDaoImpl;
      }
    }
  }
}
