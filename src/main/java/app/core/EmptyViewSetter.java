/*
 * Declares two setters that each receive an empty view: internal and public.
 */
package app.core;

import android.view.View;

public interface EmptyViewSetter {  
	public void setEmptyViewInternal(View emptyView);  
	public void setEmptyView(View emptyView);  
}
