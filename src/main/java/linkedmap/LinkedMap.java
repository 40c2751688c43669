/*
 * Keeps key-value pairs in insertion order as a doubly linked list of Node entries, found by a
 * linear key search, so lookups and removals walk the list. Each iterator the map hands out is
 * registered as a RemovalListener in a weak-keyed map, and remove notifies all of them before
 * unlinking the node so they can step past it. Ascending and descending iterators are bounded by
 * the end nodes that existed when they were made, while the cursor follows the live links and so
 * also reaches entries appended later. Entries can't be changed, and putIfAbsent never replaces a
 * value.
 */
package linkedmap;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Map backed by a doubly linked list of nodes, keeping insertion order.
 * The map provides ascending and descending iterators that stay valid
 * when entries are removed while iterating.
 */
public class LinkedMap<K, V> implements Iterable<Entry<K, V>> {
    /**
     * Walks from head to tail through next; retreat moves the boundary back toward the head when
     * the boundary node is removed.
     */
    static class AscendingIterator extends NodeIterator {
        AscendingIterator(Node head, Node tail) {
            super(head, tail);
        }

        @Override
        Node advance(Node current) {
            return current.next;
        }

        @Override
        Node retreat(Node current) {
            return current.prev;
        }
    }

    /**
     * Built with tail as the start and head as the boundary, so advancing follows prev.
     */
    private static class DescendingIterator extends NodeIterator {
        DescendingIterator(Node head, Node tail) {
            super(head, tail);
        }

        @Override
        Node advance(Node current) {
            return current.prev;
        }

        @Override
        Node retreat(Node current) {
            return current.next;
        }
    }

    /**
     * Key and value are fixed and setValue throws, so entries handed out by the map are read-only;
     * equality and hash use both key and value.
     */
    static class Node<K, V> implements Entry<K, V> {
        Node<K, V> next, prev;

        final K key;

        final V value;

        Node(K key, V value) {
            super();
            this.key = key;
            this.value = value;
        }

        public boolean equals(Object object) {
            if (object == this) {
                // shortcut
                return true;
            }
            if (object instanceof LinkedMap.Node) {
                Node entry = (Node) object;
                return key.equals(entry.key) && value.equals(entry.value);
            }
            return false;
        }

        public K getKey() {
            return key;
        }

        public V getValue() {
            return value;
        }

        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        public V setValue(V object) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public String toString() {
            return key + "=" + value;
        }
    }

    /**
     * advancedNode is the next node to return and retardedNode is the last one this iterator will
     * return. For A, B, C ascending, next yields A, B, then C, and after C advance() returns null.
     */
    private abstract static class NodeIterator implements Iterator, RemovalListener {
        Node advancedNode;

        Node retardedNode;

        NodeIterator(Node head, Node tail) {
            super();
            this.retardedNode = tail;
            this.advancedNode = head;
        }

        private Node advance() {
            // Stopping at the boundary fixes the range at creation time, so entries appended past
            // the old tail are not visited.
            if (advancedNode == retardedNode || retardedNode == null) {
                // the last node has been reached
                return null;
            }
            return advance(advancedNode);
        }

        /**
         * Runs before remove unlinks the node, so removed's prev and next are still valid to step
         * through. For A, B, C with advancedNode B, removing B moves it to C; removing C instead
         * moves the boundary back to B.
         */
        public void entryRemoved(Node removed) {
            // if the last entry has been removed then clear the references
            if (retardedNode == removed && removed == advancedNode) {
                advancedNode = retardedNode = null;
            }
            if (retardedNode == removed) {
                retardedNode = retreat(retardedNode);
            }
            if (advancedNode == removed) {
                advancedNode = advance();
            }
        }

        public boolean hasNext() {
            return advancedNode != null;
        }

        /**
         * Returns null rather than throwing once the iterator is exhausted.
         */
        public Entry next() {
            Node entry = advancedNode;
            advancedNode = advance();
            return entry;
        }

        /**
         * Advances the iterator to the next node
         * 
         * @param current
         *            the current node
         * @return the next node
         */
        abstract Node advance(Node current);

        /**
         * Rewinds the iterator to the previous node
         * 
         * @param current
         *            the current node
         * @return the previous node
         */
        abstract Node retreat(Node current);
    }

    /**
     * The head of the linked nodes
     */
    Node<K, V> head;

    /**
     * head and tail are both null exactly when the map is empty, which appendEntry relies on.
     */
    private Node<K, V> tail;
    
    /**
     * Iterators are weak keys so ones no longer referenced can be dropped by the garbage
     * collector; the value is only a placeholder.
     */
    private WeakHashMap<RemovalListener, Object> listeners = new WeakHashMap();

    /**
     * Number of linked nodes, kept up to date by appendEntry and remove.
     */
    private int count = 0;

