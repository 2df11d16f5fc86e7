/*
 * Reads an optional JSON file named ark.config from external storage once, at construction, and
 * keeps the parsed object for getJson. Its folder comes from the common path in BaseApp's ark
 * config, so that config must be set before a loader is built.
 */
package app.core;

import android.os.Environment;

import com.duowan.ark.app.BaseApp;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArkConfigLoader {
    private JSONObject json = null;

    public ArkConfigLoader() {
        loadConfig();
    }

    //项目中其他使用者可据此得到解析后的值
    public JSONObject getJson() {
        return json;
    }

    //得到配置表的路径
    public final static String configFilePath() {
        // Example: with common.path "demo" this is the external storage root followed by
        // "/demo/ark.config".
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + BaseApp.gArkConfig.common.path+ "/ark.config";
    }

    /**
     * 尝试读取配置文件并解析
     */
    private void loadConfig() {
        if (Environment.getExternalStorageDirectory().exists()) {
            String path = configFilePath();
            File file = new File(path);
            // A missing or unreadable file, or one that fails to parse, leaves json null, which
            // AppEnvironment and AppLaunchedTask test for.
            if (file.exists() && file.canRead()) {
                String content = AppContextProvider.readFile(BaseApp.gContext, path);
                try {
                   this.json  = new JSONObject(content);
                } catch (JSONException e) {
                    AppIdentityUtil.assertTrue(false);
                }
            }
        }
    }

}
