// Stands in for the WeChat API handle of the old WeChat SDK (com.tencent.mm.sdk), which no registry
// serves.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
