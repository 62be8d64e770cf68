/*
 * Robolectric tests for SQLiteDatabaseWrapper over a real SQLite file. setUp creates a table with
 * one column of each storage class and inserts two rows that differ only in name and level. query,
 * the typed argument binding of rawQuery, getPath and close are then checked against it. tearDown
 * closes the database only when a test has not already closed it through the wrapper.
 */
package sqlite.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import support.SimpleQuery;

@RunWith(RobolectricTestRunner.class)
public class SQLiteDatabaseWrapperTest {
    private File file;
    private SQLiteDatabase db;
    private SQLiteDatabaseWrapper wrapper;

    @Before
    public void setUp() {
        file = RuntimeEnvironment.getApplication().getDatabasePath("lamp.db");
        file.getParentFile().mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // One column per SQLite storage class (text, integer, real and blob), so binding each kind
        // of argument can be checked.
        db.execSQL("CREATE TABLE lamp (name TEXT, note TEXT, level INTEGER, ratio REAL, data BLOB)");
        // Both rows have a null note, ratio 2.5 and blob {1, 2}; only level (7 against 8) and name
        // tell them apart.
        insert("red", 7, 2.5, new byte[]{1, 2});
        insert("blue", 8, 2.5, new byte[]{1, 2});
        wrapper = new SQLiteDatabaseWrapper(db);
    }

    @After
    public void tearDown() {
        // givesThePathAndClosesTheDatabase has already closed it through the wrapper, and a second
        // close would be wrong there.
        if (db.isOpen()) {
            db.close();
        }
    }

    private void insert(String name, long level, double ratio, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.putNull("note");
        values.put("level", level);
        values.put("ratio", ratio);
        values.put("data", data);
        db.insert("lamp", null, values);
    }

    @Test
    public void plainQueryReturnsTheRows() {
        Cursor c = wrapper.query("SELECT name FROM lamp ORDER BY name");
        assertEquals(2, c.getCount());
        assertTrue(c.moveToFirst());
        assertEquals("blue", c.getString(0));
        c.close();
    }

    @Test
    public void rawQueryBindsEachArgumentAsWhatItIs() {
        // typeof on each placeholder reports the SQLite type that the Java argument was bound as.
        // IS ?1 with null matches the null notes, because IS treats two NULLs as equal, while
        // level = 7 alone keeps only the red row.
        Cursor c = wrapper.rawQuery(new SimpleQuery("SELECT name, typeof(?1), typeof(?2), typeof(?3),"
                + " typeof(?4), typeof(?5) FROM lamp WHERE note IS ?1 AND level = ?2"
                + " AND ratio = ?3 AND name = ?4 AND data = ?5",
                new Object[]{null, 7, 2.5f, "red", new byte[]{1, 2}}));
        assertEquals(1, c.getCount());
        assertTrue(c.moveToFirst());
        assertEquals("red", c.getString(0));
        String[] types = {"null", "integer", "real", "text", "blob"};
        for (int i = 0; i < types.length; i++) {
            // Column i + 1 holds the type of placeholder i + 1: null, integer, real, text and blob
            // in that order.
            assertEquals(types[i], c.getString(i + 1));
        }
        c.close();
    }

    @Test
    public void givesThePathAndClosesTheDatabase() {
        assertEquals(file.getPath(), wrapper.getPath());
        wrapper.close();
        // Closing the wrapper closes the SQLiteDatabase it was given.
        assertFalse(db.isOpen());
    }
}
