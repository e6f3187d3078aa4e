/*
 * Holds an API url and token and an upload url and token as raw Objects. Each getter converts its
 * field with SignUtils.asString when called, and no setter validates its argument.
 */
package chat.message;

import sdk.chat.util.SignUtils;

public class WebConfig {
	private Object apiToken;
	private Object apiUrl;
	private Object uploadUrl;
	private Object uploadToken;

	public String getApiUrl() {
		return SignUtils.asString(apiUrl);
	}

	public void setApiUrl(Object apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getUploadToken() {
		return SignUtils.asString(uploadToken);
	}

	public void setUploadToken(Object uploadToken) {
		this.uploadToken = uploadToken;
	}

	public String getUploadUrl() {
		return SignUtils.asString(uploadUrl);
	}

	public void setUploadUrl(Object uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public String getApiToken() {
		return SignUtils.asString(apiToken);
	}

	public void setApiToken(Object apiToken) {
		this.apiToken = apiToken;
	}
}
