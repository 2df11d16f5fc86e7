/*
 * Singleton table that routes requests by URI regular expression, then by HTTP method, answering
 * anything unmatched with a JSON not-found body.
 */
package app.core;

import com.duowan.ark.httpd.NanoHTTPD;

import java.util.HashMap;

public class RouterRegistry {

	private static RouterRegistry instance = null;

	/**
	 * Maps each URI pattern to its own method-to-handler map, which addRoute creates on first use.
	 */
	private HashMap<String, HashMap<NanoHTTPD.Method, HttpRouter.RouteHandler>> routes = null;

	private RouterRegistry() {
		routes = new HashMap<String, HashMap<NanoHTTPD.Method, HttpRouter.RouteHandler>>();
	}

	public static RouterRegistry getInstance() {
		if (instance == null) {
			instance = new RouterRegistry();
		}
		return instance;
	}

	public NanoHTTPD.Response route(HttpRouter.RouteRequest request) {
		for (String route : routes.keySet()) {
			// The first matching pattern decides: if it has no handler for the request's method
			// the answer is not found, even when another pattern would match.
			if (request.uri.matches(route)) {
				HttpRouter.RouteHandler handler = routes.get(route).get(request.method);
				if (handler != null) {
					return handler.handle(request);
				} else {
					return notFound(request);
				}
			}
		}
		return notFound(request);
	}

	private NanoHTTPD.Response notFound(HttpRouter.RouteRequest request) {
		return new NanoHTTPD.Response("{\"message\": \"Not Found\"}");
	}

	/**
	 * Registering the same method and URI again replaces the earlier handler.
	 */
	public void addRoute(NanoHTTPD.Method method, String uri, HttpRouter.RouteHandler handler) {
		if (routes.get(uri) == null) {
			routes.put(uri, new HashMap<NanoHTTPD.Method, HttpRouter.RouteHandler>());
		}
		routes.get(uri).put(method, handler);
	}
}
