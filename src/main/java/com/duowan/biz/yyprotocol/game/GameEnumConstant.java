/*
 * Maps the integer codes used by the game protocol to enums and back. Most enums store one int
 * code per constant and look a code up by scanning values() in declaration order. When nothing
 * matches they fall back to a default constant, usually Invalid, and the getValue methods give the
 * code back. The fromResponse variants take the int from a protocol object's a() and run the same
 * scan. CardType instead bundles a level, a points amount and a millisecond duration for each
 * stage.
 */
package com.duowan.biz.yyprotocol.game;

import java.util.Random;

import app.core.StatusCode;
import app.core.ProtoIntValue;
import app.core.ProtocolKeyType;

public final class GameEnumConstant {
	
	/**
	 * fromValue(0) or fromValue(5) gives Invalid, the same constant as an explicit -1, so a caller
	 * cannot tell an unknown code from a sent -1.
	 */
	public enum GameStatus {
		Invalid(-1), //无效
		Playing(1), //进行中
		Suspend(2), //暂停
		End(3), // 结束
		Close(4);

		/**
		 * The 0 initializer runs first and is then replaced by the constructor argument for every
		 * constant.
		 */
		private int value = 0;
		
		private GameStatus(int value) {
			this.value = value;
		}
		
		public static GameStatus fromValue(int value) {
			// The scan is linear, and the codes are unique, so the first match is the only match.
			for(GameStatus status : GameStatus.values()) {
				if (status.value == value) {
					return status;
				}
			}
			return Invalid;
		}
		
		/**
		 * This is a static method rather than an instance one, so a null status throws
		 * NullPointerException here.
		 */
		public static int getValue(GameStatus status) {
			return status.value;
		}
	}
	
	/**
	 * Unlisted results such as 0 or 3 come back as Invalid.
	 */
	public enum GameResult {
		Invalid(-1), //无效
		NormalEnding(1), //正常结束
		UnFinishedEnding(2);

		private int value = 0;
		
		private GameResult(int value) {
			this.value = value;
		}
		
		public static GameResult fromValue(int value) {
			for(GameResult result : GameResult.values()) {
				if (result.value == value) {
					return result;
				}
			}
			return Invalid;
		}
		
		public static int getValue(GameResult result) {
			return result.value;
		}
	}
	
	/**
	 * Codes run from 1 to 4, with -1 for Invalid, and any other int maps to Invalid.
	 */
	public enum BetOperationType {
		Invalid(-1), //无效
		Bet(1), //下注
		BuyBet(2),
		CancelBet(3), //撤消投注
		Bought(4),
		;
		
		private int value = 0;
		
		private BetOperationType(int value) {
			this.value = value;
		}
		
		public static BetOperationType fromValue(int value) {
			for(BetOperationType type : BetOperationType.values()) {
				if (type.value == value) {
					return type;
				}
			}
			return Invalid;
		}
		
		public static int getValue(BetOperationType type) {
			return type.value;
		}
	}
	
	public static enum BetType {
		Invalid(-1), //无效
		BetTypeWhiteBeen(1), //白豆类型的注码
		BetTypeGreenBeen(2); //绿豆类型的注码

		private int value = 0;
		
		private BetType(int value) {
			this.value = value;
		}
		
		public static BetType fromValue(int value) {
			for(BetType type : BetType.values()) {
				if (type.value == value) {
					return type;
				}
			}
			return Invalid;
		}
		
		public static int getValue(BetType type) {
			return type.value;
		}
	}
	
	/**
	 * The three stages rise in level (3, 4, 5) and in points (50, 100, 200). Their base durations
	 * in milliseconds are 180000 (3 min), 570000 (9 min 30 s) and 1110000 (18 min 30 s).
	 */
	public enum CardType {
		First_State(3, 50, 3 * 60 * 1000),
		Second_State(4, 100, 9 * 60 * 1000 + 30 * 1000),
		Third_State(5, 200, 18 * 60 * 1000 + 30 * 1000);
		
		private int level = 0;
		private int points = 0;
		private long duration = 0;
		
