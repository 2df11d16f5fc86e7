package app.core;

import com.duowan.kiwipad.channelpage.alerts.widget.TypeDef;

/**
 * Which alert view shows each alert key of the channel page: 0 kicked out, 3-5 load failed,
 * 6 no video and 7 encrypted channel have a button (TipsSimple); 1 loading is a progress; 2 no
 * network is text only; 8 is the recommendation list. Other keys are InValid.
 */
public final class AlertKeyMapper {

    private AlertKeyMapper() {
    }

    public static TypeDef typeOf(int key) {
        switch (key) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return TypeDef.TipsSimple;
            case 1:
                return TypeDef.Progress;
            case 2:
                return TypeDef.TipsOnly;
            case 8:
                return TypeDef.Recommend;
            default:
                return TypeDef.InValid;
        }
    }
}
