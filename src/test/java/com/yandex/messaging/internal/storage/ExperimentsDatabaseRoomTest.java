/*
 * Exercises ExperimentsDatabaseRoom, opened through its companion's create on a file under the
 * app's database path. A second insert with an already stored name replaces the first, so names
 * stay unique, and null data reads back as null. flush empties the rows and closes the database. A
 * second flush leaves it closed without error, and reopening the same file shows no rows.
 */
package com.yandex.messaging.internal.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.yandex.messaging.internal.storage.experiments.ExperimentEntity;
import com.yandex.messaging.internal.storage.experiments.ExperimentsDatabaseRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExperimentsDatabaseRoomTest {

    /**
     * Each test passes its own file name, so the two tests never share rows.
     */
    private ExperimentsDatabaseRoom open(String name) {
        Context context = RuntimeEnvironment.getApplication();
        return ExperimentsDatabaseRoom.Companion.create(context, context.getDatabasePath(name));
    }

    @Test
    public void storesExperimentsOncePerNameAndReadsThemBack() {
        ExperimentsDatabaseRoom db = open("experiments-store.db");
        db.getExperimentsDao().insert(new ExperimentEntity("chat_folders", "{\"on\":false}"));
        db.getExperimentsDao().insert(new ExperimentEntity("voice_input", null));
        // Same name as the first insert: the row count stays at 2 and the later data wins.
        db.getExperimentsDao().insert(new ExperimentEntity("chat_folders", "{\"on\":true}"));

        List<ExperimentEntity> all = db.getExperimentsDao().getAll();
        assertEquals(2, all.size());
        assertEquals("{\"on\":true}", db.getExperimentsDao().findByName("chat_folders").getData());
        assertNull(db.getExperimentsDao().findByName("voice_input").getData());
        // An unknown name gives null rather than throwing.
        assertNull(db.getExperimentsDao().findByName("absent"));
        // Only checked to be positive once rows are written.
        assertTrue(db.getDatabaseSize() > 0);
        db.close();
    }

    @Test
    public void flushWipesTheRowsAndClosesOnlyOnce() {
        ExperimentsDatabaseRoom db = open("experiments-flush.db");
        db.getExperimentsDao().insert(new ExperimentEntity("chat_folders", "1"));
        // The file is taken before flush so that the same path can be reopened afterwards.
        File file = db.getDatabaseFile();
        db.flush();
        assertFalse(db.isOpen());
        // initialized stays true after flush even though isOpen is now false.
        assertTrue(db.initialized);
        db.flush();
        assertFalse(db.isOpen());

        ExperimentsDatabaseRoom reopened = ExperimentsDatabaseRoom.Companion.create(RuntimeEnvironment.getApplication(), file);
        assertTrue(reopened.getExperimentsDao().getAll().isEmpty());
        reopened.close();
    }
}
