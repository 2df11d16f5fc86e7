/*
 * Abstract fragment-manager API for concrete managers to implement. It covers starting
 * transactions, finding fragments by id, tag or bundle key, popping the back stack by id or name,
 * and observing back-stack changes. Only two methods have bodies: the debug switch forwards to the
 * support library's fragment manager, and the legacy transaction entry point forwards to
 * beginTransaction.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentManagerCompat {
    public static final int DISPLAY_FLAG_DEFAULT = 1;
    
    public abstract FragmentTransactionCompat beginTransaction();
    
    @Deprecated
    public FragmentTransactionCompat beginTransactionLegacy() {
    	// Delegates to the abstract beginTransaction, so subclasses only need to implement that
    	// one.
    	return beginTransaction();
    }
    
    public abstract Fragment findFragmentById(int id);
    
    /**
     * Sets the static debug flag shared with the implementation.
     */
    public static void setDebugEnabled(boolean enabled) {
    	// The support library's flag is static, so this switches debug logging for every support
    	// fragment manager at once.
    	android.support.v4.app.FragmentManager.enableDebugLogging(enabled);
    }
    
    public abstract Fragment.SavedState saveFragmentInstanceState(Fragment f);

	public abstract Fragment findFragmentByTag(String tag);
	
	public abstract Fragment getFragment(Bundle bundle, String key);
	
	public abstract void putFragment(Bundle bundle, String key, Fragment fragment);
	
    public abstract void popBackStackById(int id, int flags);
    
    /**
     * The Immediate variants return a boolean result, unlike the plain pop methods, which return
     * nothing.
     */
    public abstract boolean popBackStackImmediateById(int id, int flags);
    
    public abstract void popBackStackByName(String name, int flags);
    
    public abstract boolean popBackStackImmediateByName(String name, int flags);
    
	public abstract void dumpState(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

	public abstract boolean executePendingTransactions();

	public abstract List<Fragment> getFragments();
	
	public abstract void addOnBackStackChangedListener(OnBackStackChangedListener listener);

	public abstract void removeOnBackStackChangedListener(OnBackStackChangedListener listener);
	
	public abstract void noteStateNotSaved();
	
	public abstract int getBackStackEntryCount();

	public abstract BackStackEntry getBackStackEntryAt(int index);
	
	public abstract boolean isStateSaved();
	
    /**
     * Callback added with addOnBackStackChangedListener and removed with
     * removeOnBackStackChangedListener.
     */
    public static interface OnBackStackChangedListener {
    	public void onBackStackChanged();
    }
	
    /**
     * One back-stack entry, as returned by getBackStackEntryAt. It carries an id and name, and
     * breadcrumb titles both as text and as resource ids, in full and short forms.
     */
    public static interface BackStackEntry {
    	public int getId();
    	public String getName();
    	
    	public CharSequence getBreadCrumbTitle();
    	public CharSequence getBreadCrumbShortTitle();
    	public int getBreadCrumbTitleRes();
    	public int getBreadCrumbShortTitleRes();
    }
}
