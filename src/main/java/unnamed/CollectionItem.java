/*
 * Adds setters for the three FormulaInfo fields, so FavoriteStore.getFavorites can fill one from a
 * favorite row.
 */
package unnamed;

/**
 * A formula as the detail screen and the favourites hold it: a FormulaInfo that can be filled in.
 */
public class CollectionItem extends FormulaInfo {

	public void setName_cn(String name_cn) {
		this.name_cn = name_cn;
	}

	public void setName_en(String name_en) {
		this.name_en = name_en;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
}
