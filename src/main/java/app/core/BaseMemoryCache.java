package app.core;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Presents base cache with strong and weak reference. All cache references are managed by subclasses
 */
public abstract class BaseMemoryCache<K, V> implements MemoryCache<K, V> {

  /** Stores not strong references to objects */
  private final Map<K, Reference<V>> softMap = Collections.synchronizedMap(new HashMap<K, Reference<V>>());

  @Override
  public V get(K key) {
    V result = null;
    Reference<V> reference = softMap.get(key);
    if (reference != null) {
      // The referent may have been collected, so a key can be present yet return null.
      result = reference.get();
    }
    return result;
  }

  @Override
  public boolean put(K key, V value) {
    // Replaces any earlier reference for the key; always reports success.
    softMap.put(key, createReference(value));
    return true;
  }

  @Override
  public void remove(K key) {
    softMap.remove(key);
  }

  @Override
  public Collection<K> keys() {
    synchronized (softMap) {
      // Copied under the map lock so callers can iterate without holding it.
      return new HashSet<K>(softMap.keySet());
    }
  }

  @Override
  public void clear() {
    softMap.clear();
  }

  /** Creates {@link Reference not strong} reference of value */
  protected abstract Reference<V> createReference(V value);
}
