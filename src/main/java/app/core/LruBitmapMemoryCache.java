/*
 * Bitmap cache whose base map holds WeakReferences while eviction order comes from bitmapList. A
 * bitmap joins the list only after the base put succeeds, and removeNext takes the head, so the
 * oldest successful put goes first and get does not reorder it.
 */
package app.core;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LruBitmapMemoryCache extends LimitedMemoryCache<String, Bitmap> {
	private final List<Bitmap> bitmapList = Collections.synchronizedList(new LinkedList<Bitmap>());

	public LruBitmapMemoryCache(int maxSize) {
		super(maxSize);
	}

	@Override
	public boolean put(String key, Bitmap value) {
    boolean result = false;
		if(super.put(key, value)){
      bitmapList.add(value);
      result = true;
    }

		return result;
	}

	@Override
	public void remove(String key) {
		Bitmap bitmap = super.get(key);
		if(bitmap!=null){
			bitmapList.remove(bitmap);
		}
		super.remove(key);
	}

	@Override
	public void clear() {
		bitmapList.clear();
		super.clear();
	}

	@Override
	protected int getSize(Bitmap value) {
		// Example: 400 row bytes by 300 rows gives 120000 bytes.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	protected Bitmap removeNext() {

		return bitmapList.remove(0);
	}

	@Override
	protected Reference<Bitmap> createReference(Bitmap value) {
		return new WeakReference<Bitmap>(value);
	}

}
