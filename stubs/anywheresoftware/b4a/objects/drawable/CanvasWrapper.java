// Stand-in for the B4A runtime: drawing; here only the bitmap that a dialog may show as its icon.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
	/**
	 * Empty here, while B4A's Bitmap also loads images and gives Width and Height.
	 */
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}
}
