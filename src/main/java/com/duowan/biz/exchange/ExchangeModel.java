/*
 * Posts exchange requests for a ybcount to a gold or a silver endpoint, fetches exchange rates
 * with a GET, and reports every outcome through notifyEvent. Both exchange calls build the same
 * Parameter, send it as a JSON string in the json form field, and add the web token as the ticket
 * query parameter. Replies are decoded by parseResponse, and a null result is reported as
 * RESULT_PARSE_FAILED. The CallbackMessage value tells listeners which call an event belongs to.
 */
package com.duowan.biz.exchange;

import com.duowan.BizApp;
import com.duowan.biz.BizModel;
import com.duowan.mobile.uauth.UAuth;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import app.core.AppConfig2;
import app.core.AppEnvironment;
import app.core.BizFacade;
import app.core.HttpClient2.HttpRequest;
import app.core.HttpClient2.HttpResponseCallback;
import app.core.Logger;

public class ExchangeModel extends BizModel {
	
	public static final String BASE_URL = "https://service.example/";
	public static final String RATE_URL = BASE_URL + "exchangerate.php";
	
	/**
	 * The test or live endpoint is fixed when the class loads, based on AppEnvironment.debuggable
	 * at that moment.
	 */
	public static final String GOLD_EXCHANGE_URL = BASE_URL + (AppEnvironment.debuggable ? "yb2goldbean_test.php" : "yb2goldbean.php");
	
	public static final String SILVER_EXCHANGE_URL = BASE_URL + (AppEnvironment.debuggable ? "yb2silverbean_test.php" : "yb2silverbean.php");
	
	/**
	 * Codes sent as the second notifyEvent argument for exchanges. A parsed reply passes its
	 * err_code through, a reply that cannot be decoded gives -1, and a network failure gives -5.
	 * The values -2 to -4 are not produced by this class.
	 */
	public static final int RESULT_OK = 0;
	public static final int RESULT_PARSE_FAILED = -1;
	public static final int RESULT_CODE_2 = -2;
	public static final int RESULT_CODE_3 = -3;
	public static final int RESULT_CODE_4 = -4;
	public static final int RESULT_NETWORK_FAILED = -5;
	
	public interface CallbackMessage 
	{
		public static final int EXCHANGE_GOLD = 0;
		public static final int EXCHANGE_SILVER = 1;
		public static final int QUERY = 2;
	}
	
	/**
	 * The result arrives as EXCHANGE_GOLD with the server err_code, RESULT_PARSE_FAILED or
	 * RESULT_NETWORK_FAILED.
	 */
	public void y2Gold(int ybcount){
		HttpRequest request = new HttpRequest();
		
		Parameter parameter = new Parameter();
		parameter.uid = BizFacade.getAppId();
		parameter.username = AppConfig2.userName.getValue();
		// Both builders set sid, so Parameter's default of 0 is always replaced by the provider's
		// value.
		parameter.sid = AppConfig2.presenterTypeProvider.get();
		parameter.ybcount = ybcount;
		String param = new Gson().toJson(parameter);
		request.put("json", param);
		
		// The token goes in the query string, while the parameters travel in the form body.
		String url = GOLD_EXCHANGE_URL + "?ticket=" + UAuth.getWebToken();
		
		BizApp.gAsyncHttpClient.post(url, request, new HttpResponseCallback() {
			
			@Override
			public void onSuccess(int statusCode,
					Map<String, List<String>> responseHeaders, byte[] response) {
				Response resp = parseResponse(response, Response.class);
				if (resp == null)
					notifyEvent(CallbackMessage.EXCHANGE_GOLD, RESULT_PARSE_FAILED);
				else
					notifyEvent(CallbackMessage.EXCHANGE_GOLD, resp.err_code);
			}
			
			@Override
			public void onFailure(int statusCode,
					Map<String, List<String>> responseHeaders, byte[] response,
					Throwable e) {
				notifyEvent(CallbackMessage.EXCHANGE_GOLD, RESULT_NETWORK_FAILED);
			}
			
		});
		
	}
	
