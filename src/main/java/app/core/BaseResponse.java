package app.core;

import org.json.JSONObject;

/**
 * Base of responses parsed from a JSON object; the object stays readable by subclasses.
 */
public class BaseResponse {

    protected final JSONObject json;

    public BaseResponse(JSONObject json) {
        this.json = json;
    }
}
