package appshortcuts;

import android.graphics.Bitmap;

/**
 * A bitmap that a caller hands in as a shortcut's "icon".
 */
public final class IconBitmap {
	private final Bitmap bitmap;

	public IconBitmap(final Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}
}
