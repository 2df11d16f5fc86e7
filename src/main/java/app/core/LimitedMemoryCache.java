/*
 * A byte-limited memory cache layered over the reference map. valueList holds values strongly
 * while cacheSize tracks their summed getSize. put evicts through removeNext until the new value
 * fits. remove and clear keep the list and the counter in step.
 */
package app.core;

import com.nostra13.universalimageloader.utils.L;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LimitedMemoryCache<K, V> extends BaseMemoryCache<K, V> {
	private static final int MAX_NORMAL_CACHE_SIZE_IN_MB = 16;
	private static final int MAX_NORMAL_CACHE_SIZE = MAX_NORMAL_CACHE_SIZE_IN_MB * 1024 * 1024;

	private final int sizeLimit;

	private final AtomicInteger cacheSize;

	private final List<V> valueList = Collections.synchronizedList(new LinkedList<V>());

	public LimitedMemoryCache(int sizeLimit) {
		this.sizeLimit = sizeLimit;
		cacheSize = new AtomicInteger();
		// This only logs a warning, and the given limit is still used.
		if (sizeLimit > MAX_NORMAL_CACHE_SIZE) {
			L.w("You set too large memory cache size (more than %1$d Mb)", MAX_NORMAL_CACHE_SIZE_IN_MB);
		}
	}

	@Override
	public boolean put(K key, V value) {
		boolean putSuccessfully = false;
		int valueSize = getSize(value);
		int sizeLimit = this.sizeLimit();
		int curCacheSize = cacheSize.get();
		// A value as large as the limit or larger is not counted and put returns false. Example:
		// limit 100, used 80, value 30 gives 110 > 100, so evicting a 40 leaves 40 + 30 = 70.
		if (valueSize < sizeLimit) {
			while (curCacheSize + valueSize > sizeLimit) {
				V removedValue = this.removeNext();
				// The size is subtracted only for values actually tracked in the list, so the
				// counter never drops for unknown values.
				if (valueList.remove(removedValue)) {
					curCacheSize = cacheSize.addAndGet(-this.getSize(removedValue));
				}
			}
			valueList.add(value);
			cacheSize.addAndGet(valueSize);

			putSuccessfully = true;
		}
		// the value is always stored in the reference map, even if it did not fit the limit
		super.put(key, value);
		return putSuccessfully;
	}

	@Override
	public void remove(K key) {
		// The lookup runs before super.remove so the value's size can still be subtracted.
		V value = super.get(key);
		if (value != null) {
			if (valueList.remove(value)) {
				cacheSize.addAndGet(-getSize(value));
			}
		}
		super.remove(key);
	}

	@Override
	public void clear() {
		valueList.clear();
		cacheSize.set(0);
		super.clear();
	}

	protected int sizeLimit() {
		return sizeLimit;
	}

	/** Returns size of value in bytes */
	protected abstract int getSize(V value);

	/** Returns least recently used value which will be deleted */
	protected abstract V removeNext();
}
