/*
 * Route handler that passes each request, with its HTTPDModule, to the module's static callSuicide
 * method and returns that response.
 */
package app.core;

import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.NanoHTTPD;

public class SuicideRouteHandler implements HttpRouter.RouteHandler {

	final HTTPDModule module;
	public SuicideRouteHandler(HTTPDModule m) {
		module = m;
	}

	@Override
	public NanoHTTPD.Response handle(HttpRouter.RouteRequest request) {
		return HTTPDModule.callSuicide(module, request);
	}
}
