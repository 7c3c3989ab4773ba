package unnamed;

/**
 * Stand-in for the push SDK's public (broadcast) message, the fields AdUtil.parsePublicMessage fills.
 */
public final class PublicMessage {

	public String id;
	public String key;
	public String title;
	public String description;
	public String url;
	public int notificationBuilderId;
	public int openType;
	public int userConfirm;
	public int notificationBasicStyle;
	public String customContent;
	public int netSupport;
	public boolean appSituationSupport;
	public String appSituationPkgName;
	public String pkgName;
	public int pkgVercode;
	public String pkgContent;
}
