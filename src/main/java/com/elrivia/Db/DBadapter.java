/*
 * Serves the app's local SQLite database through the Android ContentProvider interface. The
 * database holds eight tables. Every query, update, insert and delete call first turns its URI
 * into a table name by stripping a fixed prefix, checks that name against the known tables, then
 * passes the call to one shared SQLiteDatabase handle. That handle is opened in onCreate. The
 * nested helper builds the schema and rebuilds it from scratch whenever the stored version
 * differs. The public string arrays give each table's column names, without the id column.
 */
package com.elrivia.Db;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

public class DBadapter extends ContentProvider {
	
	private static final String TAG = "DbAdapter";
	
	// プロバイダー名
	private static final String PROVIDER_NAME = "content://com.elrivia.db/";
	
	// データーベース
	private static final String DATABASE_NAME = "doctor.db";
	/**
	 * Raising this number makes onUpgrade run on the next open, which drops and recreates all
	 * eight tables, so every stored row is lost, including those in InputList.
	 */
	private static final int DATABASE_VERSION = 12;
	
	// データベース・テーブル
	private static final String DATABASE_TABLE1 = "DoctorList";
	private static final String DATABASE_TABLE2 = "HospitalList";
	private static final String DATABASE_TABLE3 = "HealthList";
	private static final String DATABASE_TABLE4 = "SurgeryList";
	private static final String DATABASE_TABLE5 = "InputList";
	private static final String DATABASE_TABLE6 = "BannerList";
	private static final String DATABASE_TABLE7 = "RecruitList";
	private static final String DATABASE_TABLE8 = "InsuranceList";
	/**
	 * getTable accepts only names in this array, so a new table must be added here as well as to
	 * onCreate and onUpgrade; otherwise every URI for it throws IllegalArgumentException.
	 */
	private static final String[] DATABASE_TABLES = {
		DATABASE_TABLE1, DATABASE_TABLE2, DATABASE_TABLE3, DATABASE_TABLE4,
		DATABASE_TABLE5, DATABASE_TABLE6, DATABASE_TABLE7, DATABASE_TABLE8
	};
	//医師リスト
	private static final String DATABASE_CREATE1 =
			"create table "+DATABASE_TABLE1+" (id integer primary key autoincrement," +
			"LOCAL1 varchar not null, LOCAL2 varchar not null, "+
			"HOSPITAL varchar not null, TREATMENT varchar not null, "+
			"NAME varchar not null, GRADUATE varchar not null, "+
			"PART1 varchar not null, PART2 varchar not null, "+
			"PART3 varchar not null, CANCER varchar not null, "+
			"WEB varchar not null, TEL varchar not null, "+
			"CAREER varchar not null, EBS varchar not null, "+
			"NOTICE varchar not null, ADDR varchar not null, "+
			"IMAGE varchar not null, LAT varchar not null, "+
			"LON varchar not null, DIST int null);";
	//病院リスト
	private static final String DATABASE_CREATE2 =
			"create table "+DATABASE_TABLE2+" (id integer primary key autoincrement," +
			"LOCAL1 varchar not null, LOCAL2 varchar not null, "+
			"LEVEL varchar not null, GRADE varchar not null, "+
			"HOSPITAL varchar not null, TEL varchar not null, "+
			"ADDR varchar not null, WEB varchar not null, "+
			"PART varchar not null, AREA varchar not null, "+
			"IMAGE varchar not null, LAT varchar not null, "+
			"LON varchar not null, DIST int null);";
	//健康インサイト
	private static final String DATABASE_CREATE3 =
			"create table "+DATABASE_TABLE3+" (id integer primary key autoincrement," +
			"NAME varchar not null, INFO1 varchar not null, "+
			"INFO2 varchar not null, INFO3 varchar not null, "+
			"INFO4 varchar not null, INFO5 varchar not null, "+
			"INFO6 varchar not null, AD varchar not null);";
	//手術費用詳細
	private static final String DATABASE_CREATE4 =
			"create table "+DATABASE_TABLE4+" (id integer primary key autoincrement," +
			"KIND varchar not null, NAME varchar not null, "+
			"AREA varchar not null, HOSPITAL varchar not null, "+
			"PRICE varchar not null);";
	//ユーザー入力情報
	private static final String DATABASE_CREATE5 =
			"create table "+DATABASE_TABLE5+" (id integer primary key autoincrement," +
			"KIND varchar not null, DATE varchar not null, "+
			"TIME varchar not null, VALUE1 varchar not null, "+
			"VALUE2 varchar not null);";
	//バナーリスト
	private static final String DATABASE_CREATE6 =
			"create table "+DATABASE_TABLE6+" (id integer primary key autoincrement," +
			"TITLE varchar not null, BANNER varchar not null, "+
			"CONTENT varchar not null);";
	//求人リスト
	private static final String DATABASE_CREATE7 =
			"create table "+DATABASE_TABLE7+" (id integer primary key autoincrement," +
			"TITLE varchar not null, CONTENT varchar not null, "+
			"DATE varchar not null, AD varchar not null);";
	//保険リスト
	private static final String DATABASE_CREATE8 =
			"create table "+DATABASE_TABLE8+" (id integer primary key autoincrement," +
			"TITLE varchar not null, CONTENT varchar not null, "+
			"DATE varchar not null, AD varchar not null);";
	public static Activity mActivity;
	
