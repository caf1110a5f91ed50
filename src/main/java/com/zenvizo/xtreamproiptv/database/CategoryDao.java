/*
 * Opens the SQLite file categories.db at schema version 1 and creates the categories table on
 * first use. It offers a delete by id and a read by type; each call opens the database and closes
 * it again through try-with-resources.
 */
package com.zenvizo.xtreamproiptv.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvizo.xtreamproiptv.models.CategoryModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * The app's database: one table of categories, each with an id, a name and a content type.
 */
public final class CategoryDao extends SQLiteOpenHelper {

    public CategoryDao(@NotNull Context context) {
        super(context, "categories.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE categories (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, type TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final void deleteCategory(int id) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // Deleting an id that is not stored removes no row and raises no error.
            db.delete("categories", "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * The categories stored for the type, in the order they were stored.
     */
    @NotNull
    public final ArrayList<CategoryModel> getCategories(@NotNull String type) {
        // A type with no rows gives an empty list, never null.
        ArrayList<CategoryModel> list = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT id, name FROM categories WHERE type = ? ORDER BY id", new String[]{type})) {
            while (cursor.moveToNext()) {
                // Columns are read by position, in the order id, name from the SELECT.
                list.add(new CategoryModel(cursor.getInt(0), cursor.getString(1)));
            }
        }
        return list;
    }
}
