/*
 * Timeouts in seconds for HttpClient; they are zero until init sets 15 and 30.
 */
package udesk.api.http;

public class HttpConfig {
    int connectTimeoutSeconds;
    int readTimeoutSeconds;

    public void init() {
        connectTimeoutSeconds = 15;
        readTimeoutSeconds = 30;
    }
}
