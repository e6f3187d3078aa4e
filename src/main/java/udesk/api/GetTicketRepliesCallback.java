/*
 * Reports the ticket-replies request to a ResponseListener. Success requires a JSON object whose
 * "code" equals 1000. Any other body, including one with no "code" or one that cannot be parsed,
 * produces the fixed message "Error, try again later" instead of the raw body. The debug log for
 * transport failures also carries the error number.
 */
package udesk.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import udesk.api.http.RequestCallback;

class GetTicketRepliesCallback extends RequestCallback {
    final ResponseListener listener;

    GetTicketRepliesCallback(UdeskApi udeskApi, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        super.onFailure(errorNo, errorMessage);
        if (Constants.DEBUG) {
            Log.d("udesksdk", "code==" + errorNo + ",  getTicketReplies response_message =" + errorMessage);
        }
        if (this.listener != null) {
            listener.onFail(errorMessage);
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (Constants.DEBUG) {
            Log.i("udesksdk", "getTicketReplies response_message =" + response);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // This rule is stricter than the one where a missing code counts as success:
            // {"data":[]} with no "code" falls through to the failure below.
            if (jsonObject.has("code") && jsonObject.getInt("code") == 1000) {
                if (this.listener != null)
                    this.listener.onSuccess(response);
                return;
            }
        } catch (JSONException e) {
            // Parse errors do not return here. They fall through to the single generic onFail
            // call, so each response gives one listener call.
            e.printStackTrace();
        }
        if (this.listener != null)
            this.listener.onFail("Error, try again later");
    }
}
