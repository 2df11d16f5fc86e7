/*
 * Shows one fan post with a header and a pull-to-refresh list that holds either the post's
 * comments or the users who praised it. The activity takes the PostInfoSingle from its intent
 * extras and passes it to the fragment. The fragment's loadData sends FansModel queries, and the
 * subscribed methods of mHandler receive the results to update counts, the header and the list
 * rows. The mIsComment flag picks which kind of row is shown, and the nullObject sentinel stands
 * in for an empty list. Static accessors expose the fragment's private state to the listener
 * classes that take the fragment as a constructor argument. FanStateStore registration runs from
 * onCreateView to onDestroyView, and mIsMyResponse is true only between onResume and onPause.
 */
package com.duowan.kiwipad.fans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Common;
import com.duowan.biz.fans.api.Common.CommentInfo;
import com.duowan.biz.fans.api.Common.UserInfo;
import com.duowan.biz.fans.api.Hosts;
import com.duowan.biz.fans.api.Hosts.HostDetail;
import com.duowan.biz.fans.api.Posts.PostInfoSingle;
import com.duowan.biz.ui.PullFragment.RefreshType;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.chatinputbar.ChatInputBar;
import com.duowan.kiwipad.channelpage.chatinputbar.ChatInputBarContainer;
import com.duowan.kiwipad.fans.ui.Line;
import com.duowan.kiwipad.ui.BaseActivity;
import com.duowan.kiwipad.ui.KiwiFansDialog;
import com.duowan.kiwipad.ui.widget.KeyboardLayout;
import com.duowan.kiwipad.ui.widget.NoScrollGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppIdentityUtil;
import app.core.AppUtils2;
import app.core.BizFacade;
import app.core.CollectionUtil;
import app.core.CommentInputClickListener;
import app.core.CommentReportClickListener;
import app.core.DeleteCommentListener;
import app.core.DismissDialogListener;
import app.core.EventBus;
import app.core.ModelCallback;
import app.core.FanStateStore;
import app.core.FansDetailTouchListener;
import app.core.FansVoicePlayer;
import app.core.FollowButtonClickListener;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.HostShareClickListener;
import app.core.InputTextWatcher;
import app.core.KeyboardUtil;
import app.core.KeyboardVisibilityListener;
import app.core.LazyView;
import app.core.Logger4;
import app.core.PraiseClickListener;
import app.core.ReplyClickListener;
import app.core.SendCommentClickListener;
import app.core.ShowHotCommentsListener;
import app.core.ShowLatestCommentsListener;
import app.core.ToggleCommentPermissionListener;
import app.core.ViewBinder;

/**
 * The activity does nothing but host FansDetailsFragment, passing it the post it was started with.
 */
