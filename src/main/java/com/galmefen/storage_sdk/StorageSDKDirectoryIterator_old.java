/*
 * Older depth-first walker over entries with only names and children, driven by a stack of
 * (position, array) pairs: list visits files through onItem, asks onDown whether to enter each
 * directory, and calls onUp once a directory's children are exhausted. isContinue is asked before
 * each entry, and a false answer ends the walk, after which onEnd still runs.
 */
package com.galmefen.storage_sdk;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Stack;

abstract class StorageSDKDirectoryIterator_old
{
	private final Stack<Pair<Integer, StorageSDKDirectoryItem_old[]>> snapshots = new Stack<Pair<Integer, StorageSDKDirectoryItem_old[]>>();
	
	protected boolean isContinue(int position, int count)
	{
		return true;
	}
	
	protected boolean isContinue(@Nullable StorageSDKDirectoryItem_old item, int position, int count)
	{
		return isContinue(position, count);
	}
	
	protected abstract void onItem(@NonNull StorageSDKDirectoryItem_old item);
	
	protected void onItem(@NonNull StorageSDKDirectoryItem_old item, int position)
	{
		onItem(item);
	}
	
	protected boolean onDown(@NonNull StorageSDKDirectoryItem_old item)
	{
		return true;
	}
	
	protected boolean onDown(@NonNull StorageSDKDirectoryItem_old item, int position)
	{
		return onDown(item);
	}
	
	protected void onUp(@NonNull StorageSDKDirectoryItem_old item)
	{
	}
	
	protected void onEnd()
	{
	}
	
	public final void list(@Nullable StorageSDKDirectoryItem_old[] items)
	{
		StorageSDKDirectoryItem_old current = null;
		int position = 0;
		boolean step_up = true;
		while((null != items) && (position < items.length) && isContinue(items[position], position, items.length))
		{
			current = items[position];
			if(null == current)
			{
				step_up = true;
			}
			else if(current.isDirectory())
			{
				StorageSDKDirectoryItem_old[] children = current.list();
				// Passes the number of children as the second argument.
				if(onDown(current, children.length))
				{
					snapshots.push(new Pair<Integer, StorageSDKDirectoryItem_old[]>(position, items));
					position = 0;
					items = children;
					step_up = false;
				}
				else
				{
					step_up = true;
				}
			}
			else
			{
				onItem(current, position);
				step_up = true;
			}
			// поднимаемся по стеку, пока текущий уровень исчерпан
			while(true)
			{
				if(step_up)
				{
					position++;
				}
				// An empty child array ends here at once: position 0 is not below length 0, so the
				// pop restores the directory's own position, and onUp gets it before step_up moves
				// past it.
				if(((null != items) && (position < items.length)) || snapshots.empty())
				{
					break;
				}
				Pair<Integer, StorageSDKDirectoryItem_old[]> snapshot = snapshots.pop();
				position = snapshot.first.intValue();
				items = snapshot.second;
				onUp(items[position]);
				step_up = true;
			}
		}
		onEnd();
	}
}
