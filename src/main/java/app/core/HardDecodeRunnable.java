/*
 * Runnable that applies a requested hardware-decoding switch state.
 */
package app.core;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

class HardDecodeRunnable implements Runnable {
    final OMXSwitchCheckedListener owner;

    final boolean enabled;

    HardDecodeRunnable(OMXSwitchCheckedListener owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }


    @Override
    public void run() {
        // Three outcomes: a request equal to the current switch state only logs; on a supported
        // device the switch is saved and a hard-decode request event fires; otherwise a request to
        // turn it on fires a not-supported event and a request to turn it off does nothing.
        if (this.enabled == OmxConfig.isSwitchOn())
            Logger4.e("OMXSwitch", "omx same " + this.enabled);
        else if (OmxConfig.isOmxSupported()) {
            OmxConfig.setSwitch(this.enabled);
            Event_Axn.RequestHardDecode.fire(this.enabled);
        } else if (this.enabled) {
            Event_Axn.HardDecodeNotSupport.fire();
        }
    }
}
