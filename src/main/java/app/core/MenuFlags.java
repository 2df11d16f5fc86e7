/*
 * Masks split an int into 16-bit halves; for example, 0x00030005 gives a low half of 5 and, after
 * a 16-bit shift, a high half of 3.
 */
package app.core;

import android.view.Menu;

public interface MenuFlags extends Menu {
  public static final int NONE = 0x0000;
  
  public static final int MASK_LOW_16 = 0x0000FFFF;
  public static final int MASK_HIGH_16 = 0xFFFF0000;
  public static final int SHIFT_BITS = 16;
}
