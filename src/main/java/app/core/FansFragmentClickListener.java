/*
 * Click handler that sends a signed-out user to the login flow.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.fans.fragment.FansFragment;

public class FansFragmentClickListener implements View.OnClickListener {
  final FansFragment fragment;

  public FansFragmentClickListener(FansFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // When the user is already logged in, the click does nothing at all.
    if (!BizFacade.isUserLoggedIn()) {
      ChannelNavigator.openLoginFlow(fragment.getActivity(), false);
    }
  }
}
