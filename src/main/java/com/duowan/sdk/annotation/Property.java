/*
 * Enum of observable app values that callbacks can subscribe to: each constant pairs one
 * AppConfig2 ObservableValue with the single parameter type its callback receives. addCallback
 * wraps the MethodSlot in a PropertyBinding and binds the slot's target to the constant's value;
 * removeCallback builds an equivalent binding from the same constant and slot to unbind.
 */
package com.duowan.sdk.annotation;

import com.duowan.biz.login.LoginModel;

import app.core.AppConfig2;
import app.core.CallbackHost;
import app.core.MethodSlot;
import app.core.ObservableValue;
import app.core.PropertyBinding;
import app.core.ValueBinding;

public enum Property implements CallbackHost {
	LoginMode(AppConfig2.loginMode, LoginModel.LoginMode.class),
	ChannelOnlineCount(AppConfig2.currentSubSid, Integer.class),
	NickName(AppConfig2.nickName, String.class),
	PresenterUid(AppConfig2.networkType, Integer.class),
	GuardianLevel(AppConfig2.guardianLevel, Integer.class),
	IsGameChannel(AppConfig2.isFirstRun, Boolean.class),
	SpeakerPortrait(AppConfig2.channelType, String.class),
	SpeakerName(AppConfig2.presenterName, String.class),
	SubChannelName(AppConfig2.channelName, String.class);

	private ObservableValue<?> key;
	/**
	 * One-element array filled by the constructor; typesOf and getParameterTypes both return this
	 * same array, so a caller changing it changes the constant.
	 */
	private Class<?>[] types = new Class[1];

	Property(ObservableValue<?> k, Class<?> t) {
		key = k;
		types[0] = t;
	}

	public static Class[] typesOf(Property mp) {
		return mp.types;
	}

	@Override
	public Class<?>[] getParameterTypes() {
		return types;
	}

	@Override
	public void addCallback(MethodSlot ms) {
		PropertyBinding binding = new PropertyBinding(this, ms);
		ValueBinding.bind(ms.getTarget(), binding, key);
	}

	@Override
	public void removeCallback(MethodSlot ms) {
		// Unbinding matches the same target and key that addCallback bound.
		PropertyBinding binding = new PropertyBinding(this,
				ms);
		ValueBinding.unbind(ms.getTarget(), binding, key);
	}
}
