/*
 * Reads and writes the favorite table, matched by class_name. Each method opens the database file
 * with FormulaStore.open and closes it in finally, so no connection is kept between calls.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites store: the favorite table of the formula database.
 */
public class FavoriteStore {

	/**
	 * The context is not kept; the database path comes from FormulaStore.
	 */
	public FavoriteStore(Context context) {
	}

	public boolean isFavorite(String className) {
		SQLiteDatabase db = FormulaStore.open();
		try {
			Cursor cursor = db.rawQuery("SELECT 1 FROM favorite WHERE class_name = ?", new String[] { className });
			// Any matching row counts as a favourite.
			boolean found = cursor.moveToFirst();
			cursor.close();
			return found;
		} finally {
			db.close();
		}
	}

	public void addFavorite(CollectionItem formula) {
		ContentValues values = new ContentValues();
		values.put("class_name", formula.getClass_name());
		values.put("name_cn", formula.getName_cn());
		values.put("name_en", formula.getName_en());
		SQLiteDatabase db = FormulaStore.open();
		try {
			// With CONFLICT_REPLACE, a row that clashes on a unique constraint is replaced instead
			// of the insert failing.
			db.insertWithOnConflict("favorite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} finally {
			db.close();
		}
	}

	public void removeFavorite(String className) {
		SQLiteDatabase db = FormulaStore.open();
		try {
			// Deleting a class name that is not in the table removes nothing and does not fail.
			db.delete("favorite", "class_name = ?", new String[] { className });
		} finally {
			db.close();
		}
	}

	/** The favourites, oldest first. */
	public List<CollectionItem> getFavorites() {
		List<CollectionItem> items = new ArrayList<CollectionItem>();
		SQLiteDatabase db = FormulaStore.open();
		try {
			// The column order here matches the setter indexes below.
			Cursor cursor = db.rawQuery("SELECT name_cn, name_en, class_name FROM favorite ORDER BY rowid", null);
			while (cursor.moveToNext()) {
				CollectionItem item = new CollectionItem();
				item.setName_cn(cursor.getString(0));
				item.setName_en(cursor.getString(1));
				item.setClass_name(cursor.getString(2));
				items.add(item);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return items;
	}

	/** The name column a language reads: 1 (name_en) for "en", else 0 (name_cn). */
	public int getIndex(String language) {
		// A null language gives 0, because equals is called on the literal.
		return "en".equals(language) ? 1 : 0;
	}
}
