/*
 * Wraps request and reply pairs with the app interface for prop cards and fan badges behind a
 * singleton. Each request stores the caller's callback in a field, registers a handler method by
 * name on an Event_App event, and calls BizFacade.callInterface. The handler then unregisters,
 * calls back and clears the field. Only one callback of each kind is held, so a second request
 * before the reply replaces the first. rechargeAndSendToHost chains a recharge and a send, with a
 * PreferenceStore flag bridging the two steps across attempts.
 */
package com.duowan.biz.fans;

import com.duowan.biz.KiwiBizApp;
import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.def.Event_App;
import com.duowan.biz.yyprotocol.game.GameEnumConstant.GameItemType;

import java.util.HashMap;
import java.util.Map;

import app.core.AppConfig2;
import app.core.AppIdentityUtil;
import app.core.BizFacade;
import app.core.GameProtocol;
import app.core.Logger4;
import app.core.PreferenceStore;

public class FreeProp {
    public interface Callback<T> {
        public void onSuccess(T resp);
        public void onFail();
    }
    
    public interface CallbackEx<T1, T2> {
        public void onSuccess(T1 arg);
        public void onFail(T2 arg);
    }
    
    private final static String TAG = "FreeProp";
    public static final int CARD_TYPE_BAQI = 116;
    public static final int CARD_TYPE_KENGDIE = 117;
    public static final int CARD_TYPE_MENG = 118;
	/**
	 * Threshold in onGetUserCardPackage: a card type counts only with at least 10 in the package.
	 */
	private final static int LOWER_NEEDED_COUNT = 10;
	public final static int MAX_BADGE_COUNT = 10;
    
    private static FreeProp mInst;
    /**
     * Set true once a recharge succeeds, and set false only when onSendItemSuccess accepts a send.
     */
    final String KEY_SEND_TO_HOST_PENDING = "fans_send_to_host_pending";
    
    private CallbackEx<Void, Integer> mRechargeCallback;
    private Callback<GameItemType> mQueryHaveEnoughPropsCallback;
    private Callback<Void> mSendToHostCallback;
    private Callback<Integer> mQueryBadgeCountCallback;
    private Callback<Void> mDeleteFansBadge;

    private FreeProp(){}
    
    /**
     * Double-checked locking, so the lock is taken only while mInst is still null.
     */
    public static FreeProp instance() {
        if(mInst == null) {
            synchronized (FreeProp.class) {
                if(mInst == null) {
                    mInst = new FreeProp();
                }
            }
        }
        return mInst;
    }
    
    private void doRechargeCard(CallbackEx<Void, Integer> cb) {
        Logger4.debug(TAG, "doRechargeCard");
        mRechargeCallback = cb;
        // The handler is bound by its method-name string, so renaming onRechargeCardResp means
        // changing this string and the one in unregister.
        Event_App.RechargeCardResp.register(this, "onRechargeCardResp");
        
        BizFacade.callInterface(E_Interface_App.E_rechargeCardByType,CARD_TYPE_MENG);
    }
    
    public void onRechargeCardResp(Integer code) {
        Logger4.info(TAG, "onRechargeCardResp, %d", code);
        Event_App.RechargeCardResp.unregister(this, "onRechargeCardResp");
        if (mRechargeCallback != null) {
            // 0 calls onSuccess and 1 to 3 call onFail with the code. Any other code calls
            // AppIdentityUtil.check(false) and drops the callback without notifying it.
            if (code == 0) {
                mRechargeCallback.onSuccess(null);
            } else if (code == 1 || code == 2 || code == 3) {
                mRechargeCallback.onFail(code);
            } else {
                AppIdentityUtil.check(false);
            }

            mRechargeCallback = null;
        }
    }

    private void queryHaveEnoughProps(Callback<GameItemType> cb) {
        Logger4.debug(TAG, "queryHaveEnoughProps");
        mQueryHaveEnoughPropsCallback = cb;
        Event_App.GetUserCardPackage.register(this, "onGetUserCardPackage");
        BizFacade.callInterface(E_Interface_App.E_queryUserCard);
    }
    
    /**
     * Reports the first entry, in HashMap iteration order, whose type is one of the eight listed
     * and whose count is at least LOWER_NEEDED_COUNT. Types outside the switch never match. When
     * several qualify, that iteration order decides the winner, and onFail fires when none do.
     */
    public void onGetUserCardPackage(HashMap<GameItemType, Integer> itemCount) {
    	Logger4.info(TAG, "onGetUserCardPackage");
        if (mQueryHaveEnoughPropsCallback != null) {
            for (Map.Entry<GameItemType, Integer> entry : itemCount.entrySet() ) {
                GameItemType type = entry.getKey();
                boolean have = false;
                Integer value = entry.getValue();
                switch (type) {
                case Meng:
                case Kengdie:
                case BaQi:
                case MoBai:
                    have = value >= LOWER_NEEDED_COUNT;
                    break;
                case FreeMeng:
                case FreeKengdie:
                case FreeBaQi:
                case FreeMoBai:
                	have = value >= LOWER_NEEDED_COUNT;
                	break;
                }
                if (have) {
                    mQueryHaveEnoughPropsCallback.onSuccess(type);
                    mQueryHaveEnoughPropsCallback = null;
                    return;
                }
            }
            mQueryHaveEnoughPropsCallback.onFail();
            mQueryHaveEnoughPropsCallback = null;
        }
    }

