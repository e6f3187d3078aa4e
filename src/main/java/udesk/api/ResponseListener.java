/*
 * A callback pair for the chat API calls: onSuccess receives the response text and onFail a
 * message.
 */
package udesk.api;

public interface ResponseListener {
    void onSuccess(String response);

    void onFail(String message);
}