		private CardType(int level, int points, long duration) {
			this.level = level;
			this.points = points;
			this.duration = duration;
		}
		
		public int getLevel() {
			return level;
		}

		public int getPoints() {
			return points;
		}

		// First_State gets up to 59 extra random seconds
		public long getDuration() {
			// A new Random is made on every call, so two calls on First_State can return different
			// values. Since nextInt(60) yields 0 to 59, the result lies between 180000 and 239000
			// ms, while the other stages return their fixed duration.
			long mduration = 0;
			if (this == First_State) {
				mduration = 1000 * new Random().nextInt(60);
			}
			return duration + mduration;
		}
	}
	
	public enum GamePayRespCode {
		Invalid(-1), //无效
		OK(0),
		Comfirm(1), //用户确认
		Fail(2),
		NotEnoughMoney(3), //金额不足
		NotInLevel(4), //用户不在指定等级
		NotAllow(5), //不被允
		Close(6),
		PayInfoReturn(7), //返回计费信息
		InvalidType(8), //类型无效
		OverLimit(9);
		
		private GamePayRespCode(int value) {
			this.value = value;
		}
		
		/**
		 * The field is declared after the constructor, yet its -1 initializer still runs before
		 * the constructor body, so each constant keeps the code passed to it.
		 */
		private int value = -1;
		
		/**
		 * The int from response.a() is compared with each code, and an unlisted one gives Invalid.
		 * A null response throws NullPointerException.
		 */
		public static GamePayRespCode fromResponse(ProtocolKeyType response) {
			int value = response.a();
			for(GamePayRespCode code : GamePayRespCode.values()) {
				if (code.value == value) {
					return code;
				}
			}
			
			return Invalid;
		}
	}
	
	public enum GamePayType {
		USE_YB(1),
		USE_FREEITEM(3),
		USE_WHITEBEAN(5),
		USE_GREENBEAN(9),
		USE_DEFAULT(15);

		private int value = 1;

		private GamePayType(int value) {
			this.value = value;
		}
		
		public static int getValue(GamePayType type) {
			return type.value;
		}
		
		/**
		 * Unlike the other lookups, the fallback here is USE_YB rather than an Invalid constant,
		 * so fromValue(2) and fromValue(1) both return USE_YB.
		 */
		public static GamePayType fromValue(int value)  {
			for(GamePayType type : GamePayType.values()) {
				if (type.value == value) {
					return type;
				}
			}
			return USE_YB;
		}
	}
	
	public enum GameResponseCode {
		Invalid(-1), //无效
		OK(0), //成功
		PermissionDenied(1), // 无权限
		NoResource(2),
		Exist(3), //已存在
		NotFound(4), //一个也找不到
		Maintain(5), //服务被暂停
		InvalidSessionID(6), // sessionID无效
		NoRoom(7), // room_id无效
		SessionNotFound(8), //sessionID找不到
		PresenterBan(9), //主播被禁播
		ChannelBan(10), //该频道封停
		ParamErr(11), //参数错误
		NotEnoughMoney(12),
		SystemErr(13), //系统错误
		BetClose(14), //下注已关闭
		BetAmountNoEnough(15), //可用注额不够
		BetBought(16),
		OnlyOnce(17),
		NotEnoughWhiteBean(18), //白豆不足
		TreasureAlreadyExists(19), //宝箱已放过
		DepositIsZero(20),
		DepositSystemErr(21),
		GambleMaintenance(22), //赌博模块维护中
		PropsMaintenance(23), //道具系统维护中
		SpeakerBanLimit(24), //禁言超限
		SpeakerWasBanned(25), //已被禁言
		MyBannedUser(26),
		NoTask(27),
		TaskTakeFailed(28),
		JackpotNotFound(29),
		JackpotNoUserBuy(30),
		JackpotMaxNum(31),
		PresenterUidInvalid(32), //主播ID无效
		Unknown(65535);

		private int value = -1;
		
		private GameResponseCode(int value) {
			this.value = value;
		}
		
