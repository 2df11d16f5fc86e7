/*
 * Shows the channel's ticket entry and reacts to app events about the ticket countdown and its
 * results. onViewCreated loads the icon and wires the click listener, but only if channel left
 * info is available at that moment. Countdown events update the label, store the remaining time in
 * mTime and start blinking at zero. Result, end and refuse events hide the layout. A click reads
 * mTime to choose between opening a web dialog, fetching tickets and showing a waiting dialog.
 */
package com.duowan.kiwipad.channelpage.supernatant.ticket;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.FragmentTransaction;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.def.Event_App;
import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.biz.tickets.GetTicketModule;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.channelwidgets.dialog.GetTicketDialog;
import com.duowan.kiwipad.channelpage.channelwidgets.dialog.LoginGetTicketDialog;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.ui.KiwiFragment;

import app.core.AppDialogs;
import app.core.AppEvent;
import app.core.BizFacade;
import app.core.ChannelActionChecker;
import app.core.ChannelConfig;
import app.core.CollectionUtil;
import app.core.DynamicActivityState;
import app.core.EventSubscribe2;
import app.core.FlagStore;
import app.core.FragmentLayout;
import app.core.LazyView;
import app.core.TicketFragmentClickListener;
import app.core.ToastUtil;
import app.core.ViewBinder;

@FragmentLayout(layout=R.layout.channelpage_ticket_framgnet)
public class TicketFragment extends KiwiFragment {

    /**
     * Stays -1 until a countdown event arrives for a logged-in user. Any value other than 0 makes
     * a click show the waiting dialog instead of fetching.
     */
    private long mTime = -1 ;
    /**
     * Optional. When null, a countdown reaching zero only updates the label.
     */
    private TicketListener mTicketListener = null ;

    private LazyView<TextView> mCountDown;
    private LazyView<LinearLayout> mRoot;
    private LazyView<LinearLayout> mLayout;

    public static LazyView<LinearLayout> getLayout(TicketFragment f) {
        return f.mLayout;
    }
    private LazyView<AsyncImageView> mIcon;

    // Entry point for the ticket layout's click listener
    public static void handleClick(TicketFragment f){
        f.onTicketClicked();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
        initChannelInfo();
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animator;
        try{
            // AnimatorInflater throws Resources.NotFoundException when nextAnim is 0 or not an
            // animator resource. In that case the fragment falls back to the default animator.
            animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        } catch (Resources.NotFoundException e) {
            animator = super.onCreateAnimator(transit, enter, nextAnim);
        }
        return animator;
    }

