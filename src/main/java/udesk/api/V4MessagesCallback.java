package udesk.api;

/**
 * The same rule as getTicketReplies: only a JSON object with code 1000 reaches onSuccess.
 */
class V4MessagesCallback extends GetTicketRepliesCallback {

    V4MessagesCallback(UdeskApi udeskApi, ResponseListener listener, String url) {
        super(udeskApi, listener);
    }
}
