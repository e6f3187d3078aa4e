/*
 * Reports the SDK push-status request to a ResponseListener. Only a JSON object with "code" 1000
 * reaches onSuccess, with the raw body. Transport failures, other codes, a missing code and parse
 * errors all give the fixed "Error, try again later". The debug log keeps the real error text and
 * number.
 */
package udesk.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import udesk.api.http.RequestCallback;

class SdkPushStatusCallback extends RequestCallback {

    final ResponseListener listener;

    SdkPushStatusCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "sdkPushStatus response_message =" + errorMessage + " ,errorNo==" + errorNo);
        }
        // Both errorMessage and errorNo are dropped here, so the listener cannot tell network
        // errors from server rejections.
        if (this.listener != null)
            this.listener.onFail("Error, try again later");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "sdkPushStatus response_message =" + response);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("code") && jsonObject.getInt("code") == 1000) {
                if (this.listener != null)
                    this.listener.onSuccess(response);
                return;
            }
        } catch (JSONException e) {
            // A parse error is printed and falls through to the generic failure, never to
            // onSuccess.
            e.printStackTrace();
        }
        if (this.listener != null)
            this.listener.onFail("Error, try again later");
    }

}
