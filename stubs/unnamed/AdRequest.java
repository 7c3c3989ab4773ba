package unnamed;

/**
 * Stand-in for the push SDK's download request: its type, URL and HTTP method.
 */
public final class AdRequest {

	private RequestType requestType;
	private String url;
	private String method;

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
