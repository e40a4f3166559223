/*
 * Keeps a local SQLite table of user rows and maps them to and from BookRecord objects.
 * SQLiteOpenHelper creates the database on first access and calls onCreate, which builds the
 * table. Each write method opens a writable handle, runs one statement and closes it. The query
 * methods read through getReadableDatabase and build a new List on every call. Updates match rows
 * by member_id, and reads match by member_id or by username.
 */
package com.norvefen.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvefen.standard.res.model.BookRecord;

import java.util.ArrayList;
import java.util.List;

//本地管理数据库的工具类
public class UserDbHelper extends SQLiteOpenHelper{
	/**
	 * Holds only the handle passed to onCreate, which runs when the database file is first
	 * created; otherwise it stays null and close() does nothing.
	 */
	private SQLiteDatabase db;
 
	public UserDbHelper(Context context) {
		// Uses a fixed file name and schema version 1; raising the version makes SQLiteOpenHelper
		// call onUpgrade on existing installs.
		this(context, "StandardXunDian", null, 1);
	}

	public UserDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db = db;
		System.out.println("Create Database");
		// Because of "if not exists", calling createTable again on an existing database changes
		// nothing.
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVerion, int newVersion) {

	}

	//创建表
	public void createTable(SQLiteDatabase db){
		db.execSQL("create table if not exists user("
				+ "_id integer primary key autoincrement , "
				+ "username varchar(20), "
				+ "password varchar(20) , "
				+ "type integer , "
				+ "member_id integer , "
                + "leader_id varchar(50) , "
                + "realname varchar(20) , "
                + "auto integer , "
				+ "remember integer) ");
	}
	
	/**
	 * There is no uniqueness check, so inserting the same member twice leaves two rows and later
	 * reads return both. auto and remember are not set here; only updateAuto and updateRemember
	 * write them.
	 */
	public void insertUser(BookRecord user){
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
        values.put("password", user.getPassword());
        values.put("member_id", user.getMemberId());
        values.put("leader_id", user.getLeaderId());
        values.put("realname", user.getTruename());
        values.put("type", user.getMemberType());
		// The handle is closed after the single insert; the next getWritableDatabase call reopens
		// it.
		SQLiteDatabase db = this.getWritableDatabase();
		db.insert("user", null, values);
		db.close();
	}

	public void updateAuto(int auto, int memberId){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("auto", auto);
		// memberId is passed as a string bind argument; every row with that member_id is updated,
		// and none if nothing matches.
		db.update("user", values, "member_id=? ", new String[]{memberId+""});
		db.close();
	}
	
	//按会员ID返回用户数据
	public List getUsersByMemberId(int memberId){
		Cursor cursor = this.getReadableDatabase().query("user", 
				new String[]{"_id", "username" , "password" , "type" , "member_id", "realname", "leader_id" ,
						 "auto", "remember"},
				"member_id=?", new String[]{memberId+""}, null, null, null);
			List list = new ArrayList();
			while(cursor.moveToNext()){
				BookRecord	user = new BookRecord();
				// Appending "" turns a null username into the text "null" rather than null.
				user.setUsername(cursor.getString(cursor.getColumnIndex("username"))+"");
				user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
	    		user.setMemberType(cursor.getInt(cursor.getColumnIndex("type")));
				user.setMemberId(cursor.getInt(cursor.getColumnIndex("member_id")));
	    		user.setLeaderId(cursor.getInt(cursor.getColumnIndex("leader_id")));
				user.setTruename(cursor.getString(cursor.getColumnIndex("realname")));
				user.setRemember(cursor.getInt(cursor.getColumnIndex("remember")));
				user.setAuto(cursor.getInt(cursor.getColumnIndex("auto")));
	    		list.add(user);
			}
			cursor.close();
		return list;
	}

	public void updatePassword(String password, int memberId){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("password", password);
		db.update("user", values, "member_id=? ", new String[]{memberId+""});
		db.close();
	}
	
	//按用户名返回用户数据
	public List getUsersByUsername(String username){
		// Uses the same mapping as getUsersByMemberId but matches username exactly, so several
		// members sharing one username all come back.
		Cursor cursor = this.getReadableDatabase().query("user", 
				new String[]{"_id", "username" , "password" , "type" , "member_id", "leader_id", "realname", "auto", "remember"},
				"username=?", new String[]{username}, null, null, null);
		List list = new ArrayList();
			while(cursor.moveToNext()){
				BookRecord	user = new BookRecord();
				user.setUsername(cursor.getString(cursor.getColumnIndex("username"))+"");
				user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
	    		user.setMemberType(cursor.getInt(cursor.getColumnIndex("type")));
				user.setMemberId(cursor.getInt(cursor.getColumnIndex("member_id")));
	    		user.setLeaderId(cursor.getInt(cursor.getColumnIndex("leader_id")));
				user.setTruename(cursor.getString(cursor.getColumnIndex("realname")));
				user.setRemember(cursor.getInt(cursor.getColumnIndex("remember")));
				user.setAuto(cursor.getInt(cursor.getColumnIndex("auto")));
				list.add(user);
			}
			cursor.close();
		return list;
	}
	
	/**
	 * Rewrites the identity fields of every row with memberId; member_id, auto and remember keep
	 * their stored values.
	 */
	public void updateUser(int memberId, BookRecord user){
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("password", user.getPassword());
		values.put("realname", user.getTruename());
		values.put("leader_id", user.getLeaderId());
		values.put("type", user.getMemberType());
		SQLiteDatabase db = this.getWritableDatabase();
		db.update("user", values, "member_id=?", new String[]{memberId + ""});
		db.close();
	}

	public void updateRemember(int remember, int memberId){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("remember", remember);
		db.update("user", values, "member_id=? ", new String[]{memberId+""});
		db.close();
	}
	
	//关闭数据库
    public void close(){
    	if(db != null){
    		db.close();
    	}
    }
}
