/*
 * Plain data row filled by DaoHelper.getApps from the app_recommend table, with one field per
 * selected column.
 */
package unnamed;

/**
 * A recommended app: what its row shows, how it opens, and its package name or web address.
 */
public class AppRecommendItem {

	public String name;
	public String description;
	public RecommendType type;
	public String url;
}
