package jp.ne.valrevex.util.andr_applet;

import java.util.LinkedHashMap;

/**
 * Keys and values in the order they were first put.
 */
public class RequestParams<K, V> {
	private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>();

	public void put(K key, V value) {
		map.put(key, value);
	}

	/**
	 * @return null when the key was never put
	 */
	public V get(K key) {
		return map.get(key);
	}

	public Object[] keys() {
		return map.keySet().toArray();
	}
}
