/*
 * Route handler that sends each request to the shared RouterRegistry, which picks a handler by URI
 * pattern and HTTP method.
 */
package app.core;

import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.NanoHTTPD;

public class GlobalRouteHandler implements HttpRouter.RouteHandler {

	final HTTPDModule module;
	public GlobalRouteHandler(HTTPDModule m) {
		module = m;
	}

	@Override
	public NanoHTTPD.Response handle(HttpRouter.RouteRequest request) {
		return RouterRegistry.getInstance().route(request);
	}
}
