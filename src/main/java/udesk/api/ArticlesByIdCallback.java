/*
 * Relays the outcome of the article-by-id request to a ResponseListener. Transport error text is
 * forwarded to onFail, and response bodies are split by whether they are valid JSON.
 */
package udesk.api;

import android.util.Log;

import udesk.api.http.RequestCallback;

class ArticlesByIdCallback extends RequestCallback {
    /**
     * A null listener is allowed, and both callbacks then do nothing beyond logging.
     */
    final ResponseListener listener;

    ArticlesByIdCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "articlesJsonById response_message =" + errorMessage);
        }
        if (this.listener != null) {
            listener.onFail(errorMessage);
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "articlesJsonById response_message =" + response);
        }
        if (this.listener != null) {
            // A body that JsonUtils rejects goes to onFail as the raw text. A listener therefore
            // gets either valid JSON through onSuccess or the untouched body through onFail.
            if (JsonUtils.isValidJson(response)) {
                this.listener.onSuccess(response);
            } else {
                this.listener.onFail(response);
            }
        }
    }

}
