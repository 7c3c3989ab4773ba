package unnamed;

/**
 * Stand-in for the push SDK's rich-media download callback.
 */
public interface DownloadListener {

	void onDownloadStarted();

	void onDownloadComplete(DownloadTask task);

	void onDownloadProgress(DownloadTask task, DownloadProgress progress);

	void onDownloadFailed(DownloadTask task);

	void onDownloadCancelled(DownloadTask task);
}
