package app.core;

/**
 * A JSON request: the url, the params sent as a JSON object, and the parser of the reply.
 */
public class HttpRequest<T> {

    public final String url;
    public final ReportParams params;
    public final BaseJsonParser<T> parser;

    public HttpRequest(String url, ReportParams params, BaseJsonParser<T> parser) {
        this.url = url;
        this.params = params;
        this.parser = parser;
    }
}
