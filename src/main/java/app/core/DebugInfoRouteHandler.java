/*
 * Route handler that passes each request, with its HTTPDModule, to the module's static debug-info
 * call and returns that response.
 */
package app.core;

import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.NanoHTTPD;

public class DebugInfoRouteHandler implements HttpRouter.RouteHandler {

	final HTTPDModule module;
	public DebugInfoRouteHandler(HTTPDModule m) {
		module = m;
	}

	@Override
	public NanoHTTPD.Response handle(HttpRouter.RouteRequest request) {
		return HTTPDModule.callServeDebugInfo(module, request);
	}
}
