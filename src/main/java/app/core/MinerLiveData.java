package app.core;

import com.duowan.biz.KiwiBizApp;

/**
 * Persists every newly set value under "last_open_miner" before publishing it.
 */
final class MinerLiveData extends ObservableValue<Long> {
    MinerLiveData(Long defaultValue) {
        super(defaultValue);
    }

    @Override
    public void setValue(Long newValue) {
        // Persisting before publishing means observers of the new value find it already stored. A
        // null value throws before either step.
        PreferenceStore.getInstance(KiwiBizApp.gContext).putLong("last_open_miner", newValue.longValue());
        super.setValue(newValue);
    }
}
