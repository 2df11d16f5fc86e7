/*
 * Route handler that passes each request, with its HTTPDModule, to the module's static
 * admin-serving call and returns that response.
 */
package app.core;

import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.NanoHTTPD;

public class AdminRouteHandler implements HttpRouter.RouteHandler {

	final HTTPDModule module;
	public AdminRouteHandler(HTTPDModule m) {
		module = m;
	}

	@Override
	public NanoHTTPD.Response handle(HttpRouter.RouteRequest request) {
		return HTTPDModule.callServeAdmin(module, request);
	}
}
