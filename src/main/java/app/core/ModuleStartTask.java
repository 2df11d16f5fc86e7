/*
 * Runnable that asks ModuleCenter to call its E_start interface; the stored app is not used by
 * run.
 */
package app.core;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.E_Interface;
import com.duowan.ark.module.ModuleCenter;

/**
 * Module start runner
 */
public class ModuleStartTask implements Runnable {
    final BaseApp app;

    public ModuleStartTask(BaseApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        ModuleCenter.callInterface(E_Interface.E_start);
    }
}
