/*
 * Fixed values of the chat API client: a debug switch, the SDK version string, the scheme placed
 * before a host that has none, and the relative path of each endpoint.
 */
package udesk.api;

public class Constants {
    /**
     * A static field that is not final, so it can be switched at runtime.
     */
    public static boolean DEBUG = false;

    public static final String SDK_VERSION = "1.0.0";

    /**
     * Put before a urlAppKey that holds no scheme. A setting (system property udesk.api.scheme), so
     * that runs and tests can point the calls at a plain-http server.
     */
    public static String BASE_URL = System.getProperty("udesk.api.scheme", "https://");

    /**
     * Each path starts with '/' and carries no host. The sdk/v1 group serves customer, queue,
     * survey, message, article and file calls, and the robot/v1 group serves the robot calls.
     */
    public static class PathConstants {
        public static final String CUSTOMER_INIT = "/sdk/v1/customers/init";
        public static final String AGENT_INFO = "/sdk/v1/agents/assign";
        public static final String PRE_SESSION_INFO = "/sdk/v1/pre_sessions";
        public static final String GET_IM_STATUS = "/sdk/v1/im/status";
        public static final String QUIT_QUEUE = "/sdk/v1/queues/quit";
        public static final String QUEUE_MESSAGE_SAVE = "/sdk/v1/queues/messages";
        public static final String HAS_SURVEY = "/sdk/v1/surveys/has_survey";
        public static final String IM_SURVEY_NEW = "/sdk/v1/surveys/options";
        public static final String PUT_SURVEY_VOTE = "/sdk/v1/surveys/vote";
        public static final String MESSAGE_SAVE = "/sdk/v1/messages/save";
        public static final String PUT_IM_REPLIES = "/sdk/v1/im/replies";
        public static final String V4_MESSAGES = "/sdk/v1/messages";
        public static final String TICKET_REPLIES = "/sdk/v1/tickets/replies";
        /**
         * Unlike most paths, this one and ARTICLES_SEARCH end in ".json".
         */
        public static final String LIST_ARTICLES = "/sdk/v1/articles.json";
        public static final String ARTICLES_BY_ID = "/sdk/v1/articles/";
        public static final String ARTICLES_SEARCH = "/sdk/v1/articles/search.json";
        public static final String UPLOAD_FILE = "/sdk/v1/files/upload_token";
        public static final String SDK_PUSH_STATUS = "/sdk/v1/push/status";
        public static final String ROBOT_INIT = "/robot/v1/init";
        public static final String ROBOT_MESSAGE = "/robot/v1/message";
        public static final String ROBOT_TIPS = "/robot/v1/tips";
        public static final String ROBOT_FLOW = "/robot/v1/flow";
        public static final String ROBOT_HIT = "/robot/v1/hit";
        public static final String ROBOT_SESSION_HAS_SURVEY = "/robot/v1/session/has_survey";
        public static final String ROBOT_SESSION_SURVEY = "/robot/v1/session/survey";
    }
}
