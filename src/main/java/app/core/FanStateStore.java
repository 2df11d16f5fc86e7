package app.core;

import com.duowan.biz.fans.api.Common;
import com.duowan.biz.fans.api.Posts;
import com.duowan.biz.ui.PullAbsListFragment;
import com.duowan.kiwipad.fans.FansDetails;
import com.duowan.kiwipad.fans.FansHost;
import com.duowan.kiwipad.fans.fragment.FansFragment;
import com.duowan.kiwipad.fans.fragment.FansSquare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps what the user changed on fans posts (praise, comment count, deletion, follow and mute
 * of hosts) so every fans list and the post details show the same state, and holds the list
 * shown at the moment so marker rows (unread notice, login hint) go into it.
 * Objects given to markPending/markLoaded/markUpdated/markRead are either a fans list fragment
 * (the screen coming, reloaded or going), a post id, or a marker row of the current list.
 */
public class FanStateStore {

    private static final FanStateStore sInstance = new FanStateStore();

    private final Map<Integer, Integer> mPraised = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> mCommentCounts = new HashMap<Integer, Integer>();
    private final Set<Integer> mDeletedPosts = new HashSet<Integer>();
    private final Map<Integer, Integer> mFollowedHosts = new HashMap<Integer, Integer>();
    private final Set<Integer> mMutedHosts = new HashSet<Integer>();
    /** Lists that take the state: the fans tabs, the host page and the details page. */
    private final List<PullAbsListFragment<?, ?>> mAttached = new ArrayList<PullAbsListFragment<?, ?>>();
    private PullAbsListFragment<?, ?> mCurrent;
    private final List<Object> mMarkers = new ArrayList<Object>();
    private FansDetails.FansDetailsFragment mDetails;
    private Posts.PostInfoSingle mDetailsPost;

    private FanStateStore() {
    }

    public static FanStateStore getInstance() {
        return sInstance;
    }

    // ---------------------------------------------------------------- screens

    public synchronized void setCurrentFragment(PullAbsListFragment<?, ?> fragment) {
        if (fragment != null) {
            attach(fragment);
            mCurrent = fragment;
        }
    }

    public synchronized void attach(PullAbsListFragment<?, ?> fragment) {
        if (fragment == null) {
            return;
        }
        if (!mAttached.contains(fragment)) {
            mAttached.add(fragment);
        }
        mCurrent = fragment;
        apply(fragment);
    }

    public synchronized void detach(PullAbsListFragment<?, ?> fragment) {
        mAttached.remove(fragment);
        if (mCurrent == fragment) {
            mCurrent = null;
        }
    }

    public synchronized void register(FansDetails.FansDetailsFragment fragment, Posts.PostInfoSingle post) {
        mDetails = fragment;
        mDetailsPost = post;
        applyToPost(post);
    }

    public synchronized void unregister(FansDetails.FansDetailsFragment fragment) {
        detach(fragment);
        if (mDetails == fragment) {
            mDetails = null;
            mDetailsPost = null;
        }
    }

    public void applyToSquare(FansSquare square) {
        markLoaded(square);
    }

    public void applyToFragment(FansFragment fragment) {
        markLoaded(fragment);
    }

    /** A list coming to the front becomes current and takes the state; a marker row leaves the list. */
    public synchronized void markUpdated(Object object) {
        if (object instanceof PullAbsListFragment) {
            attach((PullAbsListFragment<?, ?>) object);
        } else if (object instanceof Integer) {
            // A post whose host was just followed: every post of that host shows followed.
            int hostUid = findHostOf(((Integer) object).intValue());
            if (hostUid != 0) {
                setFollowed(hostUid);
            }
        } else if (object != null) {
            removeMarker(object);
        }
    }

