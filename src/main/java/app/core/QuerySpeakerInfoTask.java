package app.core;

import com.duowan.biz.login.LoginModel;

/**
 * Asks the server for the profile of the current speaker, when one is known.
 */
public class QuerySpeakerInfoTask implements Runnable {

    final LoginModel model;

    public QuerySpeakerInfoTask(LoginModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        LoginModel.requestSpeakerInfoOf(model);
    }
}
