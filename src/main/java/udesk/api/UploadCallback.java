package udesk.api;

import android.util.Log;

import udesk.api.http.RequestCallback;

/**
 * Any valid JSON reaches onSuccess; other text is handed to onFail as it is.
 */
class UploadCallback extends RequestCallback {
    final ResponseListener listener;

    UploadCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "upload response_message =" + errorMessage);
        }
        if (this.listener != null) {
            listener.onFail(errorMessage);
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "upload response_message =" + response);
        }
        if (this.listener != null) {
            if (JsonUtils.isValidJson(response)) {
                this.listener.onSuccess(response);
            } else {
                this.listener.onFail(response);
            }
        }
    }
}
