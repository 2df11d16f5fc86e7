package app.core;

import android.view.View;

import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.channelpage.supernatant.framelosstips.FrameLossTips;

/**
 * The switch button of the frame-loss tip: for slow decoding it turns hardware decoding on,
 * for lost frames it steps down to the next lower code rate. Then the tip closes.
 */
public class FrameLossClickListener implements View.OnClickListener {

    final FrameLossTips tips;

    public FrameLossClickListener(FrameLossTips tips) {
        this.tips = tips;
    }

    @Override
    public void onClick(View v) {
        int type = FrameLossTips.getType(tips);
        if (type == FrameLossTips.TYPE_OMX) {
            if (!OmxConfig.isSwitchOn() && OmxConfig.isOmxSupported()) {
                OmxConfig.setSwitch(true);
                Event_Axn.RequestHardDecode.fire(true);
            }
        } else if (type == FrameLossTips.TYPE_RATE) {
            MultiRateModule module = ServiceLocator.getInstance().getService(MultiRateModule.class);
            if (module != null) {
                module.setDefinition(module.getLowerRate(module.currentRate()));
            }
        }
        FrameLossTips.report(tips, type);
        tips.dismiss();
    }
}
