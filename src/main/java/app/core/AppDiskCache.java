/*
 * Disk cache tied to one app instance whose size hook counts each file as 1 toward the limit that
 * LimitedDiskCache enforces.
 */
package app.core;

import com.duowan.ark.app.BaseApp;

import java.io.File;

/**
 * Application scope disk cache
 */
public class AppDiskCache extends LimitedDiskCache{
    final BaseApp app;
    public AppDiskCache(BaseApp app,File cacheDir, int sizeLimit) {
        super(cacheDir,sizeLimit);
        this.app = app;
    }

    @Override
    protected int getSize(File file){
        return 1;
    }
}
