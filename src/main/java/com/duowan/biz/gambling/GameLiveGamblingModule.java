/*
 * Caches the betting matches pushed by the server for the current channel. It sends bet,
 * continued-bet, remaining-pool and my-bet requests through E_SendTransmitProto, and turns each
 * server reply or notice into an Event_App dispatch. A batch notice replaces gamblingDataList, and
 * change and end notices then update its GamblingBetInfo objects in place. Only matches whose
 * result is still GameResult.Invalid count as open for the query methods. currentBetId links
 * betReq to continueBet; it is cleared by a failed or successful bet reply, by the end of its
 * match and on leaving the channel, which also empties the cache.
 */
package com.duowan.biz.gambling;

import com.duowan.biz.def.E_Interface_App;
import com.duowan.biz.def.Event_App;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.sdk.def.Event_Biz;

import java.util.ArrayList;
import java.util.List;

import app.core.AppConfig2;
import app.core.BaseModule;
import app.core.BizFacade;
import app.core.GamblingData.GamblingBetEntry;
import app.core.GamblingData.GamblingBetInfo;
import app.core.GamblingData.GamblingSettlementInfo;
import app.core.Logger4;
import app.core.MessageTypes.Catalog;
import app.core.MessageTypes.Component;
import app.core.MessageTypes.Formation;
import app.core.MessageTypes.Group;
import app.core.MessageTypes.Inventory;
import app.core.MessageTypes.Item;
import app.core.MessageTypes.Mail;
import app.core.MessageTypes.Notice;
import app.core.MessageTypes.Ping;
import app.core.MessageTypes.Profile;
import app.core.MessageTypes.Roster;
import app.core.MessageTypes.Slot;
import app.core.MessageTypes.Tag;
import app.core.MessageTypes.Trade;
import app.core.MessageTypes.Transfer;
import app.core.MessageTypes.Unit;
import app.core.ProtoIntValue;
import app.core.ServiceConstants;

public class GameLiveGamblingModule extends BaseModule {
    private static final String TAG = "GameLiveGamblingModule";

    /**
     * Replaced wholesale by onBatchGameInfoNoticeNewPacket, mutated in place by later notices and
     * emptied in onLeaveChannel; callers of getGamblingData and getAllGamblingData hold these same
     * objects, so their fields change under them.
     */
    private List<GamblingBetInfo> gamblingDataList = new ArrayList<GamblingBetInfo>(6);


    /**
     * Id of the bet entry last sent by betReq, or -1 when none is pending; continueBet refuses to
     * send while it is -1.
     */
    private int currentBetId = -1;


    public GameLiveGamblingModule() {
        moduleName = ServiceConstants.simpleNameOf("yy.gamelivegambling");
        // Handlers are registered by method-name string, so renaming onLeaveChannel or any method
        // named in registerPacketHandlers stops it from being called.
        Event_Biz.LeaveChannel.register(this, "onLeaveChannel");

        registerPacketHandlers();
    }

    /**
     * 根据结算字段构造结算信息，投注内容为空时视为未投注
     */
    public static GamblingSettlementInfo buildSettlementData(String value, boolean greenBean, String text,
            String detail) {
        GamblingSettlementInfo settlementInfo = new GamblingSettlementInfo();
        settlementInfo.text = text;
        // An empty text marks a settlement without a bet; text must not be null, or isEmpty
        // throws.
        settlementInfo.noBet = text.isEmpty();
        // value must be a decimal integer string, e.g. "120" gives 120; anything else makes
        // parseInt throw NumberFormatException.
        settlementInfo.value = Integer.parseInt(value);
        settlementInfo.betType = greenBean ? GameEnumConstant.BetType.BetTypeGreenBeen
                : GameEnumConstant.BetType.BetTypeWhiteBeen;
        settlementInfo.detail = detail;
        return settlementInfo;
    }


