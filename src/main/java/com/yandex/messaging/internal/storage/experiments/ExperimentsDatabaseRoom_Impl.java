package com.yandex.messaging.internal.storage.experiments;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ExperimentsDao;
import unnamed.ExperimentsDao_Impl;
import unnamed.h78;
import unnamed.iz2;
import unnamed.jmc;
import unnamed.mgc;
import unnamed.ogc;
import unnamed.s10;
import unnamed.uva;
import unnamed.wva;
import unnamed.zp2;

public final class ExperimentsDatabaseRoom_Impl extends ExperimentsDatabaseRoom {
    public volatile ExperimentsDao _experimentsDao;

    /**
     * Double-checked locking on the volatile field. At most one ExperimentsDao_Impl is created per
     * database.
     */
    @Override
    public ExperimentsDao getExperimentsDao() {
        ExperimentsDao dao;
        if (this._experimentsDao != null) {
            return this._experimentsDao;
        }
        synchronized (this) {
            if (this._experimentsDao == null) {
                this._experimentsDao = new ExperimentsDao_Impl(this);
            }
            dao = this._experimentsDao;
        }
        return dao;
    }

    @Override
    public void l0() {
        // Deletes every experiment row inside a transaction. Checkpoint and vacuum then run in
        // finally, so they happen even if the delete throws.
        super.i0();
        mgc db = super.t0().r2();
        try {
            super.k0();
            db.P("DELETE FROM `experiments`");
            super.J0();
        } finally {
            super.q0();
            // A FULL checkpoint copies the write-ahead log back into the main file, so VACUUM sees
            // the freed pages. The returned cursor is closed at once.
            db.u2("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside an open transaction. It runs only after q0, and only
            // when db.P2() is false.
            if (!db.P2()) {
                db.P("VACUUM");
            }
        }
    }

    @Override
    public androidx.room.InvalidationTracker o0() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Only the experiments table is tracked for invalidation.
        return new androidx.room.InvalidationTracker(this, hashMap, hashMap2, "experiments");
    }

    @Override
    public ogc p0(iz2 configuration) {
        wva openHelper = new wva(configuration, new wva.a(2) {
            @Override
            public void a(mgc db) {
                // AUTOINCREMENT keeps deleted ids from being reused. The unique index makes a
                // second row with the same name conflict.
                db.P("CREATE TABLE IF NOT EXISTS `experiments` (`experiment_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `data` TEXT)");
                db.P("CREATE UNIQUE INDEX IF NOT EXISTS `exp_unique_name` ON `experiments` (`name`)");
                db.P("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to wva below; a schema change means
                // updating both.
                db.P("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94dc76ae25cffbed09aad019db6ecbff')");
            }

            @Override
            public void e(mgc db) {
            }

            @Override
            public void f(mgc db) {
                zp2.a(db);
            }

            // Compares the on-disk experiments table, with its columns and unique index, to the
            // expected layout. A mismatch yields false with both descriptions.
            @Override
            public wva.b g(mgc db) {
                HashMap hashMap = new HashMap(3);
                hashMap.put("experiment_id", new jmc.a("experiment_id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new jmc.a("name", "TEXT", true, 0, null, 1));
                hashMap.put("data", new jmc.a("data", "TEXT", false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new jmc.d("exp_unique_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
                jmc expected = new jmc("experiments", hashMap, hashSet, hashSet2);
                jmc found = jmc.a(db, "experiments");
                if (expected.equals(found)) {
                    return new wva.b(true, null);
                }
                return new wva.b(false, "experiments(com.yandex.messaging.internal.storage.experiments.ExperimentEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            }

            @Override
            public void b(mgc db) {
                db.P("DROP TABLE IF EXISTS `experiments`");
                if (ExperimentsDatabaseRoom_Impl.this.h != null) {
                    int size = ExperimentsDatabaseRoom_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((uva.b) ExperimentsDatabaseRoom_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override
            public void c(mgc db) {
                if (ExperimentsDatabaseRoom_Impl.this.h != null) {
                    int size = ExperimentsDatabaseRoom_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((uva.b) ExperimentsDatabaseRoom_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override
            public void d(mgc db) {
                // Assigned before C0 and the entries of h run, so those already see this db.
                ExperimentsDatabaseRoom_Impl.this.a = db;
                ExperimentsDatabaseRoom_Impl.this.C0(db);
                if (ExperimentsDatabaseRoom_Impl.this.h != null) {
                    int size = ExperimentsDatabaseRoom_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((uva.b) ExperimentsDatabaseRoom_Impl.this.h.get(i)).c(db);
                    }
                }
            }
        }, "94dc76ae25cffbed09aad019db6ecbff", "bcc684f5ef708c2984fa0bfe9b46ddef");
        ogc.b helperConfiguration = ogc.b.a(configuration.b).c(configuration.c).b(openHelper).a();
        return configuration.a.a(helperConfiguration);
    }

    @Override
    public List<h78> r0(Map<Class<? extends s10>, s10> autoMigrationSpecs) {
        // No migrations are registered, so the list is empty.
        return Arrays.asList(new h78[0]);
    }

    @Override
    public Set<Class<? extends s10>> v0() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> w0() {
        HashMap hashMap = new HashMap();
        hashMap.put(ExperimentsDao.class, ExperimentsDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
