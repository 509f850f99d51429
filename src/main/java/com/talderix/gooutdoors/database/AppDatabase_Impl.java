package com.talderix.gooutdoors.database;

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
import renririx.RenriRixDao;
import renririx.RenriRixDaoImpl;

/**
 * Holds the single RenriRixListPojo table; the schema text, identity hash and column check below
 * must change together.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so a thread reading it outside the lock sees a fully constructed DAO.
   */
  public volatile RenriRixDaoImpl _renriRixDaoImpl;

  @Override
  public final q1.b_2 d(h_2 configuration) {
    final w _openCallback = new w(configuration, new w.a_2() {
      @Override
      public final void a(r1.a_2 _db) {
        // This column list must match the entries checked in f, or the comparison there reports a
        // mismatch.
        _db.p("CREATE TABLE IF NOT EXISTS `RenriRixListPojo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `name` TEXT)");
        _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash; it must equal the first hash passed to the w
        // constructor below.
        _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3f33fd00f609ff06c24b7033bf56efa')");
      }

      @Override
      public final void b() {
        v_2 _database = AppDatabase_Impl.this;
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
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.i(_db);
        List<v_2.a_2> _callbacks = AppDatabase_Impl.this.f;
        if (_callbacks != null) {
          // Only null-checks each registered callback.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.f.get(_i).getClass();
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
        // Capacity 3 fits the three columns put below.
        final HashMap _columnsRenriRixListPojo = new HashMap<>(3);
        _columnsRenriRixListPojo.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsRenriRixListPojo.put("url", new d_2.a_2("url", "TEXT", false, 0, null, 1));
        _columnsRenriRixListPojo.put("name", new d_2.a_2("name", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysRenriRixListPojo = new HashSet<>(0);
        final HashSet _indicesRenriRixListPojo = new HashSet<>(0);
        final d_2 _infoRenriRixListPojo = new d_2("RenriRixListPojo", _columnsRenriRixListPojo, _foreignKeysRenriRixListPojo, _indicesRenriRixListPojo);
        final d_2 _existingRenriRixListPojo = d_2.a(_db, "RenriRixListPojo");
        // Any difference between the expected layout and the one read from the database yields a
        // false result carrying both descriptions.
        if (!_infoRenriRixListPojo.equals(_existingRenriRixListPojo)) {
          return new w.b_2(false, "RenriRixListPojo(com.talderix.gooutdoors.database.RenriRixListPojo).\n"
                  + " Expected:\n" + _infoRenriRixListPojo + "\n"
                  + " Found:\n" + _existingRenriRixListPojo);
        }
        return new w.b_2(true, null);
      }
    }, "f3f33fd00f609ff06c24b7033bf56efa", "0b8a72cb17f6d17c81e6dffd0d58527b");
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
    return new m_2(this, _shadowTablesMap, _viewTables, "RenriRixListPojo");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> g() {
    final HashMap _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(RenriRixDao.class, Collections.emptyList());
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

  @Override
  public final RenriRixDao getDao() {
    // Lock-free path once the DAO exists; the second check inside the lock keeps concurrent first
    // calls from creating two instances.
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
