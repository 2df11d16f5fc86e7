/*
 * Shared observable upgrade state flags, both starting false.
 */
package app.core;

public class UpgradeFlags {
    public static final ObservableValue<Boolean> pending = new ObservableValue<>(false);
    public static ObservableValue<Boolean> installing = new ObservableValue<>(false);
}
