/*
 * Parses the IM-survey response and reports it to a ResponseListener. A body that is not a JSON
 * object, or that carries a "code" other than 1000, goes to onFail as the raw body. Any other body
 * goes to onSuccess, and transport failures forward their error text.
 */
package udesk.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import udesk.api.http.RequestCallback;

class ImSurveyCallback extends RequestCallback {
    final ResponseListener listener;

    ImSurveyCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "iMSurveyJson response_message =" + errorMessage);
        }
        if (this.listener != null) {
            listener.onFail(errorMessage);
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "iMSurveyJson response_message =" + response);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "code" key is treated as success. For example, {"options":[]} reaches
            // onSuccess, while {"code":4000} reaches onFail with that exact body.
            if (jsonObject.has("code") && jsonObject.getInt("code") != 1000) {
                if (this.listener != null)
                    this.listener.onFail(response);
                return;
            }
        } catch (JSONException e) {
            // A parse failure also returns early, so the onSuccess call below runs only for parsed
            // objects that pass the code check.
            if (this.listener != null)
                this.listener.onFail(response);
            return;
        }
        if (this.listener != null)
            this.listener.onSuccess(response);
    }
}
