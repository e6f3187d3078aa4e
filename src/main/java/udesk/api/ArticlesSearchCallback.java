/*
 * Relays the outcome of the article search request to a ResponseListener. Transport error text
 * goes to onFail, and a response reaches onSuccess only when its body is valid JSON.
 */
package udesk.api;

import android.util.Log;

import udesk.api.http.RequestCallback;

class ArticlesSearchCallback extends RequestCallback {
    /**
     * Null is tolerated, and the results are then only logged.
     */
    final ResponseListener listener;

    ArticlesSearchCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "articlesSearchJsonAPi response_message =" + errorMessage);
        }
        if (this.listener != null) {
            listener.onFail(errorMessage);
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "articlesSearchJsonAPi response_message =" + response);
        }
        if (this.listener != null) {
            // No field is inspected here; any valid JSON counts as success. For example, a JSON
            // error object still reaches onSuccess, while plain text reaches onFail unchanged.
            if (JsonUtils.isValidJson(response)) {
                this.listener.onSuccess(response);
            } else {
                this.listener.onFail(response);
            }
        }
    }

}
