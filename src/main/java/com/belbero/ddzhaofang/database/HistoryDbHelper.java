/*
 * Records viewed houses in a separate SQLite database with the same one-table layout as
 * CollectionDbHelper: HouseId as primary key plus HouseType. insertHistory adds a row, and
 * queryByType returns a Cursor, owned by the caller, that toHistoryMaps turns into a List of Maps.
 */
package com.belbero.ddzhaofang.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryDbHelper extends SQLiteOpenHelper {

	// 数据库名
	private static final String DATABASE_NAME = "db_ddzhaofind";
	// 数据库版本
	private static final int DATABASE_VERSION = 1;
	// 表名
	private static final String HISTORY_TABLE = "tb_history";
	
	private Cursor rawQueryByType(String[] args)
	{

		String sql = "SELECT * FROM " + HISTORY_TABLE + " WHERE HouseType=?";
		SQLiteDatabase db = getReadableDatabase();

		return db.rawQuery(sql, args);
	}

	public HistoryDbHelper(Context context) {
		// 第三个参数CursorFactory指定在执行查询时获得一个游标实例的工厂类,设置为null,代表使用系统默认的工厂类
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public long insertHistory(String houseId, String houseType)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("HouseId", houseId);
		values.put("HouseType", houseType);

		// A house already in history keeps its first row: the duplicate key makes insert return
		// -1, and the stored HouseType does not change.
		return db.insert(HISTORY_TABLE, null, values);
	}

	// 历史记录按房源类型查询
	public Cursor queryByType(String houseType)
	{
		
		return rawQueryByType(new String[] { houseType });
	}

	public List toHistoryMaps(Cursor cursor)
	{
		List result = new ArrayList();
		// An empty result gives an empty list, because moveToFirst leaves the cursor after the
		// last row.
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			Map map = new HashMap();

			map.put("HouseId", cursor.getString(cursor.getColumnIndex("HouseId")));
			map.put("HouseType", cursor.getString(cursor.getColumnIndex("HouseType")));
			result.add(map);
			cursor.moveToNext();

		}

		return result;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		android.util.Log.d("HistorySQLiteHelper", "DatabaseHelper onCreate");
		String sql = "CREATE TABLE " + HISTORY_TABLE + "(HouseId VARCHAR(30)  PRIMARY KEY, HouseType VARCHAR(20))";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops all history before recreating the empty table.
		String sql = "DROP TABLE IF EXISTS " + HISTORY_TABLE;
		db.execSQL(sql);
		onCreate(db);
	}
}