	/**
	 * Same as y2Gold except for the endpoint and the EXCHANGE_SILVER message.
	 */
	public void y2Silver(int ybcount){
		HttpRequest request = new HttpRequest();
		
		Parameter parameter = new Parameter();
		parameter.uid = BizFacade.getAppId();
		parameter.username = AppConfig2.userName.getValue();
		parameter.sid = AppConfig2.presenterTypeProvider.get();
		parameter.ybcount = ybcount;
		String param = new Gson().toJson(parameter);
		request.put("json", param);
		
		String url = SILVER_EXCHANGE_URL + "?ticket=" + UAuth.getWebToken();
		
		BizApp.gAsyncHttpClient.post(url, request, new HttpResponseCallback() {
			
			@Override
			public void onSuccess(int statusCode,
					Map<String, List<String>> responseHeaders, byte[] response) {
				Response resp = parseResponse(response, Response.class);
				if (resp == null)
					notifyEvent(CallbackMessage.EXCHANGE_SILVER, RESULT_PARSE_FAILED);
				else
					notifyEvent(CallbackMessage.EXCHANGE_SILVER, resp.err_code);
			}
			
			@Override
			public void onFailure(int statusCode,
					Map<String, List<String>> responseHeaders, byte[] response,
					Throwable e) {
				notifyEvent(CallbackMessage.EXCHANGE_SILVER, RESULT_NETWORK_FAILED);
			}
			
		});
		
	}
	
	/**
	 * Listeners receive QUERY with a success flag and the rate. A network or parse failure gives
	 * false and null.
	 */
	public void query(){
		
		BizApp.gAsyncHttpClient.get(RATE_URL, new HttpResponseCallback() {
			
			@Override
			public void onSuccess(int statusCode,
					Map<String, List<String>> responseHeaders, byte[] response) {
				ExchangeRate rate = parseResponse(response, ExchangeRate.class);
				notifyEvent(CallbackMessage.QUERY, rate != null, rate);
			}
			
			@Override
			public void onFailure(int statusCode,
					Map<String, List<String>> responseHeaders, byte[] response,
					Throwable e) {
				notifyEvent(CallbackMessage.QUERY, false, null);
			}
		});
		
	}
	
	
	/**
	 * Decodes the body as UTF-8 and maps it with Gson. Any exception, including one from a null
	 * body, is logged and yields null, so callers only need a null check.
	 */
	final <T> T parseResponse(byte[] response, Class<T> clazz){
		T result = null;
		try {
			String string = new String(response, "UTF-8");
			result = new Gson().fromJson(string, clazz);
		} catch (Exception e) {
			Logger.error(this, e);
		}
		
		return result;
	}
	
	/**
	 * Gson uses these field names as the JSON keys sent to the server, so renaming a field changes
	 * the request.
	 */
	public static class Parameter 
	{
		public int uid;
		public String username;
		public int sid = 0;
		public int ybcount;
	}
	
	/**
	 * If the reply JSON has no err_code, the field stays 0 and callers pass that 0 on as the
	 * result.
	 */
	public static class Response
	{
		public int err_code;
	}
	
	/**
	 * @desc 汇率数据
	 */
	public static class ExchangeRate {
		public int gold;
		/**
		 * Gson reads the key sliver exactly as the field is spelled, so renaming the field changes
		 * which key is read.
		 */
		public int sliver;
	}
	
	public interface ReportValue {
		public static final String EX_GOLD_RECHARGE = "ex_gold_recharge";
		public static final String EX_SILVER_RECHARGE = "ex_silver_recharge";
		public static final String EX_CLICK_GOLD_PERSON = "ex_gold_person";
		public static final String EX_CLICK_SILVER_PERSON = "ex_silver_person";
		public static final String EX_CLICK_GOLD_CHANNEL = "ex_gold_channel";
		public static final String EX_CLICK_SILVE_CHANNEL = "ex_silver_channel";
		public static final String EX_YB_GOLD = "ex_yb_gold";
		public static final String EX_YB_SILVER = "ex_yb_silver";
		public static final String EX_GOLD_SUCCESS = "ex_gold_success";
		public static final String EX_SILVER_SUCCESS = "ex_silver_success";
		public static final String EX_GOLD_CANCLE = "ex_gold_cancle";
		public static final String EX_SILVER_CANCLE = "ex_silver_cancle";
		public static final String EX_FAIL = "ex_fail";
		public static final String EX_SUCCESS_GOLD = "ex_success_gold";
		public static final String EX_SUCCESS_SILVER = "ex_success_silver";
		
	}
}
