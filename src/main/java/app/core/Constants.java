/*
 * Holds one shared integer constant; the private constructor prevents instances.
 */
package app.core;

public class Constants {
    private Constants() {
    }

    public static final int DEFAULT_ON = 1;
}
