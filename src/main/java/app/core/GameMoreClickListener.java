/*
 * Click listener for the game-more screen that navigates back by calling goBack on the shared
 * ItemRouter.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.homepage.tab.GameMoreFragment;

public class GameMoreClickListener implements View.OnClickListener {

    final GameMoreFragment fragment;

    public GameMoreClickListener(GameMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        ItemRouter.getInstance().goBack();
    }
}
