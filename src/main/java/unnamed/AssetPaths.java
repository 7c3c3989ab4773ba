package unnamed;

/**
 * The formula store: the database that DatabaseInitTask unpacks from assets.
 */
public class AssetPaths {

	/** The zip in assets/ that holds the database. */
	public static final String ZIP_FILE = "medcalcs.zip";
}
