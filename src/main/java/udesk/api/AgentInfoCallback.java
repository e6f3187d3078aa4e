/*
 * Relays the outcome of the agent-info request to a ResponseListener. Transport failures reach
 * onFail with the error text. Any response body, whatever its content, is passed unchanged to
 * onSuccess.
 */
package udesk.api;

import android.util.Log;

import udesk.api.http.RequestCallback;

class AgentInfoCallback extends RequestCallback {
    /**
     * May be null, in which case the outcome is only logged, and only while Constants.DEBUG is
     * set.
     */
    final ResponseListener listener;

    AgentInfoCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        // The base-class handling runs before the listener is told anything.
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "agentInfo response_message =" + errorMessage);
        }
        if (this.listener != null) {
            listener.onFail(errorMessage);
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "agentInfo response_message =" + response);
        }
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }
}
