/*
 * Relays the survey vote submission to a ResponseListener. Transport failures forward their error
 * text to onFail. Any response body, including one carrying an error code, is handed to onSuccess
 * without parsing.
 */
package udesk.api;

import android.util.Log;

import udesk.api.http.RequestCallback;

class PutSurveyVoteCallback extends RequestCallback {

    /**
     * Null is accepted, and outcomes are then only logged.
     */
    final ResponseListener listener;

    PutSurveyVoteCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "putSurveyVote response_message =" + errorMessage);
        }
        if (this.listener != null) {
            listener.onFail(errorMessage);
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "putSurveyVote response_message =" + response);
        }
        if (this.listener != null) {
            // No code check is made, so the listener must inspect the body itself to detect a
            // rejected vote.
            this.listener.onSuccess(response);
        }
    }
}
