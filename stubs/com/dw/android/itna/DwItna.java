// Stands in for DwItna (com.dw.android.itna), a native device-check library no registry serves.
// The stand-in has no device secret to mix in, so exec hands the bytes back unchanged.
package com.dw.android.itna;

import android.content.Context;

public class DwItna {
    public static byte[] exec(Context context, byte[] data) {
        return data;
    }
}
