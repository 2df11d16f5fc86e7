/*
 * Route handler that passes each request, with its HTTPDModule, to the module's static
 * garbage-collection call and returns that response.
 */
package app.core;

import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.NanoHTTPD;

public class RunGcRouteHandler implements HttpRouter.RouteHandler {

	final HTTPDModule module;
	public RunGcRouteHandler(HTTPDModule m) {
		module = m;
	}

	@Override
	public NanoHTTPD.Response handle(HttpRouter.RouteRequest request) {
		return HTTPDModule.callRunGc(module, request);
	}
}