    /**
     * @return the first entry, or null if the map is empty
     */
    public Entry<K, V> firstEntry() {
        return head;
    }
    /**
     * Searches from head with key.equals and returns the first match, or null.
     */
    protected Node findEntry(Object keyToFind) {
        Node entry = head;

        while (entry != null && !entry.key.equals(keyToFind)) {
            entry = entry.next;
        }
        return entry;
    }

    public ForwardIterator cursor() {
        ForwardIterator it = new ForwardIterator();
        listeners.put(it, Boolean.FALSE);
        return it;
    }
    
    public Iterator<Entry<K, V>> descendingIterator() {
        DescendingIterator it = new DescendingIterator(tail, head);
        listeners.put(it, Boolean.FALSE);
        return it;
    }

    /**
     * @return the last entry, or null if the map is empty
     */
    public Entry<K, V> lastEntry() {
        return tail;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            // shortcut
            return true;
        }
        if (!(object instanceof LinkedMap)) {
            return false;
        }
        LinkedMap map = (LinkedMap) object;
        if (size() != map.size()) {
            return false;
        }

        Iterator it1 = iterator();
        Iterator it2 = map.iterator();
        while (it1.hasNext() && it2.hasNext()) {
            if (!Objects.equals(it1.next(), it2.next())) {
                return false;
            }
        }
        return !(it1.hasNext() || it2.hasNext());
    }

    /**
     * Doesn't check for duplicate keys; putIfAbsent runs findEntry first.
     */
    protected Node appendEntry(K key, V value) {
        Node entry = new Node(key, value);
        count++;
        if (tail == null) {
            head = entry;
        } else {
            tail.next = entry;
            entry.prev = tail;
        }
        tail = entry;
        return entry;
    }

    /**
     * Returns the existing value untouched, or null after appending a new entry.
     */
    public V putIfAbsent(K key, V value) {
        Node<K, V> entry = (Node<K, V>) findEntry(key);
        if (entry == null) {
            appendEntry(key, value);
            return null;
        }
        return entry.value;
    }
    /**
     * Returns null when no key matches.
     */
    public V remove(Object object) {
        Node entry = findEntry(object);
        

        if (entry == null) {
            return null;
        }
        count--;

        // Listeners run before the links change, because the iterators step through the removed
        // node's neighbours.
        if (!listeners.isEmpty()) {
            for (RemovalListener listener: listeners.keySet() ) {
            listener.entryRemoved(entry);
        }
        }
        Node next = entry.next;
        Node prev = entry.prev;
        if (prev != null) {
            prev.next = next;
        } else {
            head = next;
        }
        next = entry.next;
        if (next != null) {
            next.prev = prev;
        } else {
            tail = prev;
        }
        // Detaching the removed node keeps it from holding onto the list.
        entry.next = null;
        entry.prev = null;
        return (V) entry.value;
    }

    /**
     * Summing gives the same result in any order, and int addition wraps on overflow.
     */
    public int hashCode() {
        int result = 0;
        for (Entry<K, V> entry : this){
            result += entry.hashCode();
        }
        return result;
    }

    public Iterator<Entry<K, V>> iterator() {
        AscendingIterator it = new AscendingIterator(head, tail);
        listeners.put(it, Boolean.FALSE);
        return it;
    }

    public int size() {
        return count;
    }

    @Override
    public String toString() {
        // Builds text such as [a=1, b=2] through a registered ascending iterator.
        StringBuilder result = new StringBuilder();
        result.append("[");
        Iterator<Entry<K, V>> it = iterator();
        while (it.hasNext()) {
            result.append(it.next().toString());
            if (it.hasNext()) {
                result.append(", ");
            }
        }
        result.append("]");
        return result.toString();
    }
    
    /**
     * Listener to be notified when an entry is removed, used by the
     * iterators to update their references.
     */
    interface RemovalListener {
        /**
         * Notifies of the entry being removed
         * 
         * @param removed the removed entry
         */
        void entryRemoved(Node removed);
    }

    
    /**
     * Unbounded cursor over the live links: atStart means next() will begin at head, and otherwise
     * current is the node last returned.
     */
    private class ForwardIterator implements Iterator, RemovalListener {
        private Node current;
        private boolean atStart = true;

        @Override
        public Entry next() {

            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

        @Override
        public boolean hasNext() {
            if(atStart) return head != null;
            // Before the first call it only needs a head; after that it needs a successor to
            // current.
            return current != null && current.next != null;
        }

        @Override
        public void entryRemoved(Node removed) {
            // step back so that the following next() returns the removed node's successor
            if(removed == current) {
                current = current.prev;
                // If the removed node was the head, atStart is set again so that next() begins at
                // the new head.
                atStart = current == null;
            }
            
        }
        
    }

}
