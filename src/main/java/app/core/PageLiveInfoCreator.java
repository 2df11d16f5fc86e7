/*
 * Parcelable creator for PageLiveInfo. createFromParcel rebuilds an entry through its Parcel
 * constructor, which must read fields in the order they were written; newArray allocates an empty
 * typed array of the given size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.alliance.entertainment.YYChannelSubPageLiveInfo.PageLiveInfo;

public final class PageLiveInfoCreator
		implements
		Parcelable.Creator<PageLiveInfo> {

	public PageLiveInfo createInfo(Parcel source) {
		return new PageLiveInfo(source);
	}

	public PageLiveInfo[] createInfoArray(int size) {
		return new PageLiveInfo[size];
	}

	@Override
	public PageLiveInfo createFromParcel(Parcel source) {
		return createInfo(source);
	}

	@Override
	public PageLiveInfo[] newArray(int size) {
		return createInfoArray(size);
	}

}
