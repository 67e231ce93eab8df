/*
 * Holds a decoded Android Bitmap behind the J2ME image API, and builds one only from a stream that
 * decodes.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * J2ME 图片，基于 android Bitmap
 */
public class Image {
	/**
	 * Package-private so Graphics can draw the Bitmap directly.
	 */
	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(InputStream in, String name) throws IOException {
		// BitmapFactory returns null for data it cannot decode, which becomes an IOException
		// naming the resource; name is used only in that message.
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		if (bitmap == null) {
			throw new IOException("cannot decode " + name);
		}
		return new Image(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
