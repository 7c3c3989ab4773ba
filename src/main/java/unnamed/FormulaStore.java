/*
 * Answers every formula and category query from the unpacked database file. Each query opens the
 * file read-write through open, reads a cursor into plain objects and closes the database in
 * finally. queryAll, search and queryByClassId share FORMULA_COLUMNS and queryFormulas, which maps
 * the three selected columns onto FormulaInfo. getGroups builds the two-level category tree.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The formula store: the database that DatabaseInitTask unpacks from assets.
 */
public class FormulaStore {

	/** The zip in assets/ that holds the database. */
	public static final String ZIP_FILE = "medcalcs.zip";

	/** Where the database lies once unpacked (the zip's entry is data/medcalcs.db). */
	public static final String DB_FILE = StoragePaths.ROOT_DIR + "/medcalcs.db";

	/**
	 * Ends with a space, so the clauses appended after it stay separate words.
	 */
	private static final String FORMULA_COLUMNS = "SELECT f.name_cn, f.name_en, f.class_name FROM formula f ";

	/**
	 * The context is not kept; the database path is fixed.
	 */
	public FormulaStore(Context context) {
	}

	/**
	 * Package-private so FavoriteStore and DaoHelper can use it as well. openDatabase throws if
	 * the file has not been unpacked yet.
	 */
	static SQLiteDatabase open() {
		return SQLiteDatabase.openDatabase(DB_FILE, null, SQLiteDatabase.OPEN_READWRITE);
	}

	/** All formulas, by class name. */
	public List<FormulaInfo> queryAll() {
		// No arguments are bound, so queryFormulas gets an empty args array.
		return queryFormulas(FORMULA_COLUMNS + "ORDER BY f.class_name");
	}

	/** The formulas whose Chinese or English name holds the text. */
	public List<FormulaInfo> search(String text) {
		// The text is bound as a parameter rather than pasted into the SQL, but % and _ inside it
		// still act as LIKE wildcards; for example, ab becomes %ab% and matches xaby.
		String pattern = "%" + text + "%";
		return queryFormulas(FORMULA_COLUMNS + "WHERE f.name_cn LIKE ? OR f.name_en LIKE ? ORDER BY f.class_name",
				pattern, pattern);
	}

	/** The formulas of one child category. */
	public List<FormulaInfo> queryByClassId(Integer classId) {
		// Only formulas with a formula_classify row for this id are listed; the id is bound as
		// text.
		return queryFormulas(FORMULA_COLUMNS + "JOIN formula_classify c ON c.class_name = f.class_name "
				+ "WHERE c.classify_id = ? ORDER BY f.class_name", String.valueOf(classId));
	}

	/** The matching formulas as list rows: the Chinese name as text. */
	public List<ResultItem> getValues(String key) {
		// Only the Chinese name is set; every other field of the row keeps its default.
		List<ResultItem> items = new ArrayList<ResultItem>();
		for (FormulaInfo info : search(key)) {
			ResultItem item = new ResultItem();
			item.text = info.getName_cn();
			items.add(item);
		}
		return items;
	}

	/** The category groups, each with its child categories. */
	public List<ClassifyGroup> getGroups() {
		List<ClassifyGroup> groups = new ArrayList<ClassifyGroup>();
		SQLiteDatabase db = open();
		try {
			// Ordering by parent_id puts the top-level rows (parent 0) before child rows with
			// positive parent ids, so every group exists before its children are attached.
			Cursor cursor = db.rawQuery("SELECT id, parent_id, name_cn, name_en FROM classify ORDER BY parent_id, id", null);
			while (cursor.moveToNext()) {
				ClassifyGroup item = new ClassifyGroup(cursor.getInt(0), cursor.getString(2), cursor.getString(3));
				int parentId = cursor.getInt(1);
				if (parentId == 0) {
					groups.add(item);
				} else {
					// A child whose parent is not a top-level group is dropped, so children of
					// children are never nested.
					for (ClassifyGroup group : groups) {
						if (group.getId() == parentId) {
							group.getChildren().add(item);
						}
					}
				}
			}
			cursor.close();
		} finally {
			db.close();
		}
		return groups;
	}

	/**
	 * args may be empty, as it is for queryAll.
	 */
	private List<FormulaInfo> queryFormulas(String sql, String... args) {
		List<FormulaInfo> formulas = new ArrayList<FormulaInfo>();
		SQLiteDatabase db = open();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				FormulaInfo info = new FormulaInfo();
				info.name_cn = cursor.getString(0);
				info.name_en = cursor.getString(1);
				info.class_name = cursor.getString(2);
				formulas.add(info);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return formulas;
	}
}
