package com.evritia.rxmetadatalib.audio.jaudiotagger.utils.tree;

/**
 * Tells a TreeModelListener which path of the tree changed.
 */
public class TreeModelEvent extends org.jaudiotagger.utils.tree.TreeModelEvent {
    public TreeModelEvent(Object source, Object[] path) {
        super(source, path);
    }
}
