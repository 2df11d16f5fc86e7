package app.core;

/**
 * Define globel constants, etc switches, features, etc
 */
public final class Constants3 {

    /**
     * A compile-time constant: while it is false, branches guarded by it never run.
     */
    public static final boolean DEBUG = false;

}
