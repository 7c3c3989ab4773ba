/*
 * A category node built by FormulaStore.getGroups: top-level rows become groups, and rows with a
 * parent id are appended to their group's children list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A category: a group holds its child categories; a child's id is the CLASSIFY_ID of its formulas.
 */
public class ClassifyGroup {

	private int id;
	private String name_cn;
	private String name_en;
	/**
	 * getChildren returns this list itself, so additions through it change the group.
	 */
	private List<ClassifyGroup> children = new ArrayList<ClassifyGroup>();

	public ClassifyGroup(int id, String name_cn, String name_en) {
		this.id = id;
		this.name_cn = name_cn;
		this.name_en = name_en;
	}

	public int getId() {
		return id;
	}

	public String getName_cn() {
		return name_cn;
	}

	public String getName_en() {
		return name_en;
	}

	public List<ClassifyGroup> getChildren() {
		return children;
	}
}
