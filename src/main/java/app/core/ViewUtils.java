/*
 * Android view helpers: touch hit-testing, default-display size lookups, null-tolerant dialog
 * dismissal and cursor placement, packing two ints into a long, and a password check that returns
 * a numeric category code.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

public class ViewUtils {
	
	/**
	 * Compares raw screen coordinates with the view's on-screen rectangle, edges included: a view
	 * at (100, 200) that is 50 wide accepts x from 100 to 150.
	 */
	public static boolean isTouchInside(MotionEvent event, View view) {
		float x = event.getRawX();
		float y = event.getRawY();

		int[] location = new int[] { 0, 0 };
		view.getLocationOnScreen(location);
		int width = view.getWidth();
		int height = view.getHeight();
		boolean isInX = (x >= location[0]) && (x <= location[0] + width);
		boolean isInY = (y >= location[1]) && (y <= location[1] + height);
		if (isInX && isInY) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Reads the default display through the deprecated Display width and height getters.
	 */
	public static Point getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return new Point(display.getWidth(), display.getHeight());
	}
	
	public static Point getRealScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		return new Point(dm.widthPixels, dm.heightPixels);
	}
	
	/**
	 * A null dialog is ignored, and any Exception thrown by dismiss is swallowed.
	 */
	public static void dismissSafely(Dialog dialog) {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	public static void moveCursorToEnd(EditText view) {
		if (view != null) {
			Editable e = view.getEditableText();
			if (e != null) {
				view.setSelection(e.length());
			}
		}
	}
	
	/**
	 * h fills the high 32 bits and l is added as a signed int, so packToLong(1, 5) is 4294967301.
	 * A negative l is sign-extended and lowers the high half.
	 */
	public static long packToLong(int h, int l) {
	    return (((long)h) << 32) + l;
	}
	
	/**
	 * passwd must be non-null, and the first matching check decides. The order is: empty, over 20
	 * chars, contains the user name, then a scan that stops at a space or a char above 0x100.
	 * Space and high-char results outrank the under-6 check. Examples: "abc" gives 1, "123456" 5,
	 * "aaaaaa" 7, "abcdef" 8, "abc123" 0.
	 */
	public static int evaluatePasswordStrength(String passwd, String userName){

		int passwdLen = passwd.length();

		if (passwdLen == 0) {
			return 0; // strength of empty password
		} else if (passwdLen > 20) {
			return 2; // strength of too long password
		} else if (userName != null && userName.length()>0 && passwd.indexOf(userName)>=0){
			return 6; // strength of password which contains the username
		}
		
		boolean allDigit = true;
		boolean allSame = true;
		boolean allLetter = true;
		boolean hasSpace = false;
		boolean hasChinese = false;

		for (int i = 0; i < passwdLen; ++i) {
			char c = passwd.charAt(i);
			if (c == ' ') {
				hasSpace = true;
				break;
			}
			if (c>0x100) {
				hasChinese = true;
				break;
			}
			if (c > '9' || c < '0') {
				allDigit = false;
			}
			if(i > 0) {
				char l = passwd.charAt(i-1);
				if(allSame && c != l) {
					allSame = false;
				}
				// allLetter stays true only while each char is a lowercase letter exactly one
				// above the previous, as in "abcd"; the first char only has to be lowercase.
				if(allLetter && (c < 'a' || c > 'z' || c-l != 1)) {
					allLetter = false;
				}
			}else{
				if(c >= 'a' && c <= 'z') {}
				else {
					allLetter = false;
				}
			}
		}
		if(hasSpace){
			return 3; // strength of password which contains space
		}
		if(hasChinese){
			return 4; // strength of password which contains a character above U+0100
		}	
		if (passwdLen < 6) {
			return 1; // strength of too short password
		}else if(allDigit) {
			return 5; // strength of password all digit
		}else if(allSame) {
			return 7; // strength of password made of one repeated character
		}else if(allLetter) {
			return 8; // strength of password of ascending lowercase letters
		}else{
			return 0;
		}
	}
}
