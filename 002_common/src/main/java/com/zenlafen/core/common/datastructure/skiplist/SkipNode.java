package com.zenlafen.core.common.datastructure.skiplist;

@SuppressWarnings("unchecked")
class SkipNode<E extends Comparable<? super E>>  {

    protected E value = null;              // may be a Key or simply the value of a key too
    protected SkipNode<E> forward[] = null;

    // create a node with a payload
    public SkipNode(int level, E value) {
        // Slots 0..level; level 0 links every node in order.
        forward = new SkipNode[level+1];
        this.value = value;
    }
}
