// Stand-in for the B4A runtime: a panel that holds other views.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

/**
 * No members here, unlike B4A's Panel, which also adds views and loads layouts.
 */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
}
