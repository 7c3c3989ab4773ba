package unnamed;

/**
 * Stand-in for the push SDK's rich-media download task: the request it downloads.
 */
public final class DownloadTask {

	public static final int STATUS_COMPLETED = 3;

	public AdRequest request;
}
