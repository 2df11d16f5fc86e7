package app.core;

import android.os.Handler;
import android.os.Looper;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.services.kiwiservice.GuessReceiver;

/**
 * Registered by KiwiApplication for the guess (betting result) push broadcast. Each result is
 * shown on the main thread: as an event on the channel page, else in the settlement activity.
 */
public class GamblingController extends GuessReceiver {

    final KiwiApplication application;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public GamblingController(KiwiApplication application) {
        this.application = application;
    }

    @Override
    public void onGuessReceived(String name, String count, String type, String bet) {
        mHandler.post(new GamblingSettlementTask(this, name, count, type, bet));
    }
}
