/*
 * Checks that a fresh Database starts with an empty movements table and an existing categories
 * table, then writes one movement through writeMovement and reads every stored column back through
 * getCursor.
 */
package mic.app.gastosdiarios.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database opens, creates its tables, and a movement written through it reads back. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Test
    public void writesAMovementAndReadsItBack() {
        Database database = new Database(RuntimeEnvironment.getApplication());
        // The movements table must start empty, or the count of one asserted below would not hold.
        assertTrue(database.isTableEmpty("table_movements"));
        assertTrue(database.isTableExists("table_categories"));

        // The amount goes in as the text "12.5" and is read back below as a double, and the date
        // "14/12/2026" is expected back as month 12 and year 2026 in their own columns.
        database.writeMovement(0, "Cash", "Food", "12.5", "-", "lunch", "14/12/2026", "13:05",
                "20261214130500", "", "", true, false);

        assertFalse(database.isTableEmpty("table_movements"));
        // try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor cursor = database.getCursor("SELECT * FROM table_movements")) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Cash", cursor.getString(cursor.getColumnIndexOrThrow(Database.FIELD_ACCOUNT)));
            assertEquals("Food", cursor.getString(cursor.getColumnIndexOrThrow(Database.FIELD_CATEGORY)));
            assertEquals(12.5, cursor.getDouble(cursor.getColumnIndexOrThrow(Database.FIELD_AMOUNT)), 0);
            assertEquals("-", cursor.getString(cursor.getColumnIndexOrThrow(Database.FIELD_SIGN)));
            assertEquals("lunch", cursor.getString(cursor.getColumnIndexOrThrow(Database.FIELD_DETAIL)));
            assertEquals(12, cursor.getInt(cursor.getColumnIndexOrThrow(Database.FIELD_MONTH)));
            assertEquals(2026, cursor.getInt(cursor.getColumnIndexOrThrow(Database.FIELD_YEAR)));
        }
    }
}
