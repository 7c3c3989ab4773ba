/*
 * Plain record of a formula row, filled by FormulaStore.queryFormulas. The fields are protected,
 * so CollectionItem's setters and the store in the same package can set them.
 */
package unnamed;

/**
 * A formula of the database: its Chinese and English names and the class of its calculator.
 */
public class FormulaInfo {

	protected String name_cn;
	protected String name_en;
	protected String class_name;

	public String getName_cn() {
		return name_cn;
	}

	public String getName_en() {
		return name_en;
	}

	public String getClass_name() {
		return class_name;
	}
}
