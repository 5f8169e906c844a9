/*
 * EventListener callbacks, each receiving a TreeModelEvent, for changed, inserted or removed
 * nodes, or a changed tree structure.
 */
package com.evritia.rxmetadatalib.audio.jaudiotagger.utils.tree;

import java.util.EventListener;

public interface TreeModelListener extends EventListener {

	void treeNodesChanged(TreeModelEvent e);

	void treeNodesInserted(TreeModelEvent e);

	void treeNodesRemoved(TreeModelEvent e);

	void treeStructureChanged(TreeModelEvent e);
}
