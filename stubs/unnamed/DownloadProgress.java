package unnamed;

/**
 * Stand-in for the push SDK's download progress: bytes received so far and in all.
 */
public final class DownloadProgress {

	public long current;
	public long total;
}
