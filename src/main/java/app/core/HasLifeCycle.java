/*
 * Lets an object hand out its ActivityLifeCycle through one getter.
 */
package app.core;

/**
 * 具有生命周期功能
 */
public interface HasLifeCycle {

    ActivityLifeCycle getLifeCycle();

}
