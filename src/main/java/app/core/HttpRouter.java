/*
 * NanoHTTPD server that dispatches each request to a handler registered under a URI regular
 * expression and adds a CORS header allowing any origin to every response.
 */
package app.core;

import com.duowan.ark.httpd.NanoHTTPD;

import java.util.HashMap;
import java.util.Map;

public class HttpRouter extends NanoHTTPD {

	/**
	 * Keys are regular expressions; HashMap iteration order is unspecified, so a URI matching
	 * several patterns may reach any of them.
	 */
	private HashMap<String, RouteHandler> routes = null;

	public HttpRouter(int port) {
		super(port);

		routes = new HashMap<String, HttpRouter.RouteHandler>();
	}

	public void addRoute(String uri, RouteHandler handler) {
		routes.put(uri, handler);
	}

	@Override
	public Response a(String uri, Method method, Map<String, String> headers, Map<String, String> params, Map<String, String> files) {
		// Bundles the request pieces into one RouteRequest so each handler receives a single
		// object.
		Response r = route(new RouteRequest(uri, method, headers, params, files));
		r.a("Access-Control-Allow-Origin", "*");
		return r;
	}

	private Response route(RouteRequest request) {
		for (String route : routes.keySet()) {
			// String.matches requires the whole URI to match, so the pattern /debug does not match
			// /debug/x.
			if (request.uri.matches(route)) {
				return routes.get(route).handle(request);
			}
		}
		return notFound(request);
	}

	private Response notFound(RouteRequest request) {
		return new Response("404");
	}

	public static interface RouteHandler {
		Response handle(RouteRequest request);
	}

	public static class RouteRequest {
		public String uri;
		public Method method;
		public Map<String, String> headers;
		public Map<String, String> parameters;
		public Map<String, String> files;

		public RouteRequest(String u, Method m, Map<String, String> h, Map<String, String> p, Map<String, String> f) {
			uri = u;
			method = m;
			headers = h;
			parameters = p;
			files = f;
		}
	}
}
