/*
 * Request parameters for one page of a sub-page list. The constructor adds a fixed data code, the
 * given sub data code and the page number after the base is built with an empty argument.
 */
package app.core;

public class SubPageParams extends ReportParams {
	public static final String KEY_SUB_DATA_CODE = "subDataCode";
	public static final String KEY_PAGE = "page";
	public static final String KEY_DATA_CODE = "dataCode";

	public SubPageParams(String subDataCode, int page) {
		super("");
		put(KEY_DATA_CODE, "1001");
		put(KEY_SUB_DATA_CODE, subDataCode);
		put(KEY_PAGE, page);
	}

	@Override
	protected void initParams() {
	}

}