    /**
     * Finds the first entry whose id equals betId in any cached match and sends the transfer with
     * that entry's value as destination; when no entry matches, nothing is sent and currentBetId
     * keeps its old value.
     */
    public void betReq(Integer betId, Long count) {
        Transfer transfer = new Transfer();
        transfer.source = new ProtoIntValue(betId.intValue());
        transfer.note = AppConfig2.userName.getValue();
        transfer.amount = new ProtoIntValue(count.longValue());
        for (GamblingBetInfo betInfo : gamblingDataList) {
            for (GamblingBetEntry entry : betInfo.betEntries) {
                // betId is unboxed here, so ids compare by value; a null betId already fails at
                // intValue above.
                if (entry.id == betId) {
                    transfer.destination = new ProtoIntValue(entry.value);
                    BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, 30091, 567640, transfer);
                    // Set only after the request is sent, so continueBet can resend for the same
                    // entry if the reply reports the pool as not enough.
                    currentBetId = betId;
                    return;
                }
            }
        }
    }

    public void continueBet(Long fee, Float percent) {
        if (-1 == currentBetId) {
            Logger4.error(TAG, "continue bet error " + currentBetId);
            return;
        }
        Transfer transfer = new Transfer();
        transfer.source = new ProtoIntValue(currentBetId);
        transfer.note = AppConfig2.userName.getValue();
        transfer.amount = new ProtoIntValue(fee.longValue());
        // The percentage is sent as tenths and truncated: 1.5f gives 15 and 0.25f gives 2;
        // onBuyBetRespNewPacket divides the pool reply values by 10 the same way.
        int ratio = (int) (percent * 10);
        // Unlike betReq, destination carries this ratio rather than an entry value.
        transfer.destination = new ProtoIntValue(ratio);
        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, 30091, 567640, transfer);
    }

    /**
     * Sends the query even when no cached entry has this id; slot.count is then left unset.
     */
    public void queryRemainBeanNum(Integer betId) {
        Slot slot = new Slot();
        slot.index = new ProtoIntValue(betId.intValue());
        for (GamblingBetInfo betInfo : gamblingDataList) {
            for (GamblingBetEntry entry : betInfo.betEntries) {
                if (entry.id == betId) {
                    slot.count = new ProtoIntValue(entry.value);
                    // break leaves only the inner loop, so a later match holding the same entry id
                    // overwrites count.
                    break;
                }
            }
        }

        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, 30091, 573016, slot);
    }


    /**
     * Returns null when no open match with this id exists, including after the match has received
     * its end result.
     */
    public GamblingBetInfo getGamblingData(Integer gameType) {
        for (GamblingBetInfo info : gamblingDataList) {
            if (info.getId() == gameType && GameEnumConstant.GameResult.Invalid == info.result) {
                return info;
            }
        }
        return null;
    }

    public boolean hasGambling() {
        for (GamblingBetInfo info : gamblingDataList) {
            if (GameEnumConstant.GameResult.Invalid == info.result) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回未结束的玩法信息列表
     */
    public List<GamblingBetInfo> getAllGamblingData() {
        // A new list is returned, so callers cannot add or remove cached matches, though they
        // share the GamblingBetInfo objects.
        List<GamblingBetInfo> result = new ArrayList<GamblingBetInfo>(6);
        for (GamblingBetInfo info : gamblingDataList) {
            if (GameEnumConstant.GameResult.Invalid == info.result) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * 查询我的投注数据，会触发GamblingQueryMyBetResponse事件
     */
    public void queryMyBet() {
        // onListMyInfoRespNewPacket is the handler that dispatches GamblingQueryMyBetResponse,
        // once per cached match.
        Notice notice = new Notice();
        notice.text = new ProtoIntValue(0);
        BizFacade.callInterface(E_Interface_App.E_SendTransmitProto, 30091, 568664, notice);
    }


    /**
     * Each command id is paired with the packet class to decode and the name of the handler below
     * that receives it; the strings must match the method names exactly.
     */
    private void registerPacketHandlers() {
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, 564568,
                Catalog.class, this, "onBatchGameInfoNoticeNewPacket");
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, 567896, Formation.class,
                this, "onBuyBetRespNewPacket");
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, 569176,
                Inventory.class, this, "onGameInfoChangeNoticeNewPacket");
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, 569432,
                Profile.class, this, "onGameSettlementNoticeNewPacket");
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, 571992, Trade.class,
                this, "onEndGameNoticeNewPacket");
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, 565336, Ping.class,
                this, "onSuspendGameRespNewPacket");
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, 565848, Tag.class,
                this, "onResumeGameRespNewPacket");
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, 598872,
                Mail.class, this, "onGetRemainBeanNumRespNewPacket");
        BizFacade.callInterface(E_Interface_App.E_RegTransmitProto, 568920, Roster.class,
                this, "onListMyInfoRespNewPacket");
    }


    /**
     * 批量更新博彩游戏信息
     */
    public void onBatchGameInfoNoticeNewPacket(Catalog newPacket) {
        Logger4.debug(TAG, "onBatchGameInfoNoticeNewPacket");
        // Clearing first drops matches absent from the new notice, so the cache mirrors only the
        // latest batch.
        gamblingDataList.clear();
        for (final Group grop : newPacket.entries) {
            for (final Unit unit : grop.units) {
                GamblingBetInfo betInfo = new GamblingBetInfo();
                betInfo.matchId = unit.unitId.getValue();
                betInfo.name = unit.name;
                // The bet type and status come from the unit's speed and ownerId fields, converted
                // through fromValue.
                betInfo.betType = GameEnumConstant.BetType.fromValue(unit.speed.getValue());
                betInfo.status = GameEnumConstant.GameStatus.fromValue(unit.ownerId.getValue());
                int index = 0;
                for (Component component : unit.slots) {
                    GamblingBetEntry entry = new GamblingBetEntry();
                    entry.id = component.componentId.getValue();
                    entry.label = component.kind;
                    entry.value = component.value.getValue();
                    entry.extra = component.extra.getLongValue();
                    // remainPool starts at -1 on every entry; no handler here changes it.
                    entry.remainPool = -1;
                    betInfo.betEntries[index] = entry;
                    index = 1;
                }
                gamblingDataList.add(betInfo);
            }
        }
        // Listeners receive the live cache list, not a copy.
        Event_App.GamblingStart.dispatch(gamblingDataList);
    }

    /**
     * 投注回复
     */
    public void onBuyBetRespNewPacket(Formation newPacket) {
        Logger4.debug(TAG, "onBuyBetRespNewPacket " + newPacket.responseCode.getValue());
        // Any nonzero code is a failure: the pending bet is forgotten, so continueBet refuses to
        // send until a new betReq.
        if (newPacket.responseCode.getValue() != 0) {
            currentBetId = -1;
            GameEnumConstant.GameResponseCode err = GameEnumConstant.GameResponseCode.fromResponse(newPacket.responseCode);
            Event_App.BetFailed.dispatch(err);
            Logger4.error(TAG, "onBuyBetRespNewPacket " + newPacket.responseCode.getValue());
        } else {
            // center holds the amount over the pool's remainder; zero or negative means the whole
            // bet fit.
            if (newPacket.center.getValue() <= 0) {
                // 投注金额没超过投注池的剩余金额,投注成功
                currentBetId = -1;
                Event_App.BetSuccess.dispatch(newPacket.right.getLongValue(),
                        GameEnumConstant.BetType.fromValue(newPacket.leader.getValue()));
            } else {
                // 投注失败，投注金额超过投注池剩下的投注额度
                Event_App.BetPondNotEnough.dispatch(GameEnumConstant.BetType.fromValue(newPacket.leader.getValue()),
                        newPacket.right.getLongValue(), (float) newPacket.left.getValue() / 10,
                        newPacket.center.getLongValue(), (float) newPacket.reserve.getValue() / 10);
            }
        }
    }

    /**
     * 更新博彩游戏的状态和投注项信息
     */
    public void onGameInfoChangeNoticeNewPacket(Inventory newPacket) {
        Logger4.debug(TAG, "onGameInfoChangeNoticeNewPacket");
        for (GamblingBetInfo betInfo : gamblingDataList) {
            // Only the first match whose matchId equals the packet owner is updated; when none
            // matches, no event is dispatched.
            if (newPacket.owner.getValue() != betInfo.matchId) {
                continue;
            }
            betInfo.status = GameEnumConstant.GameStatus.fromValue(newPacket.capacity.getValue());
            // Entries are matched by componentId; entries not named in the packet keep their old
            // value and extra, and unknown component ids are ignored.
            for (Component component : newPacket.slots) {
                for (GamblingBetEntry entry : betInfo.betEntries) {
                    if (component.componentId.getValue() == entry.id) {
                        entry.value = component.value.getValue();
                        entry.extra = component.extra.getLongValue();
                        break;
                    }
                }
            }
            Event_App.GamblingInfoChanged.dispatch(betInfo);
            break;
        }
    }

    /**
     * 用户赢钱通知, GameLiveGamblingModule 不关心
     */
    public void onGameSettlementNoticeNewPacket(Profile newPacket) {
        Logger4.debug(TAG, "onGameSettlementNoticeNewPacket " + newPacket.rank + " " + newPacket.rating);
        // Without a first item there is no bet type to report, so nothing is dispatched.
        if (newPacket.matches == null || newPacket.matches.get(0) == null) {
            return;
        }
        Item item = newPacket.matches.get(0);
        GamblingSettlementInfo settlementInfo = new GamblingSettlementInfo();
        settlementInfo.value = newPacket.wins.getValue();
        settlementInfo.betType = GameEnumConstant.BetType.fromValue(item.price.getValue());
        // rank doubles as the chosen entry id; zero or negative means no bet.
        settlementInfo.noBet = (newPacket.rank.getValue() <= 0);
        for (GamblingBetInfo betInfo : gamblingDataList) {
            // If no cached match has the rating id, or no entry has the rank id, text is not set
            // here and the event is still dispatched.
            if (newPacket.rating.getValue() == betInfo.matchId) {
                if (settlementInfo.noBet) {
                    settlementInfo.text = "";
                } else {
                    for (GamblingBetEntry entry : betInfo.betEntries) {
                        if (newPacket.rank.getValue() == entry.id) {
                            settlementInfo.text = entry.label;
                            break;
                        }
                    }
                }
                break;
            }
        }
        Event_App.GamblingSettlement.dispatch(settlementInfo);
    }

    /**
     * 博彩游戏结束通知，更新游戏结果
     */
    public void onEndGameNoticeNewPacket(Trade newPacket) {
        Logger4.debug(TAG, "onEndGameNoticeNewPacket");
        // allFinished becomes false at the first cached match still Invalid after this notice is
        // applied; GamblingAllEnd fires only when none remains.
        boolean allFinished = true;
        for (GamblingBetInfo betInfo : gamblingDataList) {
            if (newPacket.giver.getValue() == betInfo.matchId) {
                // A pending bet belonging to the ended match is dropped, so continueBet cannot
                // target a closed match.
                for (GamblingBetEntry entry : betInfo.betEntries) {
                    if (currentBetId == entry.id) {
                        currentBetId = -1;
                    }
                }
                betInfo.result = GameEnumConstant.GameResult.fromValue(newPacket.item.getValue());
                Event_App.GamblingEnd.dispatch(newPacket.giver.getValue(), newPacket.taker.getValue(),
                        GameEnumConstant.GameResult.fromValue(newPacket.item.getValue()));
                // Stops once the target match is handled and an open match was already seen, since
                // the outcome can no longer change; if every earlier match was finished, the loop
                // keeps checking the rest.
                if (!allFinished) {
                    break;
                }
            }
            if (GameEnumConstant.GameResult.Invalid == betInfo.result) {
                allFinished = false;
            }
        }
        // An empty cache also leaves allFinished true, so GamblingAllEnd is dispatched even when
        // no match is cached.
        if (allFinished) {
            Event_App.GamblingAllEnd.dispatch(new Object[0]);
        }
    }

    /**
     * 暂停博彩游戏的回复
     */
    public void onSuspendGameRespNewPacket(Ping newPacket) {
        Logger4.debug(TAG, "onSuspendGameRespNewPacket " + newPacket.responseCode.getValue());
        // Only code 0 reaches listeners; a failure is logged and not dispatched.
        if (newPacket.responseCode.getValue() == 0) {
            Event_App.GamblingPause.dispatch(new Object[0]);
        } else {
            Logger4.error(TAG, "gambling pause error " + newPacket.responseCode.getValue());
        }
    }

    /**
     * 恢复博彩游戏的回复
     */
    public void onResumeGameRespNewPacket(Tag newPacket) {
        Logger4.debug(TAG, "onResumeGameRespNewPacket " + newPacket.responseCode.getValue());
        // Same rule as the suspend reply: listeners hear only of success.
        if (newPacket.responseCode.getValue() == 0) {
            Event_App.GamblingResume.dispatch(new Object[0]);
        } else {
            Logger4.error(TAG, "gambling resume error " + newPacket.responseCode.getValue());
        }
    }

    /**
     * 查询剩余投注额的回复，只记录日志
     */
    public void onGetRemainBeanNumRespNewPacket(Mail newPacket) {
        Logger4.debug(TAG, "onGetRemainBeanNumRespNewPacket " + newPacket.responseCode.getValue());
    }

    /**
     * 离开频道的时候清除博彩缓存数据，通知上层
     */
    public void onLeaveChannel() {
        // Both are cleared before the dispatch, so listeners already see no open match and no
        // pending bet.
        currentBetId = -1;
        gamblingDataList.clear();
        Event_App.GamblingEndLeaveChannel.dispatch(new Object[0]);
    }

    /**
     * 解析我的投注信息
     */
    public void onListMyInfoRespNewPacket(Roster newPacket) {
        // A reply before any batch notice has nothing to attach to and produces no events.
        if (gamblingDataList.isEmpty()) {
            Logger4.error(TAG, "query my bet resp but data is empty treat as error return");
            return;
        }
        // Amounts are reset before summing, so a repeated reply replaces the earlier totals
        // instead of adding to them.
        for (GamblingBetInfo betInfo : gamblingDataList) {
            for (GamblingBetEntry entry : betInfo.betEntries) {
                entry.myBetAmount = 0;
            }
        }
        for (Item item : newPacket.entries) {
            // An item applies to a match only when its description equals the match name and its
            // price equals the match's bet type value.
            for (GamblingBetInfo betInfo : gamblingDataList) {
                // 投注属性
                if (!item.description.equals(betInfo.name)
                        || GameEnumConstant.BetType.getValue(betInfo.betType) != item.price.getValue()) {
                    continue;
                }

                for (GamblingBetEntry entry : betInfo.betEntries) {
                    if (entry.label.equals(item.icon)) { // 投注内容
                        // Items with the same label add up, e.g. 100 and 50 give 150.
                        entry.myBetAmount += item.durability.getLongValue(); // 投注金额累加
                    }
                }
            }
        }
        // One event per cached match, including those whose myBetAmount stayed 0.
        for (GamblingBetInfo betInfo : gamblingDataList) {
            Event_App.GamblingQueryMyBetResponse.dispatch(betInfo);
        }
    }
}
