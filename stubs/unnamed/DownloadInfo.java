package unnamed;

/**
 * Stand-in for the push SDK's record of one rich-media download (see AppSettings.getDownloadInfo).
 */
public final class DownloadInfo {

	public int status;
	public String savePath;
	public String fileName;
}
