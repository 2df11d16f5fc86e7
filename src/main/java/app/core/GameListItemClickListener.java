/*
 * On a list tap, stores false under the "need_stop" preference and then opens the fans preview
 * over the shared paths array at the tapped position.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.ark.app.BaseApp;

final class GameListItemClickListener implements AdapterView.OnItemClickListener {
	final String[] paths;

	GameListItemClickListener(String[] paths) {
		this.paths = paths;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PreferenceStore.getInstance(BaseApp.gContext).putBoolean("need_stop", false);
		ChannelNavigator.openFansPreview((Activity) view.getContext(), paths,
				position);
	}
}
