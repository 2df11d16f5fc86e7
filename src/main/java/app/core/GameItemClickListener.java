/*
 * Opens the Game held as the tapped view's tag, in that view's activity, with source "10".
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwipad.data.Model;

final class GameItemClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Activity context = (Activity) v.getContext();
		Model.Game game = (Model.Game) v.getTag();
		ChannelNavigator.openGame(context, game, "10");
	}
}
