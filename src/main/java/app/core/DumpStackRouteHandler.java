/*
 * Route handler that passes each request, with its HTTPDModule, to the module's static stack-dump
 * call and returns that response.
 */
package app.core;

import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.NanoHTTPD;

public class DumpStackRouteHandler implements HttpRouter.RouteHandler {

	final HTTPDModule module;
	public DumpStackRouteHandler(HTTPDModule m) {
		module = m;
	}

	@Override
	public NanoHTTPD.Response handle(HttpRouter.RouteRequest request) {
		return HTTPDModule.callDumpStack(module, request);
	}
}
