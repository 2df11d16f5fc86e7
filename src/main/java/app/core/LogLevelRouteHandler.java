/*
 * Passes each routed request and the module captured at construction to
 * HTTPDModule.callSetLogLevel, returning its response as is.
 */
package app.core;

import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.NanoHTTPD;

public class LogLevelRouteHandler implements HttpRouter.RouteHandler {

	final HTTPDModule module;
	public LogLevelRouteHandler(HTTPDModule m) {
		module = m;
	}

	@Override
	public NanoHTTPD.Response handle(HttpRouter.RouteRequest request) {
		return HTTPDModule.callSetLogLevel(module, request);
	}
}
