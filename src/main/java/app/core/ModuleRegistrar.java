/*
 * Registers four SDK modules with ModuleCenter in the order shown: service, login and payment
 * under "yy", and the update module under "yy.net".
 */
package app.core;

import com.duowan.ark.module.ModuleCenter;
import com.duowan.sdk.login.LoginRegisterModule;
import com.duowan.sdk.net.UpdateModule;
import com.duowan.sdk.service.ServiceModule;
import com.duowan.sdk.ybpay.YBPayModule;

public class ModuleRegistrar {

    public static void registerModules(){
        ModuleCenter.register(new ServiceModule(), "yy");
        ModuleCenter.register(new LoginRegisterModule(), "yy");
        ModuleCenter.register(new YBPayModule(), "yy");
        // below NetworkModule ("yy.net"), where E_Interface_Biz looks it up as "yy.net.update"
        ModuleCenter.register(new UpdateModule(), "yy.net");
    }
}
