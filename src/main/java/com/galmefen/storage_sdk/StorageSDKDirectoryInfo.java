/*
 * Records a depth-first walk as a tree of file nodes, cut off below a chosen directory depth,
 * while counting each entry in a tree-info builder. Each entered directory gets a node whose
 * children array is sized to its listing and filled slot by slot, and the node joins its parent,
 * or the root list, only when the walk leaves it. The constructor runs the whole walk.
 */
package com.galmefen.storage_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public abstract class StorageSDKDirectoryInfo extends StorageSDKDirectoryIterator
{
	/**
	 * Pairs a directory node still being filled with the slot its parent had free when the walk
	 * entered it, so that slot can be restored on exit.
	 */
	private static class TreeSnapshot
	{
		@NonNull
		private final StorageSDKFileTree parentTree;
		private final int position;
		
		TreeSnapshot(int position, @NonNull StorageSDKFileTree parentTree)
		{
			this.position = position;
			this.parentTree = parentTree;
		}
		
		@NonNull
		StorageSDKFileTree getParentTree()
		{
			return this.parentTree;
		}
		
		int getPosition()
		{
			return this.position;
		}
	}
	@NonNull
	private final StorageSDKFileTreeInfo.Builder tree_info = new StorageSDKFileTreeInfo.Builder();
	@NonNull
	private final Stack<TreeSnapshot> snapshots = new Stack<TreeSnapshot>();
	@NonNull
	private final List<StorageSDKFileTree> roots = new LinkedList<StorageSDKFileTree>();
	/**
	 * Remaining directory depth: -1 walks without limit, 0 skips the walk entirely, and a positive
	 * value is decremented on entering each directory and restored on leaving it.
	 */
	private long limit;
	/**
	 * Next free slot in the children array of the directory on top of snapshots.
	 */
	private int position = 0;
	
	public StorageSDKDirectoryInfo(@Nullable StorageSDKDirectoryItem [] items)
	{
		this(items, -1);
	}
	
	public StorageSDKDirectoryInfo(@Nullable StorageSDKDirectoryItem [] items, int limit)
	{
		this(null, items, limit);
	}
	
	public StorageSDKDirectoryInfo(@Nullable StorageSDKProgressInfo.Builder progress, @Nullable StorageSDKDirectoryItem [] items, int limit)
	{
		super(progress, false);
		this.limit = limit;
		if(0 != this.limit)
		{
			iterate(items);
		}
	}
	
	@NonNull
	public StorageSDKFileTreeInfo getInfo()
	{
		return this.tree_info.getTreeInfo(this.roots.toArray(new StorageSDKFileTree[0]));
	}
	
	@NonNull
	public StorageSDKFileTreeInfo getStatistic()
	{
		return this.tree_info.getTreeInfo(new StorageSDKFileTree[0]);
	}
	
	@NonNull
	@Override
	protected StorageSDKFileOperationError onFile(@NonNull StorageSDKDirectoryItem item, @Nullable StorageSDKProgressInfo.Builder progress)
	{
		this.tree_info.addFile(item.getInfo());
		if(this.snapshots.empty())
		{
			this.roots.add(new StorageSDKFileTree(item.getInfo(), null, null));
		}
		else
		{
			StorageSDKFileTree[] siblings = this.snapshots.peek().getParentTree().getChildren();
			if(null != siblings)
			{
				// Files get a null children array; slots reserved for null or non-existent
				// entries, which the walk skips, stay null at the end of the parent's array.
				siblings[this.position++] = new StorageSDKFileTree(item.getInfo(), null, this.snapshots.peek().getParentTree());
			}
		}
		return StorageSDKFileOperationError.noError();
	}
	
	@Override
	@NonNull
	protected StorageSDKFileOperationError onDirectoryIn(@NonNull StorageSDKDirectoryItem item, @NonNull StorageSDKDirectoryItem[] items, @Nullable StorageSDKProgressInfo.Builder progress)
	{
		if(-1 != this.limit)
		{
			this.limit--;
		}
		StorageSDKFileTree parent_tree = (this.snapshots.empty() ? null : this.snapshots.peek().getParentTree());
		// Example with limit 2: a top-level directory takes it to 1 and is expanded, and a
		// subdirectory inside takes it to 0 and becomes a leaf with an empty children array; the
		// increment below restores 1, and userLimit makes the walk skip its contents without
		// recording an error or calling onDirectoryOut for it.
		if(0 == this.limit)
		{
			StorageSDKFileTree tree = new StorageSDKFileTree(item.getInfo(), new StorageSDKFileTree[0],  parent_tree);
			this.tree_info.addFile(item.getInfo());
			if(this.snapshots.empty())
			{
				this.roots.add(tree);
			}
			else
			{
				StorageSDKFileTree[] siblings = this.snapshots.peek().getParentTree().getChildren();
				if(null != siblings)
				{
					siblings[this.position++] = tree;
				}
			}
			this.limit++;
			return StorageSDKFileOperationError.userLimit();
		}
		else
		{
			this.snapshots.add(new TreeSnapshot(this.position, new StorageSDKFileTree(item.getInfo(), new StorageSDKFileTree[items.length], parent_tree)));
			this.position = 0;
			return StorageSDKFileOperationError.noError();
		}
	}
	
	@NonNull
	@Override
	protected StorageSDKFileOperationError onDirectoryOut(@NonNull StorageSDKDirectoryItem item, @Nullable StorageSDKProgressInfo.Builder progress)
	{
		if(-1 != this.limit)
		{
			this.limit++;
		}
		this.tree_info.addFile(item.getInfo());
		if(!this.snapshots.empty())
		{
			TreeSnapshot snapshot = this.snapshots.pop();
			this.position = snapshot.getPosition();
			if(this.snapshots.empty())
			{
				this.roots.add(snapshot.getParentTree());
			}
			else
			{
				StorageSDKFileTree[] siblings = this.snapshots.peek().getParentTree().getChildren();
				if(null != siblings)
				{
					siblings[this.position++] = snapshot.getParentTree();
				}
			}
		}
		return StorageSDKFileOperationError.noError();
	}
}
