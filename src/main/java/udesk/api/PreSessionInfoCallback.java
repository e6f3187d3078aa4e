/*
 * Relays the outcome of the pre-session-info request to a ResponseListener. Transport failures
 * forward their error text to onFail. Every response body, whether or not it parses, goes
 * unchanged to onSuccess.
 */
package udesk.api;

import android.util.Log;

import udesk.api.http.RequestCallback;

class PreSessionInfoCallback extends RequestCallback {
    /**
     * Can be null, and the callbacks then only log.
     */
    final ResponseListener listener;

    PreSessionInfoCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "presessioninfo response_message =" + errorMessage);
        }
        if (this.listener != null)
            listener.onFail(errorMessage);
    }


    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "presessioninfo response_message =" + response);
        }
        // No validation happens here, so the listener must cope with error bodies arriving through
        // onSuccess.
        if (this.listener != null)
            this.listener.onSuccess(response);
    }
}
