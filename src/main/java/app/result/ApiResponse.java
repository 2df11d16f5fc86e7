/*
 * Builds a response from a JSON reply and marks it SUCCESS when its "status" or "success" field
 * reads "ok".
 */
package app.result;

import org.json.JSONObject;

import app.core.BaseResponse;

public class ApiResponse extends BaseResponse {

    public enum ResultStatus {
        SUCCESS, FAIL
    }

    public ResultStatus status;

    public ApiResponse(JSONObject json) {
        super(json);
        // Case is ignored, so "OK" also counts; a missing field or any other value gives FAIL.
        if ("ok".equalsIgnoreCase(json.optString("status")) || "ok".equalsIgnoreCase(json.optString("success"))) {
            status = ResultStatus.SUCCESS;
        } else {
            status = ResultStatus.FAIL;
        }
    }

}
