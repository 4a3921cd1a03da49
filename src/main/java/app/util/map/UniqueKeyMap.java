/*
 * Sorted TreeMap whose put refuses any key already present, throwing a RuntimeException with the
 * key formatted into messageFormat.
 */
package app.util.map;

import java.util.TreeMap;

public class UniqueKeyMap<K, V> extends TreeMap<K, V> {

    public String messageFormat;

    public UniqueKeyMap(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    @Override
    public V put(K key, V value) {
        if (containsKey(key)) {
            throw new RuntimeException(String.format(messageFormat, key));
        }
        return super.put(key, value);
    }

}
