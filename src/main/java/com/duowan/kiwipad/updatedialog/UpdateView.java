/*
 * Inflates the update layout into itself and keeps its two buttons and its text view, so the
 * dialog can set the note and the click listeners. adjustSize only shrinks the fixed width or
 * height of update_layout to fit the screen and never enlarges it.
 */
package com.duowan.kiwipad.updatedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.kiwipad.R;

/**
 * 更新包view
 */
public class UpdateView extends FrameLayout {
    private Button mUpdateNow   = null;
    private Button mUpdateCancel= null;
    private TextView mUpdateInfoPrompts = null;

    public UpdateView(Context context) {
        super(context);
        initViews();
    }
    
    public UpdateView(Context context, AttributeSet attrs){
        // Passes style 0, so no default style attribute is applied.
        super(context, attrs, 0);
        initViews();
    }
    public void setUpdatePatchNote(String patchNote) {
        mUpdateInfoPrompts.setText(patchNote);
    }
    
    public void setUpdateNowListener(OnClickListener onClickListener) {
    	mUpdateNow.setOnClickListener(onClickListener);
    }
    
    public void setUpdateCancelListener(OnClickListener onClickListener) {
    	mUpdateCancel.setOnClickListener(onClickListener);
    }
    
    /**
     * Example: a layout 900 wide on an 800-wide screen is cut to 800, while a height of 600 on a
     * 1230 screen is left alone. MATCH_PARENT or WRAP_CONTENT sizes are negative, so they are
     * never changed. The cast needs the layout's params to be FrameLayout params.
     */
    public void adjustSize(int screenWidth, int screenHeight) {
    	View updateLayout = findViewById(R.id.update_layout);
    	LayoutParams params = (LayoutParams) updateLayout.getLayoutParams();
    	
    	boolean shouldChanged = false;
    	if (null != params) {
    		if (screenWidth < params.width) {
    			params.width = screenWidth;
    			shouldChanged = true;
    		}
    		
    		if (screenHeight < params.height) {
    			params.height = screenHeight;
    			shouldChanged = true;
    		}
    		
    		// New params are applied only when a size changed, which avoids a needless relayout.
    		if (shouldChanged) {
    			updateLayout.setLayoutParams(params);
    		}
    	}
    }
    
    private void initViews() {
    	// Passing this as the root attaches the content, so the findViewById calls below search
    	// the inflated children.
    	LayoutInflater.from(getContext()).inflate(R.layout.dialog_update_view, this);
    	mUpdateNow 	= (Button)findViewById(R.id.update_now);
    	mUpdateCancel = (Button)findViewById(R.id.update_cancel);
    	mUpdateInfoPrompts = (TextView)this.findViewById(R.id.update_info_Prompts);
    }
}
