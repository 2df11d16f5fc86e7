package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Soft keyboard and small view helpers.
 */
public class KeyboardUtil {

    public static void showKeyboard(EditText edit) {
        edit.requestFocus();
        InputMethodManager manager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(EditText edit) {
        InputMethodManager manager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * Inflates the layout with no parent.
     */
    public static View inflate(Context context, int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public static View inflateView(Activity activity, int layoutRes) {
        return inflate(activity, layoutRes);
    }

    /**
     * Sets the string resource formatted with args.
     */
    public static void setFormattedText(TextView view, int formatRes, Object[] args) {
        view.setText(view.getContext().getString(formatRes, args));
    }
}
