/*
 * Holds a global observable enabled flag that starts true.
 */
package app.core;

/**
 * Global flags
 */
public class FlagStore {

    public static ObservableValue<Boolean> enabled = new ObservableValue<Boolean>(true);

}
