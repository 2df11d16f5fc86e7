package app.core;

import java.util.Collection;
import java.util.Comparator;

/** Wrapper for cache. Provides item synchronization when them putting into cache */
public class SyncedMemoryCache<K, V> implements MemoryCache<K, V> {

	private final MemoryCache<K, V> delegate;
	private final Comparator<K> keyComparator;

	public SyncedMemoryCache(MemoryCache<K, V> delegate, Comparator<K> keyComparator) {
		this.delegate = delegate;
		this.keyComparator = keyComparator;
	}

	@Override
	public boolean put(K key, V value) {
		synchronized (delegate) {
			// drop an existing key that the comparator treats as equal
			K duplicateKey = null;
			// Comparator equality, not equals, finds the duplicate; only the first match is
			// removed.
			for (K oldKey : delegate.keys()) {
				if (keyComparator.compare(key, oldKey) == 0) {
					duplicateKey = oldKey;
					break;
				}
			}
			if (duplicateKey != null) {
				delegate.remove(duplicateKey);
			}
		}
		// Runs after the lock is released, so the search and this put are not atomic together.
		return delegate.put(key, value);
	}

	@Override
	public V get(K key) {
		return delegate.get(key);
	}

	@Override
	public void remove(K key) {
		delegate.remove(key);
	}

	@Override
	public void clear() {
		delegate.clear();
	}

	@Override
	public Collection<K> keys() {
		return delegate.keys();
	}
}
