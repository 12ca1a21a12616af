/*
 * Tests the translation screen, the spelling dictionary and the new-word history. It checks
 * per-character spellings, playback that colours the current word's spelling red and the others
 * blue, choosing among several readings, saving entries to Tbl05, and searching and deleting them.
 * Screens open through the main menu: the helper clicks a button and builds the activity from the
 * recorded intent. Input is typed into an EditText, its button is clicked and the main looper is
 * drained. Every sound is reported as 700 ms long, so advancing the looper clock by 700 ms moves
 * playback one word on.
 */
package com.cynolix.yueyufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cynolix.db.Table;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TransScreensTest {
	@Before
	public void sounds() {
		// Each clip lasts 700 ms with no preparation delay; the idleFor steps below are multiples
		// of this length.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(700, 0));
	}

	// Opens a screen through the main menu button, as the user does
	static <T extends Activity> T open(Class<T> type, int menuButton) {
		// Builds a fresh main screen on every call, and checks that the click started the expected
		// activity class before building it.
		Translate main = Robolectric.buildActivity(Translate.class).setup().get();
		main.findViewById(menuButton).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void enter(Activity a, int edit, String text, int button) {
		((EditText) a.findViewById(edit)).setText(text);
		a.findViewById(button).performClick();
		// Drains the main looper so posted list updates and saves have run before the caller
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static TextView cell(ListView list, int id) {
		// Reads only the first visible row; cells are found by their view IDs, such as tvWord01
		// for the second column.
		return (TextView) list.getChildAt(0).findViewById(id);
	}

	static int entries(Activity a) {
		return count(a, "SELECT count(*) FROM Tbl05");
	}

	static int count(Activity a, String sql) {
		return AppStartTest.count((ThisApp) a.getApplication(), sql);
	}

	@Test
	public void translatingShowsSpellingsAndPlaysBothInOrder() {
		Activity_Trans t = open(Activity_Trans.class, R.id.MainBtn1);
		enter(t, R.id.etTrans, "你好", R.id.btnTrans);
		ListView grid = (ListView) t.findViewById(R.id.lvTrans);
		assertEquals("你", cell(grid, R.id.tvWord00).getText().toString());
		assertEquals("nei5", cell(grid, R.id.tvSpell00).getText().toString());
		// Column 01 shows 好 with an asterisk added, and hou2 below it.
		assertEquals("好*", cell(grid, R.id.tvWord01).getText().toString());
		assertEquals("hou2", cell(grid, R.id.tvSpell01).getText().toString());
		t.findViewById(R.id.ibTransPlay).performClick();
		// Right after play starts, the first spelling is red and the next still blue.
		assertEquals(Color.RED, cell(grid, R.id.tvSpell00).getCurrentTextColor());
		assertEquals(Color.BLUE, cell(grid, R.id.tvSpell01).getCurrentTextColor());
		// One 700 ms clip later the red highlight has moved to the second word.
		shadowOf(Looper.getMainLooper()).idleFor(700, TimeUnit.MILLISECONDS);
		assertEquals(Color.RED, cell(grid, R.id.tvSpell01).getCurrentTextColor());
	}

	@Test
	public void playingHighlightsTheSpokenWordPastAnUnselectedReading() {
		// Kept with fewer readings than characters: each reading is shown, the first one selected
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Trans.class)
				.putExtra("Word", "好你").putExtra("Spell", "hou2");
		Activity_Trans t = Robolectric.buildActivity(Activity_Trans.class, intent).setup().get();
		ListView grid = (ListView) t.findViewById(R.id.lvTrans);
		// Column 01 holds hou3, a further reading of 好 that is shown but not selected.
		assertEquals("hou3", cell(grid, R.id.tvSpell01).getText().toString());
		t.findViewById(R.id.ibTransPlay).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(700, TimeUnit.MILLISECONDS);
		assertEquals(Color.BLUE, cell(grid, R.id.tvSpell01).getCurrentTextColor());
		// After one clip the red lands on column 02 and skips the unselected reading in column 01.
		assertEquals(Color.RED, cell(grid, R.id.tvSpell02).getCurrentTextColor());
	}

	@Test
	public void longTextScrolledToItsEndPlaysAndReplaysAfresh() {
		Activity_Trans t = open(Activity_Trans.class, R.id.MainBtn1);
		((EditText) t.findViewById(R.id.etTrans)).setText("你".repeat(101));
		t.findViewById(R.id.btnTrans).performClick();
		ListView grid = (ListView) t.findViewById(R.id.lvTrans);
		// Shows the last rows first, the end of the last one blank
		grid.setSelection(16);
		shadowOf(Looper.getMainLooper()).idle();
		t.findViewById(R.id.ibTransPlay).performClick();
		// 101 clips of 700 ms each, 70,700 ms, let the whole text play to its end.
		shadowOf(Looper.getMainLooper()).idleFor(101 * 700, TimeUnit.MILLISECONDS);
		// Playing again starts the shown words afresh: scrolled away and back, they are not red
		t.findViewById(R.id.ibTransPlay).performClick();
		grid.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		grid.setSelection(16);
		shadowOf(Looper.getMainLooper()).idle();
		TextView last = (TextView) grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.tvSpell00);
		// Tag 96 on row 16 means 16 × 6 cells come before it, so with 101 characters this last row
		// holds indexes 96 to 100.
		assertEquals(96, last.getTag());
		// Blue shows that the row rebuilt after scrolling did not keep the red from the earlier
		// playback.
		assertEquals(Color.BLUE, last.getCurrentTextColor());
	}

	@Test
	public void entryIdsStayUniqueWithinOneMillisecond() {
		Set<Long> ids = new HashSet<Long>();
		for (int i = 0; i < 1000; i++) {
			// 1000 calls in a tight loop, which the test name takes to fall within one
			// millisecond; each ID must still differ.
			assertTrue(ids.add(Table.nextUniqueId()));
		}
	}

	@Test
	public void choosingAnotherReadingChangesTheSpelling() {
		Activity_Trans t = open(Activity_Trans.class, R.id.MainBtn1);
		enter(t, R.id.etTrans, "好", R.id.btnTrans);
		ListView grid = (ListView) t.findViewById(R.id.lvTrans);
		cell(grid, R.id.tvWord00).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(t.getString(R.string.MsgSameTitle) + "好", shadowOf(dialog).getTitle().toString());
		// Item 1 is the second reading offered for 好.
		shadowOf(dialog).clickOnItem(1);
		assertEquals("hou3", cell(grid, R.id.tvSpell00).getText().toString());
		// With the second reading chosen, the player's start for word 0 is 3.
		assertEquals(3, t.player.getStart(0));
	}

	@Test
	public void unknownSpellingShowsTilde() {
		Activity_SpellDict d = open(Activity_SpellDict.class, R.id.MainBtn6);
		// The input is comma-separated spellings; one that is not known shows as a tilde.
		enter(d, R.id.etSpellDict, "hou3,xyz9", R.id.btnSpellDict);
		ListView grid = (ListView) d.findViewById(R.id.lvSpellDict);
		assertEquals("hou3", cell(grid, R.id.tvSpell00).getText().toString());
		assertEquals("~", cell(grid, R.id.tvSpell01).getText().toString());
	}

	@Test
	public void sameTextTwiceKeepsOneEntryAndEmptyInputChangesNothing() {
		Activity_Trans t = open(Activity_Trans.class, R.id.MainBtn1);
		enter(t, R.id.etTrans, "你好", R.id.btnTrans);
		enter(t, R.id.etTrans, "你好", R.id.btnTrans);
		enter(t, R.id.etTrans, "", R.id.btnTrans);
		// Two identical translations keep a single Tbl05 row, and empty input neither adds a row
		// nor clears the two words loaded into the player.
		assertEquals(1, entries(t));
		assertEquals(2, t.player.getCount());
	}

	@Test
	public void savedEntryIsFoundBySearchThenGoneAfterDelete() {
		Activity_Trans t = open(Activity_Trans.class, R.id.MainBtn1);
		enter(t, R.id.etTrans, "你好", R.id.btnTrans);
		enter(t, R.id.etTrans, "我", R.id.btnTrans);
		Activity_NewWordHistory h = open(Activity_NewWordHistory.class, R.id.MainBtn7);
		ListView list = (ListView) h.findViewById(R.id.lvNewWord);
		// Searching for 好 finds only the 你好 entry, whose spellings are shown joined by a comma.
		enter(h, R.id.etNewWordSearch, "好", R.id.btnNewWordSearch);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("nei5,hou2", cell(list, R.id.tvNewWordSpell).getText().toString());
		// A long press asks for confirmation, and the positive button deletes the entry.
		list.getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, count(h, "SELECT count(*) FROM Tbl05 WHERE Fld02='你好'"));
		// Only the 我 entry remains.
		assertEquals(1, entries(h));
	}

	@Test
	public void entryOpensBackWithTheChosenReading() {
		Activity_Trans t = open(Activity_Trans.class, R.id.MainBtn1);
		enter(t, R.id.etTrans, "好", R.id.btnTrans);
		ListView grid = (ListView) t.findViewById(R.id.lvTrans);
		cell(grid, R.id.tvWord00).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Plays once with hou3 selected before the history is opened.
		t.findViewById(R.id.ibTransPlay).performClick();
		Activity_NewWordHistory h = open(Activity_NewWordHistory.class, R.id.MainBtn7);
		ListView list = (ListView) h.findViewById(R.id.lvNewWord);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(h).getNextStartedActivity();
		Activity_Trans back = Robolectric.buildActivity(Activity_Trans.class, intent).setup().get();
		// Lets the screen opened from the history finish loading the entry.
		shadowOf(Looper.getMainLooper()).idle();
		grid = (ListView) back.findViewById(R.id.lvTrans);
		assertEquals("好", ((EditText) back.findViewById(R.id.etTrans)).getText().toString());
		assertEquals("hou3", cell(grid, R.id.tvSpell00).getText().toString());
		// Reopened from the history, the screen restores the text, the chosen reading and its
		// player start of 3.
		assertEquals(3, back.player.getStart(0));
	}
}
