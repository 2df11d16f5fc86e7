/*
 * Holds a video view's status and tells one optional listener the old and new values when the
 * status changes.
 */
package com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.core;

public abstract class VideoStatus {

    public interface OnVideoStatusChangedListener {
        public void onStatusChanged(Status oldStatus, Status newStatus);
    }

    private OnVideoStatusChangedListener mListener = null;

    private Status mStatus = Status.DEFAULT; // to indicate the status of video view

    public enum Status {
        DEFAULT, PLAYING, STOP, LOADING, RENDER_START, RENDER_STOP, NO_VIDEO
    }

    public void setOnVideoStatusChangedListener(OnVideoStatusChangedListener listener) {
        mListener = listener;
    }

    public void setStatus(Status status) {
        // Setting the same status again does nothing, so the listener sees only real changes;
        // status must not be null because equals is called on it.
        if (status.equals(mStatus)) {
            return;
        }

        if (null != mListener) {
            // The listener is called before mStatus is updated.
            mListener.onStatusChanged(mStatus, status);
        }
        mStatus = status;
    }

    protected void resetStatus() {
        // Skips the listener.
        mStatus = Status.DEFAULT;
    }

}
