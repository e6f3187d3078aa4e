/*
 * Holds either ordered form fields or one raw JSON string; HttpClient.postForm reads the map and
 * postJson reads the string.
 */
package udesk.api.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** A form's fields (a null value is left out), or a JSON body. */
public class RequestParams {
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private String jsonParams;

    /**
     * A repeated key replaces the earlier value but keeps its first position in the LinkedHashMap.
     */
    public void put(String key, String value) {
        if (value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }

    public void putJsonParams(String json) {
        jsonParams = json;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }
}
