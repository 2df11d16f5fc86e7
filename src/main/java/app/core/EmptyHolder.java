/*
 * Class with no members, state or behaviour; instances differ only by identity.
 */
package app.core;

public class EmptyHolder {
}
