/*
 * Holds the session id that subscription requests need and keeps it in step with the account login
 * state. When the login model reports the user's own info, login() requests a session id if none
 * is cached, stores it from the JSON reply and fires VideoShowLogIn with the request's success
 * flag. On logout the id is cleared and VideoShowLogOut is fired.
 */
package com.duowan.kiwipad.recordervedio;

import android.text.TextUtils;
import android.widget.Toast;

import com.duowan.biz.BizModel;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.mobile.uauth.UAuth;

import app.core.AppConfig;
import app.core.AppConfig2;
import app.core.BizFacade;
import app.core.HttpClient2.HttpRequest;
import app.core.HttpDataRequest;
import app.core.AppUtils2;
import app.core.Logger;
import app.core.ModelCallback.Subscribe;
import app.core.ModelCallback;
import app.core.NetworkHelper;
import app.core.ViewBinder;
import app.core.ViewBinder.EventBinding;

/**
 * 视频秀数据model
 */
public class VideoShowModel extends BizModel {
	public static class LoginBeanData {
		public String session_id;
	}

	public static class LoginBeanResult {
		public String code;
		public String message;
		public LoginBeanData data;
	}

	public class VideoShowLoginRequest extends HttpDataRequest {
		public VideoShowLoginRequest() {
			super(AppConfig.LOGIN_URL);
		}

		@Override
		protected void onResult(boolean success, HttpRequest request, String json) {
			if (success) {
				LoginBeanResult loginResult = AppUtils2.fromJson2(json, LoginBeanResult.class);
				if (loginResult != null && loginResult.data != null) {
					sessionId = loginResult.data.session_id;
				}
			}
			// Fired on both success and failure, so listeners such as loginSucess get the outcome
			// either way.
			Event_Axn.VideoShowLogIn.fire(success);
		}
	}

	/**
	 * 登录后获取的session_id
	 */
	String sessionId = "";

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void login() {
		if (BizFacade.isUserLoggedIn()) {
			if (!NetworkHelper.isNetworkAvailable(KiwiApplication.gContext)) {
				Toast.makeText(KiwiApplication.gContext, "网络不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			String colorSessionId = ViewBinder.newInstance(VideoShowModel.class).getSessionId();
			// A cached non-empty id skips the request, and no event is fired then.
			if (TextUtils.isEmpty(colorSessionId)) {
				VideoShowLoginRequest login = new VideoShowLoginRequest();
				HttpRequest httpRequest = new HttpRequest();
				httpRequest.put("yyuid", "" + String.valueOf(AppConfig2.loginState.getValue()));
				String mTicket = UAuth.getToken("YOUR_APP_ID");
				httpRequest.put("ticket", mTicket);
				httpRequest.put("appid", "YOUR_APP_ID");
				login.load(httpRequest, true);
			}
		}
	}

	@EventBinding(target = LoginModel.class)
	private ModelCallback loginListener = new ModelCallback() {

		@Subscribe(value = 3)
		public void onMyInfo() {
			Logger.info(VideoShowActivity.TAG, "login my infomation");
			login();
		}

		@Subscribe(value = 2)
		public void onLogOut() {
			Logger.info(VideoShowActivity.TAG, "logout");
			// Clearing the id means a new login request is needed before the next subscription.
			sessionId = "";
			Event_Axn.VideoShowLogOut.fire();
		}

	};

}
