/*
 * Forwards a click on the get-bean view to the view's got-click listener, if one is set.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.channelpage.channelwidgets.view.GetBeanView;

public class GetBeanViewClickListener implements View.OnClickListener
{
    final GetBeanView getBeanView;

    public GetBeanViewClickListener( GetBeanView view )
    {
        this.getBeanView = view;
    }

    @Override
    public void onClick( View view )
    {
        // Unlike the open-click handler, this fires no event and records no analytics.
        if ( GetBeanView.getBeanViewListener( this.getBeanView ) != null )
        {
            GetBeanView.getBeanViewListener( this.getBeanView ).onGotClick();
        }

    }
}
