/*
 * Update button on the version screen. If FlagStore.enabled is off, it shows the net_unavailable
 * toast and stops. Debug or snapshot builds whose version name contains "-SNAPSHOT" open a web
 * page instead. Every other case starts the update and cancels the update notice.
 */
package app.core;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.simpleactivity.Version;

public class VersionUpdateClickListener implements View.OnClickListener {

    final Version version;

    public VersionUpdateClickListener(Version version) {
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        if (!FlagStore.enabled.getValue()) {
            ToastUtil.showResource(R.string.net_unavailable);
            return;
        }

        if (AppEnvironment.debuggable || AppEnvironment.snapshot) {
            try {
                PackageInfo info = version.getActivity().getPackageManager().getPackageInfo(version.getActivity().getPackageName(), 0);

                // Returning here skips both startUpdate and the notice cancel. If the package info
                // is not found, the code falls through to the normal update path.
                if (info.versionName.contains("-SNAPSHOT")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("https://pm.portal.example/mobile/kiwi/android");
                    intent.setData(content_url);
                    version.startActivity(intent);
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        Version.startUpdate(version);
        Notifier.cancelUpdateNotice();
    }

}
