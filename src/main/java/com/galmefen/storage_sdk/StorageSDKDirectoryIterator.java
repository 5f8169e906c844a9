/*
 * Walks arrays of entries depth-first without recursion, keeping a stack of (index, array) pairs
 * for each directory it descends into, and reports each step to subclass callbacks: onDirectoryIn
 * before a directory's listing, onFile per file, onDirectoryOut after a listing is exhausted, and
 * onEnd at the end. Callback results pass through handleResult, which decides whether to record an
 * error and whether to stop. The optional progress builder is updated along the way and handed to
 * isBreak after each existing entry is handled.
 */
package com.galmefen.storage_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public abstract class StorageSDKDirectoryIterator
{
	private static class FsObjectsSnapshot
	{
		private final int position;
		@NonNull
		private final StorageSDKDirectoryItem[] fsObjects;

		public FsObjectsSnapshot(int position, @NonNull StorageSDKDirectoryItem[] fsObjects)
		{
			this.position = position;
			this.fsObjects = fsObjects;
		}

		@NonNull StorageSDKDirectoryItem[] getFsObjects()
		{
			return this.fsObjects;
		}

		int getPosition()
		{
			return this.position;
		}
	}

	/**
	 * Each entry holds the index of the directory entered and the array it sits in; restoring both
	 * on exit lets onDirectoryOut receive that directory.
	 */
	private final Stack<FsObjectsSnapshot> snapshots = new Stack<>();
	@Nullable
	private final StorageSDKProgressInfo.Builder progressBuilder;
	private final boolean reportFiles;
	@NonNull
	private final List<StorageSDKFileOperationError> errors = new LinkedList<>();
	/**
	 * Set whenever the walk stops early: a cancel result, onError returning true, isBreak
	 * returning true, or an abort from onDirectoryOut.
	 */
	protected boolean cancelled = false;

	public boolean isCancel()
	{
		return this.cancelled;
	}

	protected StorageSDKDirectoryIterator(@Nullable StorageSDKProgressInfo.Builder progressBuilder, boolean reportFiles)
	{
		this.progressBuilder = progressBuilder;
		this.reportFiles = reportFiles;
	}

	/**
	 * Runs the whole walk inside the constructor, so overridden callbacks run before the subclass
	 * constructor body and its field initializers.
	 */
	public StorageSDKDirectoryIterator(@Nullable StorageSDKDirectoryItem[] items, @Nullable StorageSDKProgressInfo.Builder progressBuilder, boolean reportFiles)
	{
		this(progressBuilder, reportFiles);
		iterate(items);
	}

	protected abstract StorageSDKFileOperationError onFile(@NonNull StorageSDKDirectoryItem fsObject, @Nullable StorageSDKProgressInfo.Builder builder);

	@NonNull
	private StorageSDKProgressInfo buildProgress()
	{
		StorageSDKProgressInfo.Builder builder = this.progressBuilder;
		return ((null == builder) ? StorageSDKProgressInfo.progressPrepare() : builder.build());
	}

	/**
	 * listFsObjects для папки содержит список дочерних элементов<br/>
	 * для файла никогда не вызывается
	 *
	 * @return noError -- войти в папку, любой другой результат -- пропустить её содержимое
	 */
	@SuppressWarnings("SameReturnValue")
	@NonNull
	protected StorageSDKFileOperationError onDirectoryIn(@NonNull StorageSDKDirectoryItem parent, @NonNull StorageSDKDirectoryItem[] listFsObjects, @Nullable StorageSDKProgressInfo.Builder progress)
	{
		return StorageSDKFileOperationError.noError();
	}

	/**
	 * вызывается при выходе из папки; ошибка прерывает обход без вызова onEnd
	 */
	@NonNull
	protected StorageSDKFileOperationError onDirectoryOut(@NonNull StorageSDKDirectoryItem parent, @Nullable StorageSDKProgressInfo.Builder progress)
	{
		return StorageSDKFileOperationError.noError();
	}

	/**
	 * @param error
	 * @return true : прерываем обход
	 * false: мы не обрываем цепочку, а просто продолжаем дальше
	 */
	@SuppressWarnings("SameReturnValue")
	protected boolean onError(@NonNull StorageSDKFileOperationError error)
	{
		return false;
	}
	
	/**
	 * noError and userLimit never stop the walk; cancel stops it without being recorded in errors;
	 * any other result is added to errors, and onError decides.
	 */
	private boolean handleResult(@NonNull StorageSDKFileOperationError fsObjectsError_)
	{
		if(fsObjectsError_.isNoError() || fsObjectsError_.isUserLimit())
		{
			return false;
		}
		if(fsObjectsError_.isCancel())
		{
			return true;
		}
		this.errors.add(fsObjectsError_);
		return this.onError(fsObjectsError_);
	}

	/**
	 * рекомендуется в этот метод помещать код очистки / закрытия временных ресурсов используемых в процессе обхода
	 *
	 * @param progress
	 * @param errors
	 */
	protected void onEnd(@Nullable StorageSDKProgressInfo progress, @NonNull List<StorageSDKFileOperationError> errors)
	{
	}

	/**
	 * @return <b>true</b> -- сразу выходим из обхода и переходим к следующему шагу
	 */
	protected abstract boolean isBreak(@NonNull StorageSDKProgressInfo progress);

	@NonNull
	public List<StorageSDKFileOperationError> getErrors()
	{
		return this.errors;
	}

	protected void iterate(@Nullable StorageSDKDirectoryItem[] itemsNotFiltered)
	{
		// With null or empty input, no callback but onEnd runs.
		if((null != itemsNotFiltered) && (0 != itemsNotFiltered.length))
		{
			StorageSDKDirectoryItem[] items = itemsNotFiltered;
			if(null != this.progressBuilder)
			{
				this.progressBuilder.setOperate();
			}
			int nextItemIndex = 0;
			outside:
			while(nextItemIndex < items.length)
			{
				StorageSDKDirectoryItem fsObject = items[nextItemIndex];
				// Null and non-existent entries are skipped with no callback and no isBreak check;
				// a skipped last entry still leaves the levels it ends.
				if((null != fsObject) && (fsObject.isExist()))
				{
					if(null != this.progressBuilder)
					{
						this.progressBuilder.setFsObject(fsObject.getInfo());
					}
					boolean step_up = true;
					if(fsObject.isDirectory())
					{
						StorageSDKDirectoryItem[] listFsObjects = fsObject.list();
						StorageSDKFileOperationError result = this.onDirectoryIn(fsObject, listFsObjects, this.progressBuilder);
						
						if(this.handleResult(result))
						{
							this.cancelled = true;
							break outside;
						}
						
						// Only noError descends; userLimit or a tolerated error leaves the
						// directory's contents unvisited and moves on to the next entry. An empty
						// listing is entered too: index 0 already equals its length, so the loop
						// below leaves it at once with onDirectoryOut.
						if(result.isNoError())
						{
							this.snapshots.push(new FsObjectsSnapshot(nextItemIndex, items));
							nextItemIndex = 0;
							items = listFsObjects;
							step_up = false;
						}
						
						if(null != this.progressBuilder)
						{
							this.progressBuilder.addDirectory(fsObject.getInfo());
						}
					}
					else
					{
						if(this.handleResult(this.onFile(fsObject, this.progressBuilder)))
						{
							this.cancelled = true;
							break;
						}
						if(null != this.progressBuilder)
						{
							this.progressBuilder.addFile(fsObject.getInfo(), this.reportFiles);
						}
					}
					
					// Breaking here, after a cancel or isBreak, leaves the stack as it is:
					// directories still open get no onDirectoryOut, but onEnd still runs.
					if(this.isBreak(this.buildProgress()))
					{
						this.cancelled = true;
						break;
					}
					
					if(step_up)
					{
						nextItemIndex++;
					}
				}
				else
				{
					nextItemIndex++;
				}
				
				// Climbs out of every exhausted level; e.g. after the only file in a directory
				// found at index 2, the index 1 equals the listing length, so the pop restores
				// index 2 and the parent array, onDirectoryOut gets that directory, and the walk
				// resumes at 3.
				while(nextItemIndex >= items.length)
				{
					if(this.snapshots.empty())
					{
						break;
					}
					FsObjectsSnapshot snapshot = this.snapshots.pop();
					nextItemIndex = snapshot.getPosition();
					items = snapshot.getFsObjects();
					
					if(this.handleResult(this.onDirectoryOut(items[nextItemIndex], this.progressBuilder)))
					{
						this.cancelled = true;
						return;
					}
					
					if(null != this.progressBuilder)
					{
						this.progressBuilder.setFsObject(items[nextItemIndex].getInfo());
					}
					
					nextItemIndex++;
				}
			}
		}
		this.onEnd(this.buildProgress(), this.errors);
	}
}