    public void setVisible(boolean visible){
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.ticket_fragment_in, R.animator.ticket_fragment_out);
        if(visible) {
            // commitAllowingStateLoss does not throw if the activity has already saved its state,
            // but the change can then be lost on restore.
            transaction.show(this).commitAllowingStateLoss();
        }else {
            transaction.hide(this).commitAllowingStateLoss();
        }
        // Runs the transaction now rather than later, so the fragment is shown or hidden by the
        // time this method returns.
        getFragmentManager().executePendingTransactions();
    }

    public static interface  TicketListener{
        void  onCountdownFinished();
    }
    
    public void setTicketListener(TicketListener ticketListener){
        mTicketListener = ticketListener ;
    }

    @AppEvent(event= Event_App.TicketCountDown)
    public void onTicketCountDown(String  str, Long time) {
        // When the flag is disabled, countdown events are ignored and the layout keeps its current
        // visibility.
        if(!FlagStore.enabled.getValue()) {
            return;
        }

        setLayoutVisibility(View.VISIBLE);
        // A logged-out user sees the login prompt, and mTime is not updated.
        if(!BizFacade.isUserLoggedIn()) {
            mCountDown.getView().setText(R.string.login_get);
            return ;
        }
        // The listener fires on every event whose time is 0, and before mTime is stored.
        if(mTicketListener != null && 0 == time) {
            mTicketListener.onCountdownFinished();
        }
        this.mTime = time ;
        // At zero the label switches to the claim text and blinks. Otherwise the caller's
        // formatted string is shown unchanged.
        if(0 == time) {
            mCountDown.getView().setText(R.string.click_get);
            startBlinkAnimation();
        }else {
            mCountDown.getView().setText( str);
        }
    }
    
    @AppEvent(event= Event_App.GotTicketEnd,  sticky = true)
    public void onGotTicketEnd() {
        setLayoutVisibility(View.GONE);
        GetTicketDialog.hide(getActivity());
        LoginGetTicketDialog.hideInstance(getActivity());
        // Colour 0 is fully transparent.
        mRoot.getView().setBackgroundColor(0);
    }

    @AppEvent(event=Event_App.QueryTicketRefuse)
    public void onQueryTicketRefuse(){
    	setLayoutVisibility(View.GONE);
    }
    
    @AppEvent(event= Event_App.GotTicketResult, sticky = true)
    public void onGotTicketResult(Integer code) {
        // A code of -1 is treated as failure: the dialog is hidden and an error toast is shown.
        // Any other code opens the result dialog. The layout is hidden in both cases.
        if (-1 == code) {
            GetTicketDialog.hide(getActivity());
            ToastUtil.show(getString(R.string.ticket_get_error, getString(R.string.ticket)));
        }else {
            GetTicketDialog.showResult(getActivity());
        }
        setLayoutVisibility(View.GONE);
    }

    @AppEvent(event = Event_App.QueryTicketStart)
    public void onQueryTicketStart(){
        GetTicketDialog.showGetting(getActivity());
        // Stops the blink started when the countdown reached zero.
        mLayout.getView().clearAnimation();
    }

    
    @EventSubscribe2(event=Event_Axn.UserGotTicket)
    public void onUserGotTicket() {
        // getLocationInWindow fills x into index 0 and y into index 1. These window coordinates
        // are sent with the layout so the animation can start from it.
        int[] location = {0,0} ;
        this.mLayout.getView().getLocationInWindow(location);
        Event_Axn.PlayUserGotTicketAnimation.fire(this.mLayout, location[0], location[1]);
    }

    private void initChannelInfo(){
        DAModel.ChannelLeftInfo leftInfo =  DynamicActivityState.channelLeftInfo.getValue() ;
        // Without left info, no icon is loaded and no click listener is attached.
        if(null == leftInfo) {
            return ;
        }
        mIcon.getView().setImageURI(leftInfo.iconUrl);
        mLayout.getView().setOnClickListener(new TicketFragmentClickListener(this));
    }

    private void startBlinkAnimation(){
        // Fades between full opacity and 30% for 1000 ms in each direction, so one fade out and
        // back takes 2 s. It repeats until clearAnimation is called.
        AlphaAnimation blinkAnimation = new AlphaAnimation(1.0f, 0.3f);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setDuration(1000);
        mLayout.getView().startAnimation(blinkAnimation);
    }
    
    private void setLayoutVisibility(int visibility){
        View layout = this.mLayout.getView();
        // Only a real change is applied. The enabled state follows visibility, so the layout is
        // enabled only while VISIBLE.
        if(layout.getVisibility() != visibility){
            layout.setVisibility(visibility);
            layout.setEnabled(visibility == View.VISIBLE);
        }
    }

    private void onTicketClicked() {

        DAModel.ChannelLeftInfo toCheck =  DynamicActivityState.channelLeftInfo.getValue() ;
        if(null == toCheck) {
            return ;
        }
        
        String clickUrl = toCheck.clickUrl ;
        // A non-empty click URL takes priority: the web dialog opens and the ticket flow is
        // skipped.
        if(!CollectionUtil.isEmpty(clickUrl)) {
            AppDialogs.showWebDialog(getActivity(), clickUrl, true);
            return ;
        }
        
        if (ChannelConfig.consumeTicketTips()) {
            // This runs before the canGetTicket check, so the background is cleared even when that
            // check then stops the click.
            mRoot.getView().setBackgroundColor(0); // transparent
        }
        
        // If the checker refuses, nothing else happens. With mTime at 0 tickets are requested.
        // Otherwise the waiting dialog shows the label text, which is either the countdown string
        // or whatever text the label currently holds.
        if (!ChannelActionChecker.canGetTicket(getActivity())) {
            return;
        } else if(0 == mTime) {
            ViewBinder.newInstance(GetTicketModule.class).getTickets();
        }else {
            GetTicketDialog.showWaiting(getActivity(), mCountDown.getView().getText().toString());
        }
    }
}
