/*
 * Application subclass whose onCreate registers every table with one DbManager over yueyu.db and
 * creates its helper. It then builds one instance of each query and list object over that database
 * and hands the database to CloudVars. The getters return those single instances, so every screen
 * shares their state, such as the sentence list. checkDbUpgrade needs onCreate to have run, since
 * it uses config and database.
 */
package com.cynolix.yueyufree;

import android.app.Application;

import com.cynolix.db.DbManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The application: one database with every table, and one shared instance of each query and
 * helper the screens ask for.
 */
public final class ThisApp extends Application
{
	// Version of the shipped data in assets/data.sql; a lower stored DBVer installs it again.
	static final int DATA_VERSION = 1;
	private DbManager database;
	private Statistics appState;
	private WordSegmentList wordSegments;
	private SentenceDetailList sentenceDetails;
	private SentenceTypeList sentenceTypes;
	private SentenceCounter sentenceCounter;
	private WordStatusQuery wordStatus;
	private WordCountQuery wordCounter;
	private PointsRecordList transManager;
	private ReviewSentenceList noteManager;
	private SettingsQuery config;
	private WordLookupQuery wordLookup;
	private SpellSentenceQuery spellSentences;

	@Override
	public void onCreate()
	{
		super.onCreate();
		database = new DbManager(this, "yueyu.db");
		database.addTable(new WordTable());
		database.addTable(new HistoryTable());
		database.addTable(new BookmarkTable());
		database.addTable(new NoteTable());
		database.addTable(new DailyTable());
		database.addTable(new ExampleTable());
		database.addTable(new RecordTable());
		database.addTable(new FavoriteTable());
		database.addTable(new PendingTable());
		database.addTable(new SettingsTable());
		database.addTable(new StatTable());
		database.addTable(new ExtraTable());
		database.addTable(new PointsTable());
		// Order matters as written: tables are registered first, then the helper, and only then
		// the objects that query through it.
		database.createHelper();
		// Statistics holds only in-memory counters, so it takes no database.
		appState = new Statistics();
		wordSegments = new WordSegmentList(this);
		sentenceDetails = new SentenceDetailList(database);
		sentenceTypes = new SentenceTypeList(database);
		sentenceCounter = new SentenceCounter(database);
		wordStatus = new WordStatusQuery(database);
		wordCounter = new WordCountQuery(database);
		transManager = new PointsRecordList(database);
		noteManager = new ReviewSentenceList(database);
		config = new SettingsQuery(database);
		wordLookup = new WordLookupQuery(database);
		spellSentences = new SpellSentenceQuery(database);
		// CloudVars keeps the database in a static field; until this runs, getVar has no database
		// to query.
		CloudVars.init(database);
	}

	/**
	 * Installs the shipped data when the stored version is older than it. runSqlFile reads a
	 * file, so the asset is copied into the app's private files first.
	 */
	public final void checkDbUpgrade()
	{
		// With DATA_VERSION 1, a stored version of 0 installs the data, while a stored 1 or higher
		// returns at once.
		if (config.getDbVersion() >= DATA_VERSION) return;
		File sqlFile = new File(getFilesDir(), "data.sql");
		try
		{
			InputStream in = getAssets().open("data.sql");
			FileOutputStream out = new FileOutputStream(sqlFile);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
			out.close();
			in.close();
		}
		catch (Exception e)
		{
			// A failed copy returns before the version is written, so the next call tries the
			// install again.
			return;
		}
		database.runSqlFile(sqlFile.getPath());
		// The temporary copy is removed after running. The version is written only after
		// runSqlFile, so a run cut short leaves the old version stored.
		sqlFile.delete();
		// The version is stored as a string.
		config.setDbVersion(Integer.toString(DATA_VERSION));
	}

	public final DbManager getDatabase()
	{
		return database;
	}

	public final Statistics getAppState()
	{
		return appState;
	}

	public final WordSegmentList getWordSegments()
	{
		return wordSegments;
	}

	public final SentenceDetailList getSentenceDetails()
	{
		return sentenceDetails;
	}

	public final SentenceTypeList getSentenceTypes()
	{
		return sentenceTypes;
	}

	public final SentenceCounter getSentenceCounter()
	{
		return sentenceCounter;
	}

	public final WordStatusQuery getWordStatus()
	{
		return wordStatus;
	}

	public final WordCountQuery getWordCounter()
	{
		return wordCounter;
	}

	public final PointsRecordList getTransManager()
	{
		return transManager;
	}

	public final ReviewSentenceList getNoteManager()
	{
		return noteManager;
	}

	public final SettingsQuery getConfig()
	{
		return config;
	}

	public final WordLookupQuery getWordLookup()
	{
		return wordLookup;
	}

	public final SpellSentenceQuery getSpellSentences()
	{
		return spellSentences;
	}
}
