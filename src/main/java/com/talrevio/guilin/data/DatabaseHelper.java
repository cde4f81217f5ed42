/*
 * Owns the app's one SQLite database. getInstance gives a single helper, open fetches a writable
 * handle and keeps it, and the first open of a new database runs onCreate, which creates every
 * table in CREATE_TABLES and then bulk-loads the station rows. Callers go through query or
 * querySql, which both call run: a statement starting with select is read through a cursor,
 * anything else goes to execute and yields an empty list. The two differ only on failure, where
 * query throws CodedException and querySql logs and returns an empty list.
 */
package com.talrevio.guilin.data;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

/**
 * The app's SQLite database: the config table and the local caches of server data, plus the
 * train station table, whose rows are loaded from train_station.txt (beside this class) when
 * the database is created. Every row comes back as a String[] in the order of the select list.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "zhangwo.db";
	/**
	 * While onUpgrade is empty, raising this makes SQLiteOpenHelper call onUpgrade on existing
	 * databases, which creates no tables and loads no stations.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String STATION_FILE = "train_station.txt";

	/**
	 * onCreate runs these in array order. t_TrainStation must keep its five columns in the order
	 * loadStations inserts them.
	 */
	private static final String[] CREATE_TABLES = {
		"Create table t_SysConfig(Key TEXT, ConfigValue TEXT)",
		"Create table t_AdImages(ModuleID NUMERIC, InfoID NUMERIC, ClassID NUMERIC, ImgUrl TEXT)",
		"Create table t_CategoryInfo(CategoryID NUMERIC, CategoryName TEXT, ParentID NUMERIC, ModuleID NUMERIC, SectionAreaID TEXT)",
		"Create table t_CommonInfo(InfoID NUMERIC, ModuleID NUMERIC, ClassID NUMERIC, InfoTitle TEXT, SectionName TEXT, LogoUrl TEXT,"
				+ " Price NUMERIC, Star NUMERIC, Level NUMERIC, Address TEXT, GpsJD NUMERIC, GpsWD NUMERIC, UpdateTime NUMERIC, LevelDesc TEXT,"
				+ " ItemColor TEXT, InfoAuthor TEXT, InfoBrief TEXT, RecommendOrder NUMERIC, TopOrder NUMERIC, Discount TEXT)",
		"Create table t_DiscountInfo(DiscountID NUMERIC, ClassID NUMERIC, InfoID NUMERIC, Title TEXT, ShopName TEXT, GpsJD NUMERIC,"
				+ " GpsWD NUMERIC, UpdateTime NUMERIC, Detail TEXT, LastRemindTime NUMERIC, ModuleID NUMERIC)",
		"Create table t_PositionCoordinates(CityID NUMERIC, PosID NUMERIC, ParentPosID NUMERIC, PosName TEXT, GpsJD NUMERIC, GpsWD NUMERIC)",
		"Create table t_PublicInfo(InfoID NUMERIC, Title TEXT, Author TEXT, Detail TEXT, UpdateTime NUMERIC)",
		"Create table t_ScenicDetail(InfoID NUMERIC, InfoTitle TEXT, ClassName TEXT, ThumbUrl TEXT, Star NUMERIC, Level NUMERIC,"
				+ " Intro TEXT, GpsJD NUMERIC, GpsWD NUMERIC, UpdateTime NUMERIC, Price NUMERIC)",
		"Create table t_ScenicInfo(ScenicInfoID NUMERIC, ScenicName TEXT, GpsJD NUMERIC, GpsWD NUMERIC, InfoID NUMERIC)",
		"Create table t_SectionAreaInfo(SectionAreaID NUMERIC, SectionAreaName TEXT, ParentID NUMERIC)",
		"Create table t_TrainStation(name TEXT, pinyin TEXT, code TEXT, quanpin TEXT, ishotcity NUMERIC)"
	};

	private static DatabaseHelper instance = null;

	/**
	 * The handle open returns; it is fetched again only when null or closed.
	 */
	private SQLiteDatabase db;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The one helper of the app, bound to the application context.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// The given context is used only when getApplicationContext returns null.
			instance = new DatabaseHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	/**
	 * Opens the database, creating the tables on the first run.
	 */
	public synchronized SQLiteDatabase open() {
		if (db == null || !db.isOpen()) {
			db = getWritableDatabase();
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		for (int i = 0; i < CREATE_TABLES.length; i++) {
			database.execSQL(CREATE_TABLES[i]);
		}
		loadStations(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	/**
	 * Each line of the station file is name, pinyin initials, telegraph code, full pinyin and the
	 * hot-city flag, separated by tabs.
	 */
	private void loadStations(SQLiteDatabase database) {
		try {
			// The file is read from the classpath beside this class. When it cannot be found the
			// stream is null and the reader constructor throws; the catch logs it, and the station
			// table stays empty while the other tables still exist.
			InputStream is = DatabaseHelper.class.getResourceAsStream(STATION_FILE);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			// All inserts share one transaction. A failure part way ends it without
			// setTransactionSuccessful, so the rows already inserted are rolled back instead of
			// leaving a partial table.
			database.beginTransaction();
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					String[] fields = line.split("\t");
					// A line with fewer than five tab fields is skipped; a blank line splits into
					// one empty field, so it is skipped. Fields after the fifth are ignored.
					if (fields.length < 5) continue;
					database.execSQL("Insert into t_TrainStation(name,pinyin,code,quanpin,ishotcity) values(?,?,?,?,?)",
							new Object[] { fields[0], fields[1], fields[2], fields[3], fields[4] });
				}
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
				reader.close();
			}
		} catch (Exception e) {
			AppLogger.errorWithException("DatabaseHelper loadStations error", e);
		}
	}

	/**
	 * Runs the SQL with its arguments. A Select returns its rows; any other statement (Insert,
	 * Update, Delete) is executed and returns no rows.
	 */
	public List<String[]> query(String sql, String[] args) throws CodedException {
		try {
			return run(sql, args);
		} catch (Exception e) {
			// The SQL is appended after the cause's message, so the failing statement shows in the
			// error.
			throw new CodedException(e.getMessage() + ":" + sql, e);
		}
	}

	/**
	 * Same as query, but a failure is logged and gives an empty list.
	 */
	public List<String[]> querySql(String sql, String[] args) {
		try {
			return run(sql, args);
		} catch (Exception e) {
			AppLogger.errorWithException("DatabaseHelper querySql error:" + sql, e);
			return new ArrayList<String[]>();
		}
	}

	/**
	 * Executes a statement that returns no rows.
	 * @param database the database to run on; null means the app's own
	 */
	public void execute(String sql, String[] args, SQLiteDatabase database) {
		(database != null ? database : open()).execSQL(sql, args == null ? new Object[0] : args);
	}

	/**
	 * Another name for execute, with the same arguments and behaviour.
	 */
	public void execSql(String sql, String[] args, SQLiteDatabase database) {
		execute(sql, args, database);
	}

	private synchronized List<String[]> run(String sql, String[] args) {
		List<String[]> rows = new ArrayList<String[]>();
		// The check ignores case and leading spaces, so " SELECT name FROM t_TrainStation" returns
		// rows, while an Insert or Update goes to execute and returns the empty list.
		if (!sql.trim().toLowerCase().startsWith("select")) {
			execute(sql, args, null);
			return rows;
		}
		// args goes to rawQuery unchanged; a null array suits only a statement without
		// placeholders.
		Cursor cursor = open().rawQuery(sql, args);
		try {
			int columns = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				String[] row = new String[columns];
				for (int i = 0; i < columns; i++) {
					// Each column is read as text, and an SQL NULL comes back as null in the row.
					row[i] = cursor.getString(i);
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}
}
