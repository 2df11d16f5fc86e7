/*
 * Holds three plain int constants with the values 1, 2 and 3.
 */
package app.core;

public class ChannelKinds {
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
}
