package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.biz.multirate.MultiRateModule;

/**
 * Hands the media library's rate-related messages to the multi-rate module: the code rates on
 * offer (106), the result of a rate change (107), no-video (109), slow decoding (110) and frame
 * loss (111). Other messages are ignored.
 */
public class MultiRateHandler extends Handler {

    final MultiRateModule module;

    public MultiRateHandler(MultiRateModule module, Looper looper) {
        super(looper);
        this.module = module;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 106:
                MultiRateModule.dispatchCodeRateNotify(module, (MediaConstants.ListHolder) msg.obj);
                break;
            case 107:
                MultiRateModule.dispatchChangeCodeRateResult(module, (MediaConstants.TripleMode) msg.obj);
                break;
            case 109:
                MultiRateModule.dispatchNoVideoInfo(module, (MediaConstants.TimeData) msg.obj);
                break;
            case 110:
                MultiRateModule.dispatchDecodeSlowInfo(module, (MediaConstants.ConfigData) msg.obj);
                break;
            case 111:
                MultiRateModule.dispatchVideoFrameLossInfo(module, (MediaConstants.StatsData) msg.obj);
                break;
            default:
                break;
        }
    }
}
