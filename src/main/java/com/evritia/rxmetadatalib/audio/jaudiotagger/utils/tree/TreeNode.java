/*
 * Node contract for walking a tree: parent, indexed children, child enumeration and count, and
 * leaf and allows-children checks.
 */
package com.evritia.rxmetadatalib.audio.jaudiotagger.utils.tree;

import java.util.Enumeration;

public interface TreeNode {

	Enumeration children();

	boolean getAllowsChildren();

	TreeNode getChildAt(int childIndex);

	int getChildCount();

	int getIndex(TreeNode node);

	TreeNode getParent();

	boolean isLeaf();
}
