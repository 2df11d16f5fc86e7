/*
 * Parcelable creator for YYChannelSubPageLiveInfo. createFromParcel delegates to the Parcel
 * constructor, which must read fields in their written order, and newArray allocates an empty
 * typed array of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.alliance.entertainment.YYChannelSubPageLiveInfo;

public final class SubPageLiveInfoCreator
		implements
		Parcelable.Creator<YYChannelSubPageLiveInfo> {
	public YYChannelSubPageLiveInfo createInfo(Parcel source) {
		return new YYChannelSubPageLiveInfo(source);
	}

	public YYChannelSubPageLiveInfo[] createInfoArray(int size) {
		return new YYChannelSubPageLiveInfo[size];
	}

	@Override
	public YYChannelSubPageLiveInfo createFromParcel(Parcel source) {
		return createInfo(source);
	}

	@Override
	public YYChannelSubPageLiveInfo[] newArray(int size) {
		return createInfoArray(size);
	}
}