		/**
		 * Only exactly 65535 maps to Unknown, while an unlisted code such as 100 maps to Invalid.
		 */
		public static GameResponseCode fromResponse(StatusCode response) {
			int value = response.a();
			for(GameResponseCode code : GameResponseCode.values()) {
				if (code.value == value) {
					return code;
				}
			}
			
			return Invalid;
		}
	}
	
	public enum TieBaRechargeRespCode {
		Invalid(-1), //无效
		kRechargeOK(0), //充值成功
		kRechargeFailed(1), //充值失败
		kRechargeDuplicate(2); //订单重复
		
		private int value = 0;
		
		private TieBaRechargeRespCode(int value) {
			this.value = value;
		}
		
		/**
		 * The scan works the same way as the others, so a code of 3 returns Invalid.
		 */
		public static TieBaRechargeRespCode fromResponse(ProtoIntValue response) {
			int value = response.a();
			for(TieBaRechargeRespCode code : TieBaRechargeRespCode.values()) {
				if (code.value == value) {
					return code;
				}
			}
			
			return Invalid;
		}
		
		public static int getValue(TieBaRechargeRespCode code) {
			return code.value;
		}
	}
	
	/**
	 * kCannot holds 0 and kCan holds 1, so the field's 0 initializer is not a fallback, and a
	 * value of 2 maps to Invalid.
	 */
	public enum TieBaCanRecharge {
		Invalid(-1), //无效
		kCan(1), //可充值
		kCannot(0); //不可充值
		
		private int value = 0;
		
		private TieBaCanRecharge(int value) {
			this.value = value;
		}
		
		public static TieBaCanRecharge fromResponse(ProtoIntValue response) {
			int value = response.a();
			for(TieBaCanRecharge code : TieBaCanRecharge.values()) {
				if (code.value == value) {
					return code;
				}
			}
			
			return Invalid;
		}
		
		public static int getValue(TieBaCanRecharge canRecharge) {
			return canRecharge.value;
		}
	}
	
	public enum GameItemType {
		Invalid(-1), //无效ID=-1
		Speaker(1), //小喇叭ID=1
		BaQi(2), //霸气ID=2
		Kengdie(3), //肯爹
		Meng(4), //萌
		FreeBaQi(5), //免费霸气
		FreeKengdie(6), //免费肯爹
		FreeMeng(7), //免费萌
		WhiteBean(8), //白豆
		GreenBean(9), //绿豆
		EnergyStick(10), //能量棒
		DiaoBao(11),
		Treasure(12), //宝箱
		BlueHeart(13),
		V12Speaker(14),
		V520Speaker(15),
		BannedSpeaker(16),
		BindingGreenBean(17), //绑定的绿豆
		MoBai(18), // 膜拜
		FreeMoBai(19), //免费膜拜
		BlueBottle(20),
		TeaEgg(21),
		RedEnvelope(10001),
		SanBaTicket(10002), //三巴门票
		GoddessTicket(10003), //女神门票
		GoldMine(10004), //金矿
		Vindicate(10005),
		NormalDumplings(10006), //普通粽子
		CrystalDumplings(10007), //水晶粽子
		BigDreamTicket(10008),
		SmallDreamTicket(10009),
		ActivePropsIDBounds(20000), //专供活动使用的道具ID均>20000
		SmallApple(20012), //小苹果
		SixSixSix(20013), //666
		Digger(20020), //挖宝道具
		DreamTicket(20034),
		RefuelTicket(20007); //加油票
		
		private GameItemType(int value) {
			this.value = value;
		}
		
		private int value = -1;
		
		/**
		 * This getter is an instance method, whereas the other enums use a static getValue(x).
		 */
		public int getValue() {
			return value;
		}
		
		/**
		 * It delegates to fromValue, so both entry points share the Invalid fallback.
		 */
		public static GameItemType fromResponse(ProtoIntValue response) {
			return fromValue(response.a());
		}
		
		/**
		 * The codes are unique even though they are not in ascending order (RefuelTicket 20007
		 * comes last), so declaration order does not change the result.
		 */
		public static GameItemType fromValue(int value) {
			for(GameItemType code : GameItemType.values()) {
				if (code.getValue() == value) {
					return code;
				}
			}
			
			return Invalid;
		}
	}
}
