/*
 * Parses a response string into a JSONObject; parse delegates to parseJson, which throws
 * JSONException when the text is not a valid JSON object.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseParser extends BaseJsonParser<JSONObject> {

	@Override
	public JSONObject parse(String response) throws JSONException {
		JSONObject result =  parseJson(response);
		return result;
	}
	
	public JSONObject parseJson(String response) throws JSONException {
		JSONObject jo = new JSONObject(response);
		return jo;
	}
}
