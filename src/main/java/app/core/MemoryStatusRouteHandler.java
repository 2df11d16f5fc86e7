/*
 * Hands each routed request, with the module supplied to the constructor, to
 * HTTPDModule.callMemoryStatus and returns whatever response it produces.
 */
package app.core;

import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.NanoHTTPD;

public class MemoryStatusRouteHandler implements HttpRouter.RouteHandler {

	final HTTPDModule module;
	public MemoryStatusRouteHandler(HTTPDModule m) {
		module = m;
	}

	@Override
	public NanoHTTPD.Response handle(HttpRouter.RouteRequest request) {
		return HTTPDModule.callMemoryStatus(module, request);
	}
}
