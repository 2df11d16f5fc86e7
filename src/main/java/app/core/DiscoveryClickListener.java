/*
 * Passes the DiscoveryInfo held as the tapped view's tag, together with the view's activity, to
 * DiscoveryNavigator; the tag must be of that type.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwipad.data.Model;

final class DiscoveryClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Model.DiscoveryInfo discoveryInfo = (Model.DiscoveryInfo) v.getTag();
		DiscoveryNavigator.handleDiscoveryClick((Activity) v.getContext(),
				discoveryInfo);
	}
}
