/*
 * Checks whether a survey exists and reports the result to a ResponseListener. Only a JSON object
 * with "code" 1000 reaches onSuccess, with the raw body. Transport failures, other codes, a
 * missing code and unparseable bodies all give the same fixed message, so the listener cannot tell
 * a network error from a server rejection.
 */
package udesk.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import udesk.api.http.RequestCallback;

class HasSurveyCallback extends RequestCallback {

    final ResponseListener listener;

    HasSurveyCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "hasSurvey response_message =" + errorMessage);
        }
        // The real errorMessage appears only in the debug log above and is not passed on.
        if (this.listener != null)
            this.listener.onFail("Error, try again later");
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "hasSurvey response_message =" + response);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("code") && jsonObject.getInt("code") == 1000) {
                if (this.listener != null)
                    this.listener.onSuccess(response);
                return;
            }

        } catch (JSONException e) {
            // The exception is printed and control falls through to the generic failure, never to
            // onSuccess.
            e.printStackTrace();
        }
        if (this.listener != null)
            this.listener.onFail("Error, try again later");
    }
}
