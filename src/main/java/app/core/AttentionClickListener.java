/*
 * Toggles the subscription behind an attention view: a click asks the subscription manager for the
 * opposite of the favor control's selected state.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwipad.channelpage.channelwidgets.view.AttentionView;

public class AttentionClickListener implements View.OnClickListener
{
    final AttentionView attentionView;

    public AttentionClickListener( AttentionView view )
    {
        this.attentionView = view;
    }

    @Override
    public void onClick( View view )
    {
        // The view's context is cast to Activity, so the view must be hosted directly by an
        // activity.
        SubscribeManager.setSubscribed( ! ( AttentionView.getFavor( this.attentionView ).isSelected() ), ( Activity )this.attentionView.getContext() );
    }
}
