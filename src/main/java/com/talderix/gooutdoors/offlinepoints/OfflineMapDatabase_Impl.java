/*
 * Builds the SQLite open helper for a one-table Room database of map points and answers Room's
 * setup queries for it. createOpenHelper hands a version-1 delegate to a RoomOpenHelper. That
 * delegate creates or drops OfflineMapListPojo and stores the identity hash. On open it sets the
 * shared mDatabase field before starting the invalidation tracker, and during validation it
 * compares seven expected columns with the table actually on disk. createInvalidationTracker
 * watches that same table, and clearAllTables deletes its rows inside a transaction.
 */
package com.talderix.gooutdoors.offlinepoints;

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
import offlinemap.OfflineMapDao;

/**
 * No DAO accessor is declared here; the only DAO type referenced is OfflineMapDao, in the
 * type-converter map.
 */
public final class OfflineMapDatabase_Impl extends OfflineMapDatabase {
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version of the table created below.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Coordinates and event values are all stored as nullable TEXT, not numbers; only id is
        // typed INTEGER and forced non-null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineMapListPojo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customerId` TEXT, `longitude` TEXT, `latitude` TEXT, `environment` TEXT, `eventX` TEXT, `eventY` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash; it must equal the first hash passed to the RoomOpenHelper
        // constructor below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1bc55a1a9fe45028e19731be6ef72fd9')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Removes the data table only; room_master_table is kept.
        _db.execSQL("DROP TABLE IF EXISTS `OfflineMapListPojo`");
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        OfflineMapDatabase_Impl _database = OfflineMapDatabase_Impl.this;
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
        // Setting mDatabase first means the tracker started on the next line works on this same
        // open connection.
        OfflineMapDatabase_Impl.this.mDatabase = _db;
        OfflineMapDatabase_Impl.this.internalInitInvalidationTracker(_db);
        List<RoomDatabase.Callback> _callbacks = OfflineMapDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          // Only null-checks each registered callback.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            OfflineMapDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before migrations begin.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Seven expected columns: id as the non-null INTEGER key at position 1, and six nullable
        // TEXT columns. The map must match the CREATE statement in createAllTables column for
        // column.
        final HashMap _columnsOfflineMapListPojo = new HashMap<>(7);
        _columnsOfflineMapListPojo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsOfflineMapListPojo.put("customerId", new TableInfo.Column("customerId", "TEXT", false, 0, null, 1));
        _columnsOfflineMapListPojo.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
        _columnsOfflineMapListPojo.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
        _columnsOfflineMapListPojo.put("environment", new TableInfo.Column("environment", "TEXT", false, 0, null, 1));
        _columnsOfflineMapListPojo.put("eventX", new TableInfo.Column("eventX", "TEXT", false, 0, null, 1));
        _columnsOfflineMapListPojo.put("eventY", new TableInfo.Column("eventY", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysOfflineMapListPojo = new HashSet<>(0);
        final HashSet _indicesOfflineMapListPojo = new HashSet<>(0);
        final TableInfo _infoOfflineMapListPojo = new TableInfo("OfflineMapListPojo", _columnsOfflineMapListPojo, _foreignKeysOfflineMapListPojo, _indicesOfflineMapListPojo);
        final TableInfo _existingOfflineMapListPojo = TableInfo.read(_db, "OfflineMapListPojo");
        // Any mismatch in columns, types, nullability, key positions, foreign keys or indices
        // returns an invalid result listing both layouts, and Room will not open the database.
        if (!_infoOfflineMapListPojo.equals(_existingOfflineMapListPojo)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflineMapListPojo(com.talderix.gooutdoors.offlinepoints.OfflineMapListPojo).\n"
                  + " Expected:\n" + _infoOfflineMapListPojo + "\n"
                  + " Found:\n" + _existingOfflineMapListPojo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1bc55a1a9fe45028e19731be6ef72fd9", "58803ee3534bf506e78ac2b13df477ed");
    final Context _context = configuration.context;
    // A missing context fails here, before any helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    ((FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory).getClass();
    // The preceding cast throws ClassCastException unless the factory is a
    // FrameworkSQLiteOpenHelperFactory; the helper is given configuration.name and routes open,
    // create and migrate events to _openCallback.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(configuration.name).callback(_openCallback).build());
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap _shadowTablesMap = new HashMap<>(0);
    HashMap _viewTables = new HashMap<>(0);
    // With no shadow tables or views, change notifications cover OfflineMapListPojo alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OfflineMapListPojo");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap _typeConvertersMap = new HashMap<>();
    // OfflineMapDao needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(OfflineMapDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns an empty migration list, consistent with the empty spec set above.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final void clearAllTables() {
    // Refuses to run on the main thread unless main-thread queries were allowed, because the
    // delete is synchronous.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      // Rows go but the table and its AUTOINCREMENT counter stay, so ids keep rising after a
      // clear. The finally block ends the transaction either way, committing only if
      // setTransactionSuccessful was reached.
      _db.execSQL("DELETE FROM `OfflineMapListPojo`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }
}
