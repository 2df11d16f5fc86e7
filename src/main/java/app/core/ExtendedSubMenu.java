/*
 * Combines the Android SubMenu interface with MenuFlags into one type and adds no methods of its
 * own.
 */
package app.core;

import android.view.SubMenu;

public interface ExtendedSubMenu extends SubMenu, MenuFlags {
}
