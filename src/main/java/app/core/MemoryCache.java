package app.core;

import java.util.Collection;

/**
 * Interface for memory cache
 */
public interface MemoryCache<K, V> {
	/**
	 * Puts value into cache by incoming key
	 * 
	 * @return <b>true</b> - if value was put into cache successfully, <b>false</b> - if value was <b>not</b> put into
	 *         cache
	 */
	boolean put(K key, V value);

	/**
	 * Returns value which correspond to incoming key
	 * 
	 * @return Return cached value or <b>null</b> if no value correspond to incoming key
	 */
	V get(K key);

	/**
	 * Removes item by incoming key
	 */
	void remove(K key);

	/**
	 * Returns all keys of cache
	 * 
	 * @return <b>Not null</b> list of cached keys
	 */
	Collection<K> keys();

	/**
	 * Remove all elements from cache
	 */
	void clear();
}
