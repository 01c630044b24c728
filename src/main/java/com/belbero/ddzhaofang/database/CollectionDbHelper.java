/*
 * Keeps collected houses in a one-table SQLite database where each row pairs HouseId, the primary
 * key, with a HouseType. Callers insert and delete by id, query by type or by id and type, and
 * turn a returned Cursor into a List of Maps with toCollectionMaps. Values are bound through ?
 * placeholders, and the caller owns each returned Cursor.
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

public class CollectionDbHelper extends SQLiteOpenHelper
{



	// 数据库名
	private static final String DATABASE_NAME = "db_ddzhaofindcollection";
	// 数据库版本
	private static final int DATABASE_VERSION = 1;
	// 表名
	private static final String COLLECTION_TABLE = "tb_collection";
	
	private Cursor rawQueryByIdAndType(String[] args)
	{
		android.util.Log.d("CollectionSQLiteHelper", "DatabaseHelper queryByIDAndType");

		// Used by queryByIdAndType, so a non-empty cursor means that house is already stored under
		// that type.
		String sql = "SELECT * FROM " + COLLECTION_TABLE + " WHERE HouseId=? AND HouseType=?";
		SQLiteDatabase db = getReadableDatabase();

		return db.rawQuery(sql, args);
	}

	private Cursor rawQueryByType(String[] args)
	{

		String sql = "SELECT * FROM " + COLLECTION_TABLE + " WHERE HouseType=?";
		SQLiteDatabase db = getReadableDatabase();

		return db.rawQuery(sql, args);
	}

	public CollectionDbHelper(Context context)
	{
		// 第三个参数CursorFactory指定在执行查询时获得一个游标实例的工厂类,设置为null,代表使用系统默认的工厂类
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public long insertCollection(String houseId, String houseType)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("HouseId", houseId);
		values.put("HouseType", houseType);

		// HouseId is the primary key, so inserting an id that already exists fails and insert
		// returns -1 instead of a row id.
		return db.insert(COLLECTION_TABLE, null, values);
	}

	// 收藏按收藏类型查询
	public Cursor queryByType(String houseType)
	{
		
		return rawQueryByType(new String[] { houseType });
	}

	public List toCollectionMaps(Cursor cursor)
	{
		List result = new ArrayList();
		// On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped and
		// an empty list comes back.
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

	// 收藏按收藏id和收藏类型查询
	public Cursor queryByIdAndType(String houseId, String houseType)
	{
		return rawQueryByIdAndType(new String[] { houseId, houseType });
	}

	// 收藏删除
	public void deleteById(String id)
	{
		SQLiteDatabase db = getWritableDatabase();
		// Matches only HouseId, which is unique, so no type is needed to remove the entry.
		db.delete(COLLECTION_TABLE, "HouseId = ?", new String[] { id });
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		android.util.Log.d("CollectionSQLiteHelper", "DatabaseHelper onCreate");
		String sql = "CREATE TABLE " + COLLECTION_TABLE + "(HouseId VARCHAR(30)  PRIMARY KEY, HouseType VARCHAR(20))";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Dropping the table discards every collected house whenever the version rises.
		String sql = "DROP TABLE IF EXISTS " + COLLECTION_TABLE;
		db.execSQL(sql);
		onCreate(db);
	}

}
