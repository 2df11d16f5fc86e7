/*
 * Ticket fragment click handler that runs the fragment's click handling and then clears any
 * animation on its layout's view.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;

import com.duowan.kiwipad.channelpage.supernatant.ticket.TicketFragment;

public class TicketFragmentClickListener implements View.OnClickListener {
    final TicketFragment fragment;

    public TicketFragmentClickListener(TicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click is handled before the animation is cleared. The layout's view must be a
        // LinearLayout for the cast that follows.
        TicketFragment.handleClick(this.fragment);
        ((LinearLayout) TicketFragment.getLayout(this.fragment).getView()).clearAnimation();
    }

}
