/*
 * Empty type for the parameters that setParams hands to an alert.
 */
package app.core;

public interface AlertParams
{
}
