/*
 * GET form of HttpTask that turns the request's parameters into a URL query string and may add a
 * Host header taken from the app's external config. HttpTask calls buildUrl and configure on each
 * attempt before opening the stream, and calls buildUrl again when delivering the result to get
 * the URL it logs.
 */
package app.core;

import com.duowan.ark.app.BaseApp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

class HttpGetTask extends HttpTask {
    HttpGetTask(String url, HttpClient2.HttpRequest requestParams, HttpClient2.HttpResponseCallback callback, int connectTimeout, int readTimeout) {
        super(url, requestParams, callback, connectTimeout, readTimeout);
    }

    @Override
    protected URL buildUrl(String baseUrl, HttpClient2.HttpRequest requestParams) throws Exception {
        URL result;
        if (requestParams == null) {
            result = new URL(baseUrl);
        } else {
            StringBuilder builder = new StringBuilder(baseUrl);
            Map<String, String> params = requestParams.getParams();
            // Acts as a flag so the first parameter is joined with "?" and each later one with
            // "&"; for example params {a=1, b="x y"} give base?a=1&b=x+y, in the map's key
            // iteration order.
            int first = 1;
            for (String key : params.keySet()) {
                if (first != 0) {
                    builder.append("?");
                    first = 0;
                } else {
                    builder.append("&");
                }
                String value = params.get(key);
                StringBuilder appended = builder.append(key).append("=");
                // A null value is sent as an empty value, so a key with no value becomes "key=".
                // Only values are URL-encoded; keys are appended as they are.
                if (value == null) {
                    value = "";
                }
                appended.append(URLEncoder.encode(value, "UTF-8"));
            }
            result = new URL(builder.toString());
        }
        return result;
    }

    @Override
    protected void configure(HttpURLConnection connection, HttpClient2.HttpRequest requestParams) throws Exception {
        // If host_url cannot be read, the failure is only logged and the request goes ahead
        // without the header.
        if (AppEnvironment.host) {
            try {
                connection.setRequestProperty("Host", BaseApp.gArkExtConfig.getJson().getString("host_url"));
            } catch (Exception e) {
                Logger4.error(this, "add host fail: %s", e);
            }
        }
    }
}
