/*
 * Maps a bound value to the form a target method expects, as the classes in Converters do.
 */
package app.core;

public interface ValueConverter {
    Object convert(Object value);
}
