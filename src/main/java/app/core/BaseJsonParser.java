/*
 * Base for parsers that turn a response string into a T; subclasses may throw JSONException on
 * malformed input.
 */
package app.core;

import org.json.JSONException;

public abstract class BaseJsonParser<T> {
	public final static String KEY_CODE = "code";
	public final static String KEY_MSG = "msg";
	public final static String KEY_DATA = "data";
	public final static int TYPE_DEFAULT = 1;

	public abstract T parse(String response) throws JSONException;
}
