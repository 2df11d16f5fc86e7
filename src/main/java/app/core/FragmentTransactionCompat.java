/*
 * Abstract, chainable fragment-transaction API over support-library Fragments. Most operations
 * return the transaction itself so calls can be chained, and the chain ends with commit or
 * commitAllowingStateLoss, which return an int. The transition constants encode entering or
 * exiting in their high bits.
 */
package app.core;

import android.support.v4.app.Fragment;

public abstract class FragmentTransactionCompat {
    /**
     * The builder methods declare FragmentTransactionCompat as their return type so they can be
     * chained. The type only defines the contract; the work is done in subclasses.
     */
    public abstract FragmentTransactionCompat setTransition(int transition);

    public abstract FragmentTransactionCompat setCustomAnimations(int enter, int exit);
    public abstract FragmentTransactionCompat setCustomAnimationsFull(
        int enter, int exit, int popEnter, int popExit);

    public abstract FragmentTransactionCompat replace(int containerViewId, Fragment fragment);
    public abstract FragmentTransactionCompat replaceWithTag(int containerViewId, Fragment fragment, String tag);
    public abstract FragmentTransactionCompat show(Fragment fragment);
    public abstract FragmentTransactionCompat showWithTag(Fragment fragment, String tag);
    public abstract FragmentTransactionCompat setBreadCrumbTitle(CharSequence text);
    public abstract FragmentTransactionCompat addToBackStack(String name);
    public abstract FragmentTransactionCompat setBreadCrumbShortTitleRes(int res);
    public abstract FragmentTransactionCompat add(int containerViewId, Fragment fragment);
    public abstract FragmentTransactionCompat addWithTag(int containerViewId, Fragment fragment, String tag);
    public abstract FragmentTransactionCompat hideFragment(Fragment fragment);
    public abstract FragmentTransactionCompat setBreadCrumbShortTitle(CharSequence text);
    public abstract FragmentTransactionCompat setTitleRes(int titleRes);
    public abstract FragmentTransactionCompat attachFragment(Fragment fragment);
    public abstract FragmentTransactionCompat setTransitionStyle(int styleRes);
    public abstract FragmentTransactionCompat detachFragment(Fragment fragment);
    public abstract FragmentTransactionCompat removeFragment(Fragment fragment);
    public abstract boolean isEmpty();
    public abstract FragmentTransactionCompat disallowAddToBackStack();
    /**
     * Ends a chain and returns an int result instead of the transaction.
     */
    public abstract int commit();
    public abstract int commitAllowingStateLoss();
    public abstract boolean isAddToBackStackAllowed();

    /**
     * Sentinel for a transition that has not been set, distinct from TRANSIT_NONE (0).
     */
    public static final int TRANSIT_UNSET = -1;
    public static final int TRANSIT_NONE = 0;
    /**
     * Equals 0x1001 (4097): the enter bit 0x1000 combined with the low value 1, so
     * TRANSIT_FRAGMENT_OPEN & TRANSIT_ENTER_MASK is non-zero.
     */
    public static final int TRANSIT_FRAGMENT_OPEN = 0x1000 | 1;
    /**
     * Equals 0x2002 (8194): the exit bit 0x2000 with low value 2, so it matches TRANSIT_EXIT_MASK
     * and not the enter mask.
     */
    public static final int TRANSIT_FRAGMENT_CLOSE = 0x2000 | 2;
    /**
     * Equals 0x1003 (4099), which is treated as an entering transition because it carries the
     * 0x1000 bit.
     */
    public static final int TRANSIT_FRAGMENT_FADE = 0x1000 | 3;

    /**
     * Masking a transition with 0x1000 tests whether it is an entering transition; the two masks
     * use separate bits.
     */
    public static final int TRANSIT_ENTER_MASK = 0x1000;

    public static final int TRANSIT_EXIT_MASK = 0x2000;
}
