/*
 * Parses the IM-status response and reports it to a ResponseListener. A body that is not a JSON
 * object, or that has a "code" other than 1000, goes to onFail as the raw body. Everything else
 * goes to onSuccess, and transport failures forward their error text.
 */
package udesk.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import udesk.api.http.RequestCallback;

class GetImStatusCallback extends RequestCallback {

    final ResponseListener listener;

    GetImStatusCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "getIMstatus response_message =" + errorMessage);
        }
        if (this.listener != null)
            listener.onFail(errorMessage);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "getIMstatus response_message =" + response);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A JSON object without a "code" key counts as success. For example, {"status":"ok"}
            // reaches onSuccess, while {"code":2001} reaches onFail.
            if (jsonObject.has("code") && jsonObject.getInt("code") != 1000) {
                if (this.listener != null)
                    this.listener.onFail(response);
                return;
            }
        } catch (JSONException e) {
            if (this.listener != null)
                this.listener.onFail(response);
            return;
        }
        if (this.listener != null)
            this.listener.onSuccess(response);
    }


}
