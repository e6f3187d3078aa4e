package udesk.api;

/**
 * The same rule as getTicketReplies: only a JSON object with code 1000 reaches onSuccess.
 */
class RobotSessionHasSurveyCallback extends GetTicketRepliesCallback {

    RobotSessionHasSurveyCallback(UdeskApi udeskApi, ResponseListener listener, String url) {
        super(udeskApi, listener);
    }
}
