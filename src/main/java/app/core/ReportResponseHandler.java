package app.core;

import com.duowan.biz.HelperModel;

import java.util.List;
import java.util.Map;

/**
 * Answer of a crash or feedback report upload: only logged, so a failed upload can be told from a
 * sent one in the log.
 */
public class ReportResponseHandler implements HttpClient2.HttpResponseCallback {

    final HelperModel model;

    public ReportResponseHandler(HelperModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
        Logger4.info("HelperModel", "report sent, status %d", statusCode);
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Throwable error) {
        Logger4.error("HelperModel", "report failed, status %d: %s", statusCode, error);
    }
}
