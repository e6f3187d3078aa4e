package udesk.api.http;

/** Hears how a request ended: its body, or the HTTP code (-1 for no answer) and a message. */
public abstract class RequestCallback {

    public void onResponse(String response) {
    }

    public void onFailure(int errorNo, String errorMessage) {
    }
}