    /** A list just (re)loaded takes the state; a marker row goes on top of the current list. */
    public synchronized void markLoaded(Object object) {
        if (object instanceof PullAbsListFragment) {
            PullAbsListFragment<?, ?> fragment = (PullAbsListFragment<?, ?>) object;
            if (!mAttached.contains(fragment)) {
                mAttached.add(fragment);
            }
            apply(fragment);
        } else if (object != null) {
            insertMarker(object);
        }
    }

    /** A list going away is let go; a marker row goes on top of the current list. */
    public synchronized void markPending(Object object) {
        if (object instanceof PullAbsListFragment) {
            detach((PullAbsListFragment<?, ?>) object);
        } else if (object != null) {
            insertMarker(object);
        }
    }

    /** A notice row that was read leaves the list. */
    public synchronized void markRead(Object object) {
        if (object != null) {
            removeMarker(object);
        }
    }

    /** An empty list shows the placeholder row, a list with posts doesn't. */
    public synchronized void syncList(FansHost.FansHostFragment fragment, Object emptyMarker) {
        @SuppressWarnings("unchecked")
        MultiTypeListAdapter<Object> adapter = (MultiTypeListAdapter<Object>) fragment.mAdapter;
        if (adapter == null || emptyMarker == null) {
            return;
        }
        apply(fragment);
        boolean hasPosts = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item != emptyMarker && (item instanceof Common.PostInfoForList || item instanceof Posts.PostInfoSingle)) {
                hasPosts = true;
                break;
            }
        }
        boolean shown = adapter.getPosition(emptyMarker) >= 0;
        if (hasPosts && shown) {
            adapter.remove(emptyMarker);
        } else if (!hasPosts && !shown) {
            adapter.add(emptyMarker);
        }
        adapter.notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- posts

    public void setPraised(int postId, int praised) {
        updatePraised(postId, praised);
    }

    public void setPraiseState(int postId, int praised) {
        updatePraised(postId, praised);
    }

    public void setPraiseStatus(int postId, int praised) {
        updatePraised(postId, praised);
    }

    public synchronized void updatePraised(int postId, int praised) {
        mPraised.put(Integer.valueOf(postId), Integer.valueOf(praised));
        applyAll();
    }

    public synchronized void updateCommentCount(int postId, int count) {
        mCommentCounts.put(Integer.valueOf(postId), Integer.valueOf(count));
        applyAll();
    }

    public synchronized void removeFan(int postId) {
        mDeletedPosts.add(Integer.valueOf(postId));
        applyAll();
    }

    public void onPostDeleted(int postId) {
        removeFan(postId);
    }

    // ---------------------------------------------------------------- hosts

    public synchronized void setFollowed(int hostUid) {
        mFollowedHosts.put(Integer.valueOf(hostUid), Integer.valueOf(1));
        mMutedHosts.remove(Integer.valueOf(hostUid));
        applyAll();
    }

    public void onHostFollowed(int hostUid) {
        setFollowed(hostUid);
    }

    public synchronized void onHostUnfollowed(int hostUid) {
        mFollowedHosts.put(Integer.valueOf(hostUid), Integer.valueOf(0));
        applyAll();
    }

    /** A muted host's posts leave the lists. */
    public synchronized void onHostMuted(int hostUid) {
        mMutedHosts.add(Integer.valueOf(hostUid));
        applyAll();
    }

    /** A host no longer muted: the lists show its posts again once they reload. */
    public synchronized void onHostUnmuted(int hostUid) {
        mMutedHosts.remove(Integer.valueOf(hostUid));
    }

    // ---------------------------------------------------------------- applying

    private void applyAll() {
        for (PullAbsListFragment<?, ?> fragment : new ArrayList<PullAbsListFragment<?, ?>>(mAttached)) {
            apply(fragment);
        }
        if (mDetailsPost != null) {
            applyToPost(mDetailsPost);
        }
    }

    private void apply(PullAbsListFragment<?, ?> fragment) {
        @SuppressWarnings("unchecked")
        MultiTypeListAdapter<Object> adapter = (MultiTypeListAdapter<Object>) fragment.mAdapter;
        if (adapter == null) {
            return;
        }
        List<Object> gone = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Common.PostInfoForList) {
                Common.PostInfoForList post = (Common.PostInfoForList) item;
                if (mDeletedPosts.contains(Integer.valueOf(post.id)) || mMutedHosts.contains(Integer.valueOf(post.ownerUid))) {
                    gone.add(post);
                    continue;
                }
                post.praised += praiseDelta(post.id, post.hadPraised);
                post.hadPraised = praiseState(post.id, post.hadPraised);
                post.commented = commentCount(post.id, post.commented);
                post.isFollowed = followState(post.ownerUid, post.isFollowed);
            } else if (item instanceof Posts.PostInfoSingle) {
                applyToPost((Posts.PostInfoSingle) item);
            }
        }
        for (Object item : gone) {
            adapter.remove(item);
        }
        adapter.notifyDataSetChanged();
        if (fragment instanceof FansFragment) {
            showMarkers(fragment);
        }
    }

    private void applyToPost(Posts.PostInfoSingle post) {
        if (post == null) {
            return;
        }
        post.praised += praiseDelta(post.id, post.hadPraised);
        post.hadPraised = praiseState(post.id, post.hadPraised);
        post.commented = commentCount(post.id, post.commented);
        post.isFollowed = followState(post.ownerUid, post.isFollowed);
    }

    private int praiseDelta(int postId, int hadPraised) {
        Integer state = mPraised.get(Integer.valueOf(postId));
        if (state == null || state.intValue() == hadPraised) {
            return 0;
        }
        return state.intValue() == 1 ? 1 : -1;
    }

    private int praiseState(int postId, int hadPraised) {
        Integer state = mPraised.get(Integer.valueOf(postId));
        return state == null ? hadPraised : state.intValue();
    }

    private int commentCount(int postId, int count) {
        Integer stored = mCommentCounts.get(Integer.valueOf(postId));
        return stored == null ? count : stored.intValue();
    }

    private int followState(int hostUid, int followed) {
        Integer stored = mFollowedHosts.get(Integer.valueOf(hostUid));
        return stored == null ? followed : stored.intValue();
    }

    private int findHostOf(int postId) {
        for (PullAbsListFragment<?, ?> fragment : mAttached) {
            MultiTypeListAdapter<?> adapter = fragment.mAdapter;
            if (adapter == null) {
                continue;
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof Common.PostInfoForList && ((Common.PostInfoForList) item).id == postId) {
                    return ((Common.PostInfoForList) item).ownerUid;
                }
            }
        }
        if (mDetailsPost != null && mDetailsPost.id == postId) {
            return mDetailsPost.ownerUid;
        }
        return 0;
    }

    /** Marker rows belong to the followed-posts tab; kept until read so a later attach shows them. */
    private void insertMarker(Object marker) {
        if (!mMarkers.contains(marker)) {
            mMarkers.add(marker);
        }
        for (PullAbsListFragment<?, ?> fragment : mAttached) {
            if (fragment instanceof FansFragment) {
                showMarkers(fragment);
            }
        }
    }

    private void showMarkers(PullAbsListFragment<?, ?> fragment) {
        @SuppressWarnings("unchecked")
        MultiTypeListAdapter<Object> adapter = (MultiTypeListAdapter<Object>) fragment.mAdapter;
        if (adapter == null) {
            return;
        }
        for (Object marker : mMarkers) {
            if (adapter.getPosition(marker) < 0) {
                adapter.insert(marker, 0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void removeMarker(Object marker) {
        mMarkers.remove(marker);
        for (PullAbsListFragment<?, ?> fragment : mAttached) {
            @SuppressWarnings("unchecked")
            MultiTypeListAdapter<Object> adapter = (MultiTypeListAdapter<Object>) fragment.mAdapter;
            if (adapter != null && adapter.getPosition(marker) >= 0) {
                adapter.remove(marker);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
