/*
 * Shows messages through one reused Toast, created lazily from the app context and centred on
 * screen with optional offsets. If a custom layout id was set before the first show, the toast
 * uses that inflated view; setting it later has no effect because the toast is kept. Every show
 * variant ends in showAt, which sets gravity, text and duration again on each call.
 */
package app.core;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.duowan.ark.app.BaseApp;

public class ToastUtil {
    
    private static Toast toast;
    /**
     * 0 means no custom layout; the default toast view is used.
     */
    private static int layoutResId = 0;
    
    public static void setLayoutResId(int layoutResId){
        ToastUtil.layoutResId = layoutResId;
    }
    
    public static void showResource(int resId){
        CharSequence text = BaseApp.gContext.getString(resId);
        show(text);
    }
    
    public static void show(CharSequence text){
        // Duration 0 is Toast.LENGTH_SHORT.
        show(text,0);
    }
    
    public static void showResource(int resId, int duration){
        CharSequence text = BaseApp.gContext.getString(resId);
        show(text, duration);
    }    

    public static void show(CharSequence text, int duration) {
        showAt(text, duration, 0, 0);
    }

    /**
     * 显示Toast
     * xOffset yOffset 为Toast偏离middle_center的位置
     */
    public static void showAt(CharSequence text, int duration, int xOffset, int yOffset) {
        if (null == toast) {
            createToast();
        }
        
        // The offsets are measured from the screen centre; showing again on the same toast
        // replaces the text it displays.
        toast.setGravity(Gravity.CENTER, xOffset, yOffset);
        toast.setText(text);
        toast.setDuration(duration);
        toast.show();
    }
    
    private static void createToast(){
        toast = Toast.makeText(BaseApp.gContext, "", Toast.LENGTH_SHORT);

        if(layoutResId != 0){
            toast.setView(createCustomView());
        }
    }
    
    private static View createCustomView() {
        LayoutInflater inflater = LayoutInflater.from(BaseApp.gContext);
        // Inflated with no parent, so the layout params of the layout's root are not applied.
        View layout = inflater.inflate(layoutResId, null);
        return layout;
    }
}
