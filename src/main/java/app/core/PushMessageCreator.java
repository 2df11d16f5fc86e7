/*
 * Rebuilds a PushMessage from a Parcel by reading an int and two strings in that order, which must
 * match how PushMessage writes itself.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.kiwipad.services.kiwiservice.entity.PushMessage;

public final class PushMessageCreator implements Parcelable.Creator<PushMessage> {

    @Override
    public PushMessage createFromParcel(Parcel parcel) {
        return new PushMessage(parcel.readInt(), parcel.readString(), parcel.readString());
    }

    @Override
    public PushMessage[] newArray(int size) {
        return new PushMessage[size];
    }


}
