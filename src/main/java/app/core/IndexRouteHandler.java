/*
 * Routes each request to HTTPDModule.callServeIndex along with the module given at construction,
 * returning that call's response unchanged.
 */
package app.core;

import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.NanoHTTPD;

public class IndexRouteHandler implements HttpRouter.RouteHandler {

	final HTTPDModule module;
	public IndexRouteHandler(HTTPDModule m) {
		module = m;
	}

	@Override
	public NanoHTTPD.Response handle(HttpRouter.RouteRequest request) {
		return HTTPDModule.callServeIndex(module, request);
	}
}
