/*
 * Robolectric tests of start-up: the main screen shows its menu, the first database upgrade loads
 * the shipped data while a second one leaves it alone, and repeated read and favourite marks share
 * one Tbl13 row.
 */
package com.cynolix.yueyufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	/**
	 * Returns the first column of the first result row, so it serves both count(*) queries and
	 * single-value lookups; the query must yield at least one row.
	 */
	static int count(ThisApp app, String sql) {
		Cursor c = app.getDatabase().getHelper().getReadableDatabase().rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void translateStartsWithItsMenu() {
		Translate t = Robolectric.buildActivity(Translate.class).setup().get();
		assertTrue(t.getApplication() instanceof ThisApp);
		assertEquals(t.getString(R.string.MainBtn1), ((Button) t.findViewById(R.id.MainBtn1)).getText().toString());
		assertEquals(t.getString(R.string.MainBtn8), ((Button) t.findViewById(R.id.MainBtn8)).getText().toString());
	}

	@Test
	public void freshInstallGetsShippedDataOnce() {
		ThisApp app = (ThisApp) RuntimeEnvironment.getApplication();
		assertEquals(0, count(app, "SELECT count(*) FROM Tbl01"));
		app.checkDbUpgrade();
		int words = count(app, "SELECT count(*) FROM Tbl01");
		assertTrue(words > 10);
		assertEquals(ThisApp.DATA_VERSION, app.getConfig().getDbVersion());
		app.getDatabase().execSql("DELETE FROM Tbl01 WHERE Fld02='~'");
		// The second upgrade does not reload: the deleted '~' row stays gone, so the count is one
		// less than after the first upgrade.
		app.checkDbUpgrade();
		assertEquals(words - 1, count(app, "SELECT count(*) FROM Tbl01"));
	}

	@Test
	public void statRowIsInsertedOnceThenUpdated() {
		ThisApp app = (ThisApp) RuntimeEnvironment.getApplication();
		app.checkDbUpgrade();
		SentenceDetailList list = app.getSentenceDetails();
		list.countByType("問候");
		// Read, favourite and unfavourite on row 0 must end in one Tbl13 row with Fld05 at 1 and
		// Fld04 back at 0.
		list.markRead(0);
		list.addFavorite(0);
		assertEquals("1", list.getFavorites(0));
		list.removeFavorite(0);
		String id = list.getValue(0, "ID");
		assertEquals(1, count(app, "SELECT count(*) FROM Tbl13 WHERE Fld01='Tbl03' AND Fld02=" + id));
		assertEquals(1, count(app, "SELECT Fld05 FROM Tbl13 WHERE Fld01='Tbl03' AND Fld02=" + id));
		assertEquals(0, count(app, "SELECT Fld04 FROM Tbl13 WHERE Fld01='Tbl03' AND Fld02=" + id));
		list.countByType("問候");
		assertEquals("0", list.getFavorites(0));
		assertEquals(1, Integer.parseInt(list.getValue(0, "Read")));
	}
}
