package com.talderix.gooutdoors.offlinepoints;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.callbacks.h_2;
import app.callbacks.m_2;
import app.callbacks.v_2;
import app.callbacks.w;
import n1.c_2;
import n1.d_2;
import offlinemap.OfflineMapDao;

/**
 * Holds the single OfflineMapListPojo table; the CREATE statement, identity hash and column check
 * below must change together.
 */
public final class OfflineMapDatabase_Impl extends OfflineMapDatabase {
  @Override
  public final q1.b_2 d(h_2 configuration) {
    final w _openCallback = new w(configuration, new w.a_2() {
      @Override
      public final void a(r1.a_2 _db) {
        // Every column except id is nullable TEXT, coordinates included; f expects exactly these
        // seven.
        _db.p("CREATE TABLE IF NOT EXISTS `OfflineMapListPojo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customerId` TEXT, `longitude` TEXT, `latitude` TEXT, `environment` TEXT, `eventX` TEXT, `eventY` TEXT)");
        _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash; it must equal the first hash passed to the w
        // constructor below.
        _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1bc55a1a9fe45028e19731be6ef72fd9')");
      }

      @Override
      public final void b() {
        v_2 _database = OfflineMapDatabase_Impl.this;
        List<v_2.a_2> _callbacks = _database.f;
        if (_callbacks != null) {
          // Only null-checks each registered callback.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _database.f.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c(r1.a_2 _db) {
        OfflineMapDatabase_Impl.this.a = _db;
        OfflineMapDatabase_Impl.this.i(_db);
        List<v_2.a_2> _callbacks = OfflineMapDatabase_Impl.this.f;
        if (_callbacks != null) {
          // Only null-checks each registered callback.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            OfflineMapDatabase_Impl.this.f.get(_i).getClass();
          }
        }
      }

      @Override
      public final void d() {
      }

      @Override
      public final void e(r1.a_2 _db) {
        c_2.a(_db);
      }

      @Override
      public final w.b_2 f(r1.a_2 _db) {
        // Capacity 7 fits the seven columns put below, one per column of the CREATE TABLE.
        final HashMap _columnsOfflineMapListPojo = new HashMap<>(7);
        _columnsOfflineMapListPojo.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsOfflineMapListPojo.put("customerId", new d_2.a_2("customerId", "TEXT", false, 0, null, 1));
        _columnsOfflineMapListPojo.put("longitude", new d_2.a_2("longitude", "TEXT", false, 0, null, 1));
        _columnsOfflineMapListPojo.put("latitude", new d_2.a_2("latitude", "TEXT", false, 0, null, 1));
        _columnsOfflineMapListPojo.put("environment", new d_2.a_2("environment", "TEXT", false, 0, null, 1));
        _columnsOfflineMapListPojo.put("eventX", new d_2.a_2("eventX", "TEXT", false, 0, null, 1));
        _columnsOfflineMapListPojo.put("eventY", new d_2.a_2("eventY", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysOfflineMapListPojo = new HashSet<>(0);
        final HashSet _indicesOfflineMapListPojo = new HashSet<>(0);
        final d_2 _infoOfflineMapListPojo = new d_2("OfflineMapListPojo", _columnsOfflineMapListPojo, _foreignKeysOfflineMapListPojo, _indicesOfflineMapListPojo);
        final d_2 _existingOfflineMapListPojo = d_2.a(_db, "OfflineMapListPojo");
        // A column added, renamed or retyped on either side makes this comparison fail and returns
        // false with the expected and found layouts.
        if (!_infoOfflineMapListPojo.equals(_existingOfflineMapListPojo)) {
          return new w.b_2(false, "OfflineMapListPojo(com.talderix.gooutdoors.offlinepoints.OfflineMapListPojo).\n"
                  + " Expected:\n" + _infoOfflineMapListPojo + "\n"
                  + " Found:\n" + _existingOfflineMapListPojo);
        }
        // Success carries no message.
        return new w.b_2(true, null);
      }
    }, "1bc55a1a9fe45028e19731be6ef72fd9", "58803ee3534bf506e78ac2b13df477ed");
    final Context _context = configuration.b;
    // Fails before anything is built when the configuration lacks a context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    ((r1.c_2) configuration.a).getClass();
    return new r1.b_2(_context, configuration.c, _openCallback, false);
  }

  @Override
  public final m_2 c() {
    final HashMap _shadowTablesMap = new HashMap<>(0);
    HashMap _viewTables = new HashMap<>(0);
    // The table name passed here must stay in step with the CREATE statement.
    return new m_2(this, _shadowTablesMap, _viewTables, "OfflineMapListPojo");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> g() {
    final HashMap _typeConvertersMap = new HashMap<>();
    // Keyed by OfflineMapDao with an empty converter list.
    _typeConvertersMap.put(OfflineMapDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends m1.a_2>> f() {
    return new HashSet<>();
  }

  @Override
  public final List e() {
    return Arrays.asList(new m1.b_2[0]);
  }
}