    public void sendToHost(Integer hostUserId, GameItemType itemType, Callback<Void> cb) {
        Logger4.debug(TAG, "sendToHost(%d, %s)", hostUserId, itemType.toString());
        mSendToHostCallback = cb;
        Event_App.SendGameItemFailed.register(this, "onSendItemFailed");
        Event_App.SendGameItemSuccess.register(this, "onSendItemSuccess");
        BizFacade.callInterface(E_Interface_App.E_sendCardPackageItemByUid, false, itemType, 1, "", hostUserId);
    }

    private void disconnectPropEvent() {
        Event_App.SendGameItemSuccess.unregister(this, "onSendItemSuccess");
        Event_App.SendGameItemFailed.unregister(this, "onSendItemFailed");
    }
    
    /**
     * Success events whose price differs from the current loginState value are ignored; both
     * handlers stay registered and the callback keeps waiting for a later event.
     */
    public void onSendItemSuccess(GameProtocol.GameItemSummary gis) {
        if (gis.price == AppConfig2.loginState.getValue().intValue()) {
            Logger4.info(TAG, "onSendItemSuccess");
            PreferenceStore.getInstance(KiwiBizApp.gContext).setBoolean(KEY_SEND_TO_HOST_PENDING, false);
            disconnectPropEvent();
            if (mSendToHostCallback != null) {
                mSendToHostCallback.onSuccess(null);
                mSendToHostCallback = null;
            }
        }
    }
    
    /**
     * Any failure event ends the request. The pending flag is left as it was, so a card recharged
     * earlier stays marked for the next attempt.
     */
    public void onSendItemFailed(GameProtocol.GamePayResponse resp) {
        Logger4.info(TAG, "onSendItemFailed");
        disconnectPropEvent();
        if (mSendToHostCallback != null) {
            mSendToHostCallback.onFail();
            mSendToHostCallback = null;
        }
    }

	public void queryBadgeCount(Callback<Integer> cb) {
        Logger4.debug(TAG, "queryBadgeCount");
        mQueryBadgeCountCallback = cb;
        Event_App.GetFansBadgeCount.register(this, "onGetFansBadgeListRespPacket");
        BizFacade.callInterface(E_Interface_App.E_queryFansBadgeCount);
	}
	
    public void onGetFansBadgeListRespPacket(Integer badgeCount) {
        Logger4.info(TAG, "onGetFansBadgeListRespPacket, %d", badgeCount);
        Event_App.GetFansBadgeCount.unregister(this, "onGetFansBadgeListRespPacket");
        if (mQueryBadgeCountCallback != null) {
            mQueryBadgeCountCallback.onSuccess(badgeCount);
            mQueryBadgeCountCallback = null;
        }
	}
	
    /**
     * Send failures reach cb.onFail with 0, while recharge failures pass their code of 1 to 3, so
     * callers can tell which step failed.
     */
    public void rechargeAndSendToHost(final Integer hostUserId, final CallbackEx<Void, Integer> cb) {
        Logger4.info(TAG, "rechargeAndSendToHost, %d", hostUserId);
        // a recharged card that was not yet sent is sent without recharging again
        boolean pending = PreferenceStore.getInstance(KiwiBizApp.gContext).getBoolean(KEY_SEND_TO_HOST_PENDING, false);
        if (pending) {
            sendToHost(hostUserId, GameItemType.Meng, new Callback<Void>() {
                @Override
                public void onSuccess(Void resp) {
                    cb.onSuccess(resp);
                }

                @Override
                public void onFail() {
                    cb.onFail(0);
                }
            });
        } else {
            doRechargeCard(new CallbackEx<Void, Integer>() {
                @Override
                public void onSuccess(Void resp) {
                    // Set before sending, so a send that fails or never answers still leaves the
                    // flag on.
                    PreferenceStore.getInstance(KiwiBizApp.gContext).setBoolean(KEY_SEND_TO_HOST_PENDING, true);
                    sendToHost(hostUserId, GameItemType.Meng, new Callback<Void>() {
                        @Override
                        public void onSuccess(Void resp) {
                            cb.onSuccess(resp);
                        }

                        @Override
                        public void onFail() {
                            cb.onFail(0);
                        }
                    });
                }

                @Override
                public void onFail(Integer retcode) {
                    cb.onFail(retcode);
                }
            });
        }
    }

	public void deleteFansBadge(int hostUid, Callback<Void> cb) {
        Logger4.debug(TAG, "deleteFansBadge, hostUid: %d", hostUid);
        mDeleteFansBadge = cb;
        Event_App.DelFansBadgeResp.register(this, "onDelFansBadgeResp");
        BizFacade.callInterface(E_Interface_App.E_delFansBadge, hostUid);
	}
	
    /**
     * The returned hostUid is only logged; any reply completes the pending delete with onSuccess.
     */
    public void onDelFansBadgeResp(Integer hostUid) {
        Logger4.info(TAG, "onDelFansBadgeResp, hostUid: %d", hostUid);
        Event_App.DelFansBadgeResp.unregister(this, "onDelFansBadgeResp");
        if (mDeleteFansBadge != null) {
            mDeleteFansBadge.onSuccess(null);
            mDeleteFansBadge = null;
        }
	}
}
