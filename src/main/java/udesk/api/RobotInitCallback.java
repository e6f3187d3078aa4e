package udesk.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import udesk.api.http.RequestCallback;

/**
 * Only a JSON object with code 1000 reaches onSuccess; anything else gives a fixed message. The url is kept for the log.
 */
class RobotInitCallback extends RequestCallback {
    final ResponseListener listener;
    final String url;

    RobotInitCallback(UdeskApi udeskApi, ResponseListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "robotInit response_message =" + errorMessage);
        }
        if (this.listener != null) {
            listener.onFail(errorMessage);
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "robotInit response_message =" + response + " url =" + url);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("code") && jsonObject.getInt("code") == 1000) {
                if (this.listener != null)
                    this.listener.onSuccess(response);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.listener != null)
            this.listener.onFail("Error, try again later");
    }
}
