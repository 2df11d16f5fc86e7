/*
 * onCreate and onRegisterModules only defer to BizApp. The additions here are the module
 * registrations after the base models and an initLogger that fetches remote config.
 */
package com.duowan.biz;

import com.duowan.BizApp;
import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.biz.game.GameLiveGetPresentModule;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.biz.tickets.GetTicketModule;

import app.core.ServiceLocator;
import app.core.AppConfig3;

/**
 * App subclass that registers four more modules with the service locator after the base models
 * are added.
 */
public class KiwiBizApp extends BizApp {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onRegisterModules() {
        super.onRegisterModules();

    }

    @Override
    public void onAddBizModel() {
        super.onAddBizModel();
        ServiceLocator serviceLocator = ServiceLocator.getInstance();

        // Each class is registered with the shared ServiceLocator singleton only after super has
        // run.
        serviceLocator.register(GameLiveGetPresentModule.class);
        serviceLocator.register(MultiRateModule.class);
        serviceLocator.register(GetTicketModule.class);
        serviceLocator.register(DynamicActivityModel.class);
    }


    /**
     * Despite its name, this only starts a remote config fetch on the AppConfig3 singleton; no
     * logger is set up here.
     */
    protected void initLogger() {
        AppConfig3 appConfig = AppConfig3.getInstance();
        appConfig.fetchRemoteConfig();
    }
}
