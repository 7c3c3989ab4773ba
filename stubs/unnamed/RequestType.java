package unnamed;

/**
 * Stand-in for the push SDK's request types; only the rich-media zip download is used.
 */
public enum RequestType {
	REQ_TYPE_GET_ZIP
}