public class FansDetails extends BaseActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras with a PostInfoSingle under DATA_KEY, or the cast two lines
        // below fails.
        Object data = (Object) getIntent().getExtras().get(DATA_KEY);
        FansDetailsFragment f = new FansDetailsFragment();
        f.setPostInfoSingle((PostInfoSingle) data);
        // Replacing into android.R.id.content lets the fragment fill the activity's content area
        // with no setContentView call.
        getFragmentManager().beginTransaction().replace(android.R.id.content, f).commit();
    }

    /**
     * The list items are plain Objects: CommentInfo rows in comment mode, UserInfo rows in praise
     * mode, or the nullObject sentinel.
     */
    @FragmentLayout(a = R.layout.fans_details)
    public static class FansDetailsFragment extends PullListFragment<Object> {
        /**
         * Not inflated directly: initListView reads it by reflection out of the container view.
         */
        private ChatInputBar mInputBar;

        private LazyView<ChatInputBarContainer> mInputBarContainer;

        private LazyView<TextView> mCommentText;

        private LazyView<TextView> mPraiseText;

        private LazyView<LinearLayout> mCommentLayout;

        private LazyView<LinearLayout> mPraiseLayout;

        private Button mSendBtn;
        private TextView mInputText;
        private FansVoicePlayer mAudioPlayer;
        /**
         * Must be set through setPostInfoSingle before the view is created, because onCreateView,
         * loadData and most handlers dereference it.
         */
        private PostInfoSingle mPostInfoSingle = null;
        /**
         * Praise users for the header, rebuilt by initHeadView; it holds just nullObject when the
         * post has no praise users.
         */
        private List<Object> mFansData = new ArrayList<Object>();
        /**
         * First-page comments collected while in praise mode; loadData clears it on each
         * ReplaceAll so a reload does not append them twice.
         */
        private List<Object> mMessageData = new ArrayList<Object>();
        /**
         * True shows comments, false shows praise users; it drives loadData, bindView,
         * getColumnCount and the result handlers.
         */
        private boolean mIsComment = true;
        /**
         * A private instance compared by identity (==), so no real comment or user can be mistaken
         * for the empty row.
         */
        private Object nullObject = new Object();
        private int mMessageId = 0;
        private View mHeadView = null;
        /**
         * Praise and unpraise results are acted on only while this is true, so results arriving
         * while paused are ignored.
         */
        boolean mIsMyResponse = false;
        /**
         * The comment page last requested: 1 after a replace, one higher on each LoadMore, and
         * rolled back when a later page fails.
         */
        int mMessagePage;
		Hosts.HostDetail mHostDetail = null;
		/**
		 * The comment whose permission is being toggled; it is set via setCommentTemp and cleared
		 * by onAllowComment or onForbidComment.
		 */
		CommentInfo mCommentTemp = null;
		/**
		 * String resource shown by the sentinel row; it stays 0 until the first comment result
		 * arrives.
		 */
		int mEmptyHint = 0;

        /**
         * Each subscribed method receives a FansModel result and applies it to this fragment's
         * fields and views.
         */
        @ViewBinder.EventBinding(target = FansModel.class)
        private ModelCallback mHandler = new ModelCallback() {

            @EventBus.Subscribe(a = 4)
            public void onMessageResult(boolean succeed, int pageSize, int page, boolean hasNext, List<CommentInfo> resultList, int total) {
                // The server's total replaces the local comment count, so the header matches the
                // list that was just loaded.
                if (succeed && mPostInfoSingle != null) {
					mPostInfoSingle.commented = total;
                    updateHeadView();
				}

                if (succeed && mHostDetail == null) {
					mHostDetail = new HostDetail();
					mHostDetail.uid = mPostInfoSingle.ownerUid;
					mHostDetail.isFollowed = mPostInfoSingle.isFollowed;
					mHostDetail.privs = 0;
				}

				// Set before updateItems so the sentinel row, drawn in bindView, shows the
				// hint for this result: the empty text on success, the error text on failure.
				mEmptyHint = succeed?R.string.fans_details_empty:(R.string.wrong_list);
                // A null result is treated as an empty page so the filtering and empty-row logic
                // below still run.
                if (resultList == null) {
                    resultList = new ArrayList<CommentInfo>();
                }
                // Entries without userInfo are dropped; i-- re-checks the slot the next item
                // shifted into. For [a, b(no user), c], b is removed at i=1, i drops to 0, and the
                // loop goes on with c at index 1.
                for(int i=0; i<resultList.size(); i++){
                    if( resultList.get(i).userInfo == null ) {
                        resultList.remove(i--);
                    }
                }
                if (mIsComment) {
                    // An empty first page becomes a single sentinel row, so the list shows the
                    // hint text instead of nothing.
                    if (page == 1 && CollectionUtil.isEmpty(resultList)) {
                        List<Object> list = new ArrayList<Object>();
                        list.add(nullObject);
                        updateItems(list, RefreshType.ReplaceAll);
                    } else {
                        updateItems(resultList, page == 1 ? RefreshType.ReplaceAll : RefreshType.LoadMore);
                    }
                    // When a later page fails, the page number is rolled back so the next LoadMore
                    // asks again. If page 3 fails, mMessagePage becomes 2 and the next LoadMore
                    // requests 3.
                    if (succeed) {
                        setIncreasable(hasNext);
                    } else if (page > 1) {
                        mMessagePage = page - 1;
                    }
                }else{
                    // In praise mode, comments only fill mMessageData from page 1; for any later
                    // page the counter is stepped back whatever the outcome.
                    if(page == 1) {
                        mMessageData.addAll(resultList);
                    }else{
                        mMessagePage--;
                    }
                }
            }

            @EventBus.Subscribe(a = 8)
            public void onFansResult(boolean succeed, int totalPraise, PostInfoSingle result) {
                if (succeed) {
                    mPostInfoSingle.praised = result.praised;
                    updateHeadView();
                }
                // The list is replaced only in praise mode with a non-empty user array; in every
                // other case just the refresh indicator stops, and the current rows stay.
                if (!mIsComment && succeed && result.praiseUsers != null && result.praiseUsers.length != 0) {
                    List<Object> list = new ArrayList<Object>();
                    for (Common.UserInfo object : result.praiseUsers) {
                        list.add(object);
                    }
                    updateItems(list, RefreshType.ReplaceAll);
                } else {
                    stopRefreshing();
                }

            }


            @EventBus.Subscribe(a = 11)
            public void onComplainResult(int errCode, int post_id) {
                if (errCode == 0) {
                    AppUtils2.showToast(R.string.fans_complain_success);
                } else {
                    AppUtils2.showToast(R.string.fans_complain_fail);
                }
            }

            @EventBus.Subscribe(a = 2)
            public void onDeleteCommentResult(int errCode, int post_id) {
                // On success the local count drops by one and is stored in FanStateStore under the
                // post id before the list reloads.
                if (errCode == 0) {
                    AppUtils2.showToast(R.string.fans_operate_delete_success);
                    mPostInfoSingle.commented--;
                    FanStateStore.getInstance().updateCommentCount(mPostInfoSingle.id, mPostInfoSingle.commented);
                    updateHeadView();
                    refresh();
                } else {
                    AppUtils2.showToast(R.string.fans_operate_delete_fail);
                }
            }
            
            @EventBus.Subscribe(a = 3)
			public void onSendCommentResult(int errCode, int post_id) {
				// 0 counts the new comment and reloads; 2 removes the post from FanStateStore and
				// closes the screen; 1, 3 and any other code only show their toast.
				switch (errCode) {
				case 0:
				    mPostInfoSingle.commented++;
                    FanStateStore.getInstance().updateCommentCount(mPostInfoSingle.id, mPostInfoSingle.commented);
					refresh();
					updateHeadView();
					break;
				case 2:
					AppUtils2.showToast(R.string.fans_comment_fail_noexist);
                    FanStateStore.getInstance().removeFan(mPostInfoSingle.id);
                    getActivity().finish();
					break;
				case 3:
					AppUtils2.showToast(R.string.fans_comment_fail_nocomment);
					break;
				case 1:
					AppUtils2.showToast(R.string.fans_comment_fail);
					break;
				default:
					AppUtils2.showToast(R.string.fans_comment_fail_http_error);
					break;
				}
			}

            @EventBus.Subscribe(a = 13)
            public void onUnPraisedResult(int errCode, int post_id) {
                // On a failed unpraise the stored praised flag goes back to 1, and the header is
                // redrawn from the post.
                if (mIsMyResponse) {
                    switch (errCode) {
                        case 0:
                            break;

                        case 2:
                            AppUtils2.showToast(R.string.fans_comment_fail_noexist);
                            FanStateStore.getInstance().removeFan(mPostInfoSingle.id);
                            getActivity().finish();
                            break;

                        default:
                            AppUtils2.showToast(R.string.fans_operate_cancle_praised_fail);
                            FanStateStore.getInstance().updatePraised(mPostInfoSingle.id, 1);
                            updateHeadView();
                            break;
                    }
                }
            }

            @EventBus.Subscribe(a = 12)
            public void onPraisedResult(int errCode, int post_id) {
                // Mirror of onUnPraisedResult: a failed praise sets the stored flag back to 0.
                if (mIsMyResponse) {
                    switch (errCode) {
                        case 0:
                            break;

                        case 2:
                            AppUtils2.showToast(R.string.fans_comment_fail_noexist);
                            FanStateStore.getInstance().removeFan(mPostInfoSingle.id);
                            getActivity().finish();
                            break;

                        default:
                            AppUtils2.showToast(R.string.fans_operate_praised_fail);
                            FanStateStore.getInstance().updatePraised(mPostInfoSingle.id, 0);
                            updateHeadView();
                            break;
                    }
                }
            }

			@EventBus.Subscribe(a = 24)
			public void onFollowResult(int errCode, int post_id) {
				// Success re-queries host info, sets privs to 2 and marks the host followed in the
				// store, the host detail and the post, then redraws the rows.
				switch (errCode) {
				case 0:
					ViewBinder.newInstance(FansModel.class).hostInfo(mHostDetail.uid);
					AppUtils2.showToast(R.string.fans_follow_success);
					mHostDetail.privs = 2;
                    FanStateStore.getInstance().setFollowed(mPostInfoSingle.hostInfo.uid);
                    mHostDetail.isFollowed = 1;
                    mPostInfoSingle.isFollowed = 1;
                    notifyDataSetChanged();
					break;
				case 1:
					AppUtils2.showToast(R.string.fans_has_follow_too_many);
					break;
				default:
					AppUtils2.showToast(R.string.fans_operate_follow_fail);
					break;
				}
			}

			@EventBus.Subscribe(a = 28)
			public void onHostInfoResult(boolean succeed, Hosts.HostDetail hostDetail) {
				if(succeed) {
					mHostDetail = hostDetail;
					notifyDataSetChanged();
				}
			}

			@EventBus.Subscribe(a = 17)
			public void onAllowComment(int errCode, int post_id){
				AppUtils2.showToast(errCode==0?R.string.fans_operate_cancle_forbid_success:R.string.fans_operate_cancle_forbid_fail);
				// Allowing maps privs 0 to 2 and 1 to 3; onForbidComment applies the inverse. Any
				// other value is left unchanged.
				if ( errCode==0 && mCommentTemp !=null ) {
					if ( mCommentTemp.userInfo.privs==0 ) {
						mCommentTemp.userInfo.privs = 2;
					}
					else if ( mCommentTemp.userInfo.privs==1 ) {
						mCommentTemp.userInfo.privs = 3;
					}
				}
				// Cleared even on failure, so each toggle request must set it again first.
				mCommentTemp = null;
			}

			@EventBus.Subscribe(a = 18)
			public void onForbidComment(int errCode, int post_id){
				AppUtils2.showToast(errCode==0?R.string.fans_operate_forbid_success:R.string.fans_operate_forbid_fail);
				if ( errCode==0 && mCommentTemp !=null ) {
					if ( mCommentTemp.userInfo.privs==3 ) {
						mCommentTemp.userInfo.privs = 1;
					}
					else if ( mCommentTemp.userInfo.privs==2 ) {
						mCommentTemp.userInfo.privs = 0;
					}
				}
				mCommentTemp = null;
			}
        };

        /**
         * Called by the activity before the fragment is committed; nothing here copies the object.
         */
        public void setPostInfoSingle(PostInfoSingle p) {
            this.mPostInfoSingle = p;
        }

        @Override
        protected void loadData(RefreshType refreshType) {
            if (!this.mIsComment && RefreshType.ReplaceAll == refreshType) {
                ViewBinder.newInstance(FansModel.class).queryPostInfo(mPostInfoSingle.id);
            }else if(!mIsComment){
                stopRefreshing();
            }
            if( refreshType == RefreshType.ReplaceAll ) {
                mMessageData.clear();
            }
            // Only LoadMore advances the page; any other refresh type resets it. After page 2,
            // LoadMore requests 3, and a pull refresh requests 1.
            mMessagePage = (refreshType == RefreshType.LoadMore) ? (mMessagePage + 1) : 1;
            ViewBinder.newInstance(FansModel.class).queryCommentList(mPostInfoSingle.id, mMessagePage);
            ViewBinder.newInstance(FansModel.class).hostInfo(mPostInfoSingle.ownerUid);
        }

        @Override
        protected int[] getLayoutIds() {
            // The order matters: getColumnCount returns an index into this array.
            return new int[]{R.layout.fans_details_comment_item, R.layout.fans_list_item,R.layout.fans_details_empty_item};
        }

        @Override
        public void bindView(View convertView, Object data) {

            // The sentinel returns early, before the casts below, which would fail on a plain
            // Object.
            if (data == nullObject) {
                TextView textview = (TextView) convertView.findViewById(R.id.comment_empty);
                textview.setText(mEmptyHint);
                return;
            }
            convertView.setVisibility(View.VISIBLE);

            // Comment mode casts every item to CommentInfo and praise mode to UserInfo, so the
            // list must be reloaded whenever mIsComment changes.
            if (this.mIsComment) {
                ReplyClickListener replyClickListener = new ReplyClickListener(this, data);
				CommentReportClickListener commentReplayListener = new CommentReportClickListener(this, (CommentInfo)data);
				HomeViewBinder.bindComment(convertView, (CommentInfo) data, replyClickListener, commentReplayListener, mHostDetail);
            } else {
                HomeViewBinder.bindUserInfo(convertView, (UserInfo) data);
            }
        }

        @Override
        protected void onItemClicked(Object data) {
			// Only comment rows open the dialog; user rows and the sentinel are ignored.
			if (!(data instanceof CommentInfo ))
				return;

			CommentInfo commentInfo = (CommentInfo) data;

			// 如果你不是主播，留言也不是你的，且留言者权限为 1 或 3，直接返回
			if (BizFacade.getAppId() != mHostDetail.uid
					&& commentInfo.ownerUid != BizFacade.getAppId()
					&& (commentInfo.userInfo.privs == 1
					|| commentInfo.userInfo.privs == 3))
				return;

			// privs 0 or 1 gives isAllow true, which picks the bottom button text and is handed to
			// the toggle listener. For example, privs 1 shows fans_allow_comment, and privs 2
			// shows fans_delete_comment_and_mute.
			boolean isAllow = commentInfo.userInfo.privs == 0 || commentInfo.userInfo.privs == 1 ;

			DeleteCommentListener deleteCommentListener = new DeleteCommentListener(this, commentInfo);
			DismissDialogListener dismissDialogListener = new DismissDialogListener(this);
			ToggleCommentPermissionListener toggleCommentPermissionListener = new ToggleCommentPermissionListener(this, commentInfo, isAllow);
			// 自己的留言，显示删除留言
			if(commentInfo.ownerUid == BizFacade.getAppId()) {
				new KiwiFansDialog.Builder(getActivity()).setTopText2(getString(R.string.fans_delete_comment))
						.setBottonText2(getString(R.string.cancel))
						.setTopListener(deleteCommentListener)
						.setBottonListener(dismissDialogListener).createAndShow();
			} else {
				int resId = isAllow ? (R.string.fans_allow_comment) : (R.string.fans_delete_comment_and_mute);
				new KiwiFansDialog.Builder(getActivity()).setTopText2(getString(R.string.fans_delete_comment))
						.setBottonText2(getString(resId))
						.setTopListener(deleteCommentListener)
						.setBottonListener(toggleCommentPermissionListener).createAndShow();
			}
        }

        @Override
        public int getColumnCount(int position) {
            // The value returned is an index into getLayoutIds: 0 comment row, 1 user row, 2
            // empty sentinel row.
            if (getItem(position) == nullObject) return 2;
            return this.mIsComment ? 0 : 1;
        }

        /**
         * The audio player must exist before initHeadView, which checks it, and initListView must
         * run before bindListeners, which uses mSendBtn.
         */
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            this.mAudioPlayer = new FansVoicePlayer(getActivity(), R.raw.gif_fans_voice);

            initHeadView();
            initListView();
            bindListeners(view);
            // Paired with unregister in onDestroyView.
            FanStateStore.getInstance().register(this, mPostInfoSingle);
            return view;
        }

        public void onResume() {
            super.onResume();
            updateHeadView();
            // Attaches again on every resume, before praise results are accepted.
            FanStateStore.getInstance().attach(this);
            mIsMyResponse = true;
        }

        public void onPause() {
            super.onPause();
            mIsMyResponse = false;
        }

        public void onDestroyView() {
            super.onDestroyView();
            FanStateStore.getInstance().unregister(this);
        }

        /**
         * Reaches the container's private mChatInputBar by reflection. If that field is missing,
         * the error is logged and mInputBar, mInputText and mSendBtn stay null.
         */
        private void initListView() {
            try {
                Field f = this.mInputBarContainer.getView().getClass().getDeclaredField("mChatInputBar");
                f.setAccessible(true);
                this.mInputBar = ((ChatInputBar) f.get(this.mInputBarContainer.getView()));
                this.mInputBar.findViewById(R.id.smile_pager).setBackgroundResource(R.color.text_light_white);
                this.mInputBar.findViewById(R.id.chat_edit_container).setBackgroundResource(R.color.white);
                this.mInputText = ((EditText) this.mInputBar.findViewById(R.id.input_edit));

                try {
                    // A separate try, so a failure to reset TextView's private cursor drawable id
                    // is only logged and the rest of the styling still runs.
                    Field cursorField = TextView.class.getDeclaredField("mCursorDrawableRes");
                    cursorField.setAccessible(true);
                    cursorField.set(this.mInputText, 0);
                } catch (NoSuchFieldException cursorException) {
                    Logger4.error(this, cursorException.getMessage());
                } catch (IllegalAccessException cursorException) {
                    Logger4.error(this, cursorException.getMessage());
                }

                this.mInputText.setTextColor(getResources().getColor(R.color.text_black));
                this.mSendBtn = ((Button) this.mInputBar.findViewById(R.id.send_button));
                this.mSendBtn.setTextColor(getResources().getColor(R.color.text_black));
                this.mSendBtn.setBackgroundResource(R.drawable.fans_button_send);
                ((EditText) this.mInputBar.findViewById(R.id.input_edit)).addTextChangedListener(new InputTextWatcher(this));
            } catch (NoSuchFieldException localNoSuchFieldException) {
                Logger4.error(this, localNoSuchFieldException.getMessage());
            } catch (IllegalAccessException localIllegalAccessException) {
                Logger4.error(this, localIllegalAccessException.getMessage());
            }
        }

        /**
         * Rebuilds the header from the post. The old header is removed first so repeated calls
         * never stack headers, and the praise users are copied into mFansData.
         */
        private void initHeadView() {
            if (this.mHeadView != null) {
                removeHeaderView(this.mHeadView);
            }
            List<UserInfo> temp = null;
			if( mPostInfoSingle!=null && mPostInfoSingle.praiseUsers!=null ) 
				temp = Arrays.asList(mPostInfoSingle.praiseUsers);
			List<Object> praise = new ArrayList<Object>();
			if(CollectionUtil.isEmpty(temp)){
				praise.add(nullObject);
			}else{
				praise.addAll(temp);
			}
			mFansData.clear();;
			mFansData.addAll(praise);

            this.mHeadView = KeyboardUtil.inflateView(getActivity(), R.layout.fans_main_text_item);
            GridView gridView = ((GridView) this.mHeadView.findViewById(R.id.photo_grid));
            // The grid adapter is set only once, on a freshly inflated header.
            if( gridView.getAdapter() == null ) {
                gridView.setAdapter(new PhotoGridAdapter());
            }
			ShowHotCommentsListener showHotCommentsListener = new ShowHotCommentsListener(this);
			ShowLatestCommentsListener showLatestCommentsListener = new ShowLatestCommentsListener(this);
            ImageView voice = (ImageView) mHeadView.findViewById(R.id.voice);
            voice.setImageResource(R.drawable.icon_fans_voice);
            // The voice icon is reset and then rebound only if the player is currently playing
            // this post.
            if( mAudioPlayer.isPlaying() && mAudioPlayer.getPlayingId() == mPostInfoSingle.id ) {
                mAudioPlayer.bindImageView(voice);
            }

			FollowButtonClickListener followButtonClickListener = new FollowButtonClickListener(this);
			HostShareClickListener hostShareClickListener = new HostShareClickListener(this);
            // With no post the activity is closed and no header is added, so later updateHeadView
            // calls would find no header.
            if (mPostInfoSingle == null) {
                getActivity().finish();
            } else {
				HomeViewBinder.bindPostSingle(this.mHeadView, this.mPostInfoSingle, showHotCommentsListener, showLatestCommentsListener, hostShareClickListener, followButtonClickListener, mIsComment);
                addHeaderView(this.mHeadView);
            }
        }

        /**
         * Needs mHeadView, so it runs only after initHeadView. It refreshes both counts and the
         * praise state, then moves the underline beneath the active tab.
         */
        private void updateHeadView() {
            ((TextView) this.mHeadView.findViewById(R.id.praise_count)).setText(AppIdentityUtil.formatCount(mPostInfoSingle.praised));
            ((TextView) this.mHeadView.findViewById(R.id.comment_count)).setText(AppIdentityUtil.formatCount(this.mPostInfoSingle.commented));
            View l = mHeadView.findViewById(mIsComment ? R.id.comment_layout : R.id.praise_layout);
            Line line = (Line) this.mHeadView.findViewById(R.id.line);
            ImageView praiseIcon = (ImageView) this.mHeadView.findViewById(R.id.praise_button);
            praiseIcon.setSelected(this.mPostInfoSingle.hadPraised != 0);
            // The line sits at the active layout's x plus half the praise icon's width. With x 40
            // and a 24-pixel icon it goes to 52.
            int left = (int) (l.getX());
            line.setLocation(left + praiseIcon.getWidth() / 2);
            this.mPraiseText.setSelected2(mPostInfoSingle.hadPraised != 0);
        }

        /**
         * Returns the live list, so callers see and change the fragment's own data.
         */
        private List<Object> getMessageList() {
            return mMessageData;
        }

        /**
         * These static helpers give the listener classes, which receive the fragment, access to
         * its private fields and methods.
         */
        public static List<Object> getMessageList(FansDetailsFragment f) {
            return f.getMessageList();
        }

        public static FansVoicePlayer getAudioPlayer(FansDetailsFragment f) {
            return f.mAudioPlayer;
        }

        public static List<Object> getFansData(FansDetailsFragment f) {
            return f.mFansData;
        }

        public static View getHeadView(FansDetailsFragment f) {
            return f.mHeadView;
        }

        public static Hosts.HostDetail getHostDetail(FansDetailsFragment f) {
            return f.mHostDetail;
        }

        public static ChatInputBar getInputBar(FansDetailsFragment f) {
            return f.mInputBar;
        }

        public static TextView getInputText(FansDetailsFragment f) {
            return f.mInputText;
        }

        public static List<Object> getMessageData(FansDetailsFragment f) {
            return f.mMessageData;
        }

        public static int getMessageId(FansDetailsFragment f) {
            return f.mMessageId;
        }

        public static void setMessageId(FansDetailsFragment f, int messageId) {
            f.mMessageId = messageId;
        }

        public static Object getNullObject(FansDetailsFragment f) {
            return f.nullObject;
        }

        public static PostInfoSingle getPostInfoSingle(FansDetailsFragment f) {
            return f.mPostInfoSingle;
        }

        public static LazyView<TextView> getPraiseText(FansDetailsFragment f) {
            return f.mPraiseText;
        }

        public static boolean isComment(FansDetailsFragment f) {
            return f.mIsComment;
        }

        /**
         * Only assigns the flag; the rows and header stay as they are until the next load.
         */
        public static void setIsComment(FansDetailsFragment f, boolean isComment) {
            f.mIsComment = isComment;
        }

        /**
         * Must be called before an allow or forbid request so its result handler can update that
         * commenter's privs.
         */
        public static void setCommentTemp(FansDetailsFragment f, CommentInfo comment) {
            f.mCommentTemp = comment;
        }

        public static void refreshHeadView(FansDetailsFragment f) {
            f.updateHeadView();
        }

        public static void showInputKeyboard(FansDetailsFragment f) {
            f.showInputKeyboard();
        }

        public static boolean closeEditing(FansDetailsFragment f) {
            return f.closeEditing();
        }

        /**
         * The send button, comment tab, praise tab, touch handling on the input container and
         * keyboard changes are all handed to listeners that call back into this fragment.
         */
        private void bindListeners(View view) {
			mInputBarContainer.getView().setOnTouchListener(new FansDetailTouchListener(this));
            this.mSendBtn.setOnClickListener(new SendCommentClickListener(this));
            this.mCommentLayout.setOnClickListener2(new CommentInputClickListener(this));
            this.mPraiseLayout.setOnClickListener2(new PraiseClickListener(this));
            // Here the praise text is selected only when hadPraised equals 1, while updateHeadView
            // checks for any non-zero value.
            mPraiseText.setSelected2(mPostInfoSingle.hadPraised == 1);
            KeyboardLayout keyboardLayout = (KeyboardLayout) view.findViewById(R.id.father_layout);
            keyboardLayout.setOnKeyboardChange(new KeyboardVisibilityListener(this));
        }

        /**
         * Shows the input container, then focuses the text field before asking the input method
         * service to open the soft keyboard for it.
         */
        private void showInputKeyboard() {
            this.mInputBarContainer.getView().setVisibility(View.VISIBLE);
            this.mInputText.setFocusable(true);
            this.mInputText.setFocusableInTouchMode(true);
            this.mInputText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) this.mInputText.getContext().getSystemService("input_method");
            inputMethodManager.showSoftInput(this.mInputText, 0);
        }

        /**
         * Returns true only when an edit was open and has now been ended and hidden, so the caller
         * knows whether anything was closed.
         */
        private boolean closeEditing() {
            if (this.mInputBarContainer.getView().isEditing()) {
                this.mInputBarContainer.getView().endEditing();
                this.mInputBarContainer.setVisibility2(View.INVISIBLE);
                return true;
            }
            return false;
        }

        /**
         * Adapter for the header's photo grid; each cell is bound together with the total item
         * count.
         */
        public class PhotoGridAdapter extends NoScrollGridView.ItemAdapter {
            PhotoGridAdapter() {
                super(FansDetailsFragment.this.getActivity());
            }

            @Override
            public void bindView(View v, Object obj) {
                HomeViewBinder.bindPhotoGrid(v, obj, this.getCount());
            }

            @Override
            public int getLayoutId() {
                return R.layout.fans_photo_select_item;
            }
        }
    }

    /**
     * Extra key shared by the sender and onCreate; it is not final, so both sides read whatever
     * value it holds at the time.
     */
    public static String DATA_KEY = "postinfo";
}
