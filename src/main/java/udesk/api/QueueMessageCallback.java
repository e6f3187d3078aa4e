package udesk.api;

/**
 * The same rule as getTicketReplies: only a JSON object with code 1000 reaches onSuccess.
 */
class QueueMessageCallback extends GetTicketRepliesCallback {

    QueueMessageCallback(UdeskApi udeskApi, ResponseListener listener) {
        super(udeskApi, listener);
    }
}
