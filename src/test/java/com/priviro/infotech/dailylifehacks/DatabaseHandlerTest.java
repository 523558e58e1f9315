/*
 * Checks DatabaseHandler under Robolectric against a fresh app database: it is empty at first,
 * then it counts rows and selects them by category in insertion order, and after its stored schema
 * version is rewound to 3 a new handler finds no rows.
 */
package com.priviro.infotech.dailylifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.priviro.infotech.dailylifehacks.model.Hacks;
import com.priviro.infotech.dailylifehacks.utils.DatabaseHandler;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * Also used by MainActivityTest to seed rows; the id is never set here.
     */
    static void addHack(DatabaseHandler db, String category, String text) {
        Hacks hacks = new Hacks();
        hacks.setCategory(category);
        hacks.setHacks(text);
        db.addHack(hacks);
    }

    @Test
    public void storesCountsAndSelectsByCategoryAndUpgradeEmptiesIt() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHandler db = new DatabaseHandler(context);
        // checkdb is false on the empty store and true once rows exist.
        assertFalse(db.checkdb());

        addHack(db, "Health", "first");
        addHack(db, "Tech", "other");
        addHack(db, "Health", "second");
        assertTrue(db.checkdb());
        assertEquals(3, db.getHacksCount());

        List<Hacks> health = db.getHacksBySelectedCategory("Health");
        assertEquals(2, health.size());
        // Rows of one category come back in the order they were added, and the 'Tech' row is left
        // out.
        assertEquals("first", health.get(0).getHacks());
        assertEquals("Health", health.get(0).getCategory());
        assertEquals("second", health.get(1).getHacks());
        assertTrue(db.getHacksBySelectedCategory("Unknown").isEmpty());

        // Writing version 3 into the open file and then closing it makes the next handler see an
        // older schema, so its upgrade path runs and the count drops to 0.
        db.getWritableDatabase().setVersion(3);
        db.close();
        assertEquals(0, new DatabaseHandler(context).getHacksCount());
    }
}