	//医師リスト
	public static String DoctorList[]={
		"LOCAL1","LOCAL2","HOSPITAL","TREATMENT","NAME","GRADUATE","PART1","PART2",
		"PART3","CANCER","WEB","TEL","CAREER","EBS","NOTICE","ADDR","IMAGE","LAT","LON",
		"DIST"
	};
	//病院リスト
	public static String HospitalList[]={
		"LOCAL1","LOCAL2","LEVEL","GRADE","HOSPITAL","TEL","ADDR","WEB","PART",
		"AREA","IMAGE","LAT","LON","DIST"
	};
	//健康インサイト
	public static String HealthList[]={
		"NAME","INFO1","INFO2","INFO3","INFO4","INFO5","INFO6","AD"
	};
	//手術費用詳細
	public static String SurgeryList[]={
		"KIND","NAME","AREA","HOSPITAL","PRICE"	
	};
	//ユーザー入力情報
	public static String InputList[]={
		"KIND","DATE","TIME","VALUE1","VALUE2"
	};
	//バナーリスト
	public static String BannerList[]={
		"TITLE","BANNER","CONTENT"
	};
	//求人リスト
	public static String RecruitList[]={
		"TITLE","CONTENT","DATE","AD"
	};
	//保険リスト
	public static String InsuranceList[]={
		"TITLE","CONTENT","DATE","AD"
	};

	/**
	 * SQLiteOpenHelper calls onCreate only when doctor.db does not yet exist, and calls onUpgrade
	 * when the stored version is lower than DATABASE_VERSION.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper{
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE1);
			db.execSQL(DATABASE_CREATE2);
			db.execSQL(DATABASE_CREATE3);
			db.execSQL(DATABASE_CREATE4);
			db.execSQL(DATABASE_CREATE5);
			db.execSQL(DATABASE_CREATE6);
			db.execSQL(DATABASE_CREATE7);
			db.execSQL(DATABASE_CREATE8);
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading db from version" + oldVersion + " to"
				+ newVersion + ", which will destroy all old data");
			
			// IF EXISTS keeps the drop from failing when an older database never had one of these
			// tables.
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE1);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE2);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE3);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE4);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE5);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE6);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE7);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE8);
			// Recreating through onCreate means the new schema is defined in one place, so the
			// fresh and upgraded paths stay identical.
			onCreate(db);
		}
	}

	// ---DBを読み込む---
	private SQLiteDatabase mDb;
    private DatabaseHelper mDbHelper;
	@Override
	public boolean onCreate() {
		mDbHelper = new DatabaseHelper(getContext());
		// Opening the database here can create or upgrade the file during provider startup, and
		// this single handle then serves every later call.
		mDb = mDbHelper.getWritableDatabase();
		
		return (mDb == null) ? false : true;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// groupBy and having are always null, so only plain filtered and sorted selects are
		// possible; a null projection returns every column, id included.
		return mDb.query(getTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		int count = mDb.update(getTable(uri), values, where, whereArgs);
		return count;
	}
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// An empty string is passed as the nullColumnHack; the new row id is discarded and callers
		// get null instead of a row URI.
		mDb.insert(getTable(uri), "", values);
		return null;
	}
	@Override
	public int delete(Uri uri, String whereClause, String[] whereArgs) {
		// A null whereClause makes SQLiteDatabase delete every row in the table.
		return mDb.delete(getTable(uri), whereClause, whereArgs);
	}
	// テーブル名はURIからプロバイダー名を除いた部分
	@Override
	public String getType(Uri uri) {
		return uri.toString().replace(PROVIDER_NAME, "");
	}
	private String getTable(Uri uri) {
		String table = getType(uri);
		for (String name : DATABASE_TABLES) {
			if (name.equals(table)) {
				return name;
			}
		}
		throw new IllegalArgumentException("Unknown URI: " + uri);
	}
}
