/*
 * Parcelable holders for one page of live entries. The outer class carries the isLastPage flag,
 * the page number and a list of PageLiveInfo; the nested class carries one entry. Each class
 * writes its fields in a fixed order, and its Parcel constructor reads them back in that same
 * order. A field added to one side must therefore be added at the same position on the other. Both
 * CREATOR fields come from app.core creator classes.
 */
package com.duowan.alliance.entertainment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.core.PageLiveInfoCreator;
import app.core.SubPageLiveInfoCreator;

public class YYChannelSubPageLiveInfo implements Parcelable {
    public int isLastPage;
    public ArrayList<PageLiveInfo> liveList;
    public int page;

    public static final Parcelable.Creator<YYChannelSubPageLiveInfo> CREATOR =
            new SubPageLiveInfoCreator();

    public YYChannelSubPageLiveInfo() {
        liveList = new ArrayList<PageLiveInfo>();
    }

    public YYChannelSubPageLiveInfo(Parcel in) {
        // this() creates the empty liveList that readTypedList then fills; without it
        // readTypedList would be handed null.
        this();
        isLastPage = in.readInt();
        page = in.readInt();
        in.readTypedList(liveList, PageLiveInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isLastPage);
        dest.writeInt(page);
        // Same order as the Parcel constructor: isLastPage, page, then the list.
        dest.writeTypedList(liveList);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[ ");

        builder.append("isLastPage = ").append(isLastPage).append(", ");
        builder.append("liveList = ").append(liveList).append(", ");
        builder.append("page = ").append(page);

        builder.append("]");

        return builder.toString();
    }


    public boolean isFirstPage() {
        // Pages are 1-based, matching the fragment's request paging, which starts at 1.
        return (page == 1);
    }

    public boolean isLastPage() {
        // Any value other than 1, including 0, counts as not last.
        return (isLastPage == 1);
    }


    public static class PageLiveInfo implements Parcelable {
        public long sid;
        public long ssid;
        public String thumb;
        public long liveId;
        public String liveName;
        public long liveTime;
        public long start;

        public int users;
        /**
         * Travels through the parcel like the other ints; the fragment's JSON parsing leaves it at
         * 0.
         */
        public int reserved;

        public int specificRecommend;
        public int liveType;
        public static final Parcelable.Creator<PageLiveInfo> CREATOR =
                new PageLiveInfoCreator();

        public PageLiveInfo() {
        }

        public PageLiveInfo(Parcel in) {
            this();
            sid = in.readLong();
            ssid = in.readLong();
            thumb = in.readString();
            liveId = in.readLong();
            liveName = in.readString();
            liveTime = in.readLong();
            start = in.readLong();
            users = in.readInt();
            reserved = in.readInt();
            // liveType is read before specificRecommend, matching writeToParcel, even though the
            // fields are declared the other way round.
            liveType = in.readInt();
            specificRecommend = in.readInt();

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(sid);
            dest.writeLong(ssid);
            dest.writeString(thumb);
            dest.writeLong(liveId);
            dest.writeString(liveName);
            dest.writeLong(liveTime);
            dest.writeLong(start);

            dest.writeInt(users);
            dest.writeInt(reserved);
            dest.writeInt(liveType);
            dest.writeInt(specificRecommend);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("[");
            builder.append("sid = ").append(this.sid).append(", ");
            builder.append("ssid = ").append(this.ssid).append(", ");
            builder.append("liveName = ").append(liveName).append("]");
            return builder.toString();
        }


        /**
         * Only liveType 1 counts as live.
         */
        public boolean isLive() {
            return (liveType == 1);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            PageLiveInfo other = (PageLiveInfo) o;
            if (this.sid != other.sid) {
                return false;
            } else if (this.ssid != other.ssid) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Folds each long's high 32 bits into its low bits, as Long.hashCode does, then
            // combines the two with 31. Example: sid 1 and ssid 2 give 31*1+2 = 33.
            int result = (int) (sid ^ (sid >>> 32));
            result = 31 * result + (int) (ssid ^ (ssid >>> 32));

            return result;
        }
    }
}
