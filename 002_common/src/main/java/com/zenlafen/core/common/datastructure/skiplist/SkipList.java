package com.zenlafen.core.common.datastructure.skiplist;

@SuppressWarnings("PMD.AvoidReassigningLoopVariables")
public class SkipList<E extends Comparable<? super E>> {
    private static final double PROBABILITY = 0.5;
    private static final int MAX_LEVEL = 6;

    // returns a random level for inserting a new node (with a probability: 1/p )
    private int randomLevel() {
        // 1.0 - Math.random() lies in (0, 1], so the log is finite. With p = 0.5 a node reaches
        // level k with chance 2^-(k+1); e.g. r = 0.75 gives log(0.25)/log(0.5) = 2.
        int level = (int) (Math.log(1.0 - Math.random()) / Math.log(PROBABILITY));
        // The cap keeps every level within the header's MAX_LEVEL + 1 forward slots.
        return Math.min(level, MAX_LEVEL);
    }

    /**
     * The header's value is null and is never compared; it only anchors each level.
     */
    private final SkipNode<E> m_header = new SkipNode<E>(MAX_LEVEL, null);
    private int m_level = 0; // current maximum level for the skip list

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        SkipNode<E> node = m_header.forward[0];
        while (node != null) {
            sb.append(node.value);
            // next node in the list
            node = node.forward[0];
            if (node != null) {
                sb.append(",");
            }
        }
        sb.append("}");
        return sb.toString();
    }

    public boolean exists(E key) {
        // scan the list from top to bottom
        SkipNode<E> node = m_header;
        for (int ix = m_level; ix >= 0; ix--) {
            // Stops at the last node whose value is below key on each level.
            while (node.forward[ix] != null && node.forward[ix].value.compareTo(key) < 0) {
                // traverse forward among this level
                node = node.forward[ix];
            }
        }
        // reached level 0 and advance
        node = node.forward[0];
        return node != null && node.value.compareTo(key) == 0;
    }

    /**
     * Returns the first element not less than key, which need not equal it; null when the list is
     * empty or every element is smaller.
     */
    public E find(E key) {
        // scan the list from top to bottom
        SkipNode<E> node = m_header;
        E e = null;
        for (int ix = m_level; ix >= 0; ix--) {
            while (node.forward[ix] != null && node.forward[ix].value.compareTo(key) < 0) {
                // traverse forward among this level
                node = node.forward[ix];
            }
        }
        // reached level 0 and advance
        node = node.forward[0];
        if (node != null) {
            e = node.value;
        }
        return e;
    }

    // Persist
    @SuppressWarnings("unchecked")
  public void persist(E value) {
        SkipNode<E> node = m_header;
        SkipNode<E> update[] = new SkipNode[MAX_LEVEL+1];
        // search for the item
        for (int ix = m_level; ix >= 0; ix--) {
            while (node.forward[ix] != null && node.forward[ix].value.compareTo(value) < 0) {
                // traverse forward among this level
                node = node.forward[ix];
            }
            // update[ix] is the predecessor at level ix, the node whose pointer will be rewired.
            update[ix] = node;
        }
        // reached level 0 and advance
        node = node.forward[0];
        // insert the item
        if (node == null || !node.value.equals(value)) {
            int level = randomLevel();
            // higher level for the new node
            if (level > m_level) {
                // Levels above the old m_level had no predecessor recorded, so the header serves
                // as one.
                for (int ix = m_level + 1; ix <= level; ix++) {
                    update[ix] = m_header;
                }
                // set the new list level
                m_level = level;
            }
            // create a new node
            node = new SkipNode<E>(level, value);
            // insert into the list
            for (int ix = 0; ix <= level; ix++) {
                // The new node takes its successor before the predecessor points to it, so the
                // chain is never cut.
                node.forward[ix] = update[ix].forward[ix];
                // next pointer
                update[ix].forward[ix] = node;
            }
        }
    }

    // Remove
    public void remove(E value) {
        SkipNode<E> node = m_header;
        SkipNode<E> update[] = new SkipNode[MAX_LEVEL+1];
        for (int ix = m_level; ix >= 0; ix--) {
            while (node.forward[ix] != null && node.forward[ix].value.compareTo(value) < 0) {
                // move forward
                node = node.forward[ix];
            }
            // collect the node's update
            update[ix] = node;
        }
        // reached level 0 and advance
        node = node.forward[0];
        if (node != null && node.value.equals(value)) {
            // remove the node, i.e. fix the forward pointers
            for (int ix = 0; ix <= m_level; ix++) {
                // A node is linked on levels 0..n only, so the first level that does not point at
                // it means no higher level does either.
                if (update[ix].forward[ix] != node) {
                    break; // nothing else to fix up
                }
                update[ix].forward[ix] = node.forward[ix];
            }
            // remove level
            while ( m_level > 0 && m_header.forward[m_level] == null ) {
                m_level--;
            }
        }
    }

}
