package app.core;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * The channel session: joins with dispatch, leaves with reset, sends channel requests and tells
 * its ChannelListeners of each packet. getStatus is the joined channel id (top sid), getCount the
 * channel mode (sub channel id).
 */
public interface TransferChannel {
    void addCallback(ChannelListener listener);

    void removeCallback(ChannelListener listener);

    void dispatch(int sessionId, int mode, ArrayList<Integer> memberList, SparseArray<byte[]> params, byte[] notice);

    void reset();

    int sendRequest(ProtoRequest request);

    Boolean isReady();

    int getStatus();

    int getCount();

    void setIds(ArrayList<Integer> ids);

    void setValues(int[] values);

    void setValues(int[] values, Boolean reg);
}
