package com.gallabex.kamilion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    //defining table and the names of each data
    public static final String Database = "localdata.db";
    public static final String ratedtable = "rated";
    public static final String passtable = "pass";
    public static final String safetable = "safe";
    public static final String enginetable = "engine";
    public static final String bookmarktable = "bookmark";
    public static final String onsafetable = "onsafe";

    //taking to the database

    public DatabaseHelper(Context context) {
        super(context, Database, null, 1);
    }

    //creating a new database
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(" create table " + ratedtable + "(id integer primary key,content text)");
        db.execSQL(" create table " + passtable + "(id integer primary key,content text)");
        db.execSQL(" create table " + safetable + "(id integer primary key,content text)");
        db.execSQL(" create table " + enginetable + "(id integer primary key,content text)");
        db.execSQL(" create table " + bookmarktable + "(id integer primary key, title text, content text)");
        db.execSQL(" create table " + onsafetable + "(id integer primary key,content text)");

    }


    //when updating the database drop old data and create new one
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS " + ratedtable);
        db.execSQL(" DROP TABLE IF EXISTS " + passtable);
        db.execSQL(" DROP TABLE IF EXISTS " + safetable);
        db.execSQL(" DROP TABLE IF EXISTS " + enginetable);
        db.execSQL(" DROP TABLE IF EXISTS " + bookmarktable);
        db.execSQL(" DROP TABLE IF EXISTS " + onsafetable);
        onCreate(db);
    }

    //adding data to a table
    public boolean addData(String table, String title, String contents){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        //if table is bookmark
        if (table == "bookmark") {
            //just add it and return the result
            contentValues.put("content", contents);
            contentValues.put("title", title);
            long result = db.insert(table, null, contentValues);

            if (result == -1) {
                return false;
            } else {

                return true;
            }
        }
        else {
            //if not bookmark check if the table empty
            if (hascontent(table)) {
                updatedata(contents,table);
            }else{
            //if empty insert
            contentValues.put("content",contents);
            long result = db.insert(table,null,contentValues);
                if (result == -1) {
                    return false;
                } else {

                    return true;
                }
            }
        }
        return true;
    }

    //update a table
    public boolean updatedata(String newcontent,String table){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("content",newcontent);
        if (table !="bookmark"){
        db.update(table, contentValues,"id = 1 ",null);}
    return true;
    }
    //delete a row from a table
    public void erasedata(String id,String table){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(table,"id = ?" ,new String[]{id});

    }
    //get the cursor to the selected table
    public Cursor getDatas(String table){
        //opening the database and making new cursor for query
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + table,null);
        //returning the results
        return cursor;
    }
    //return data from table using the cursor
    public String getData(String table){
        //the next lines take all the data as lists and return the result when query
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor data = getDatas(table);
        while (data.moveToNext()){
            arrayList.add(data.getString(1));
        }
        data.close();

        String alldata = "";
        try {
            //try to return the data of the first row
            alldata = arrayList.get(0);
        }catch (Exception e){
            //if got error just return emty string
        }

        //returning the data

        return alldata;
    }

    //get the bookmark data as list
    public ArrayList<String> getdatalist(){
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor data = getDatas("bookmark");
        while (data.moveToNext()){
            arrayList.add(data.getString(1));
        }
        data.close();
        return arrayList;
    }
    //checking if the table is empty or not
    public boolean hascontent(String table){
        boolean ready;
        Cursor data = getDatas(table);
        if (data.getCount()>0){
            ready = true;
        }else {
            ready = false;
        }
        data.close();
        return ready;
    }


}
