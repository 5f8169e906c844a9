/*
 * Walks a storage tree and collects its visible entries keyed by path. startDFS walks
 * already-loaded StorageSDKFileTree nodes in memory with an explicit stack. The other path is
 * incremental. setOnItemTraversed must run first. startDFSForStorageSDKFileSource or
 * startDFSForRecords then lists one level, reports it to the listener and queues its subfolders.
 * Each processQueuedFolders call then lists one queued folder, or reports completion.
 */
package com.selnobex.tote.database

import androidx.collection.ArrayMap
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTree
import com.selnobex.tote.model.StorageSDKFileMinimal
import com.selnobex.tote.totecontentprovider.OnItemTraversedListener
import com.selnobex.tote.totecontentprovider.toStack
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.getFileList
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap
import java.util.Stack
import timber.log.Timber

class StorageSDKFileWalker {

    /**
     * Set only by setOnItemTraversed; every method here except startDFS reads it, so calling them
     * first throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemTraversedListener: OnItemTraversedListener

    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Folders awaiting listing, shared across calls; queueForTraversal appends and
     * processQueuedFolders pops from the end, so the most recently queued folder is listed first.
     */
    private val queuedFolders: Stack<String> = Stack<String>()

    /**
     * Pairs a tree node with the source of the folder that contains it, so a child's path is built
     * from the parent source, then the node name, then the child name.
     */
    inner class Node(rootPath: StorageSDKFileTree, parent: StorageSDKFileSource) {
        var fileTree: StorageSDKFileTree = rootPath
        val parentStorageSDKFileSource: StorageSDKFileSource = parent
    }


    fun startDFS(
        rootPath: Array<StorageSDKFileTree>,
        parentFolder: StorageSDKFileSource,
        controller: Controller
    ): ArrayMap<String, StorageSDKFileTree> {
        val finalList = ArrayMap<String, StorageSDKFileTree>()
        val nodeStack = Stack<Node>()

        for (fileTree in rootPath) {
            if (!controller.shouldContinue()) break

            // A root without a child list is recorded itself; a root with children is not
            // recorded, only its visible children are.
            if (fileTree.children == null) {
                val parentSource = parentFolder.children(fileTree.get().name)
                finalList[parentSource.path] = fileTree
            } else {

                for (children in fileTree.children) {
                    // Entries whose names start with a dot and entries flagged hidden are skipped,
                    // and a skipped folder is never walked.
                    if (children.get().name.startsWith(".")) continue
                    if (children.get().isHidden) continue

                    // Folders and files alike are keyed by their own path; folders are also walked.
                    val parentSource = parentFolder.children(fileTree.get().name)
                    finalList[parentSource.children(children.get().name).path] = children
                    if (children.get().isDirectory) nodeStack.push(Node(children, parentSource))
                }
            }
        }

        // Popping from the stack makes the walk depth-first; shouldContinue is checked per node
        // and per child, so a stop returns a partial map.
        while (nodeStack.isNotEmpty() && controller.shouldContinue()) {
            val node = nodeStack.pop()

            node.fileTree.children?.run {
                for (children in this) {
                    if (!controller.shouldContinue()) break
                    if (children.get().name.startsWith(".")) continue
                    if (children.get().isHidden) continue

                    val parentSource = node.parentStorageSDKFileSource.children(node.fileTree.get().name)
                    finalList[parentSource.children(children.get().name).path] = children
                    if (children.get().isDirectory) nodeStack.push(Node(children, parentSource))
                }
            }
        }

        // Reads rootPath[0], so rootPath must be non-empty.
        Timber.w("DFS final count in folder ${rootPath[0].get().name} are: ${finalList.size}")
        return finalList
    }

    fun setOnItemTraversed(
        onItemTraversedListener: OnItemTraversedListener,
        compositeDisposable: CompositeDisposable
    ) {
        this.onItemTraversedListener = onItemTraversedListener
        this.compositeDisposable = compositeDisposable
    }

    interface Controller {
        fun shouldContinue(): Boolean
    }


    fun startDFSForStorageSDKFileSource(root: StorageSDKFileSource) {
        onItemTraversedListener.requestedForFolder(root)
        val visitedFileList = HashMap<String, StorageSDKFileMinimal>()

        // A failed listing becomes an empty list, so the folder is still reported, with no
        // entries, and nothing is queued.
        compositeDisposable += getFileList(root, true)
            .onErrorReturn {
                Timber.e("First time :${it}")
                return@onErrorReturn ArrayList<StorageSDKFile>()
            }.map { foldersAndFiles ->
                foldersAndFiles.forEach { file ->
                    val source = root.children(file.name)
                    visitedFileList.put(
                        source.path, StorageSDKFileMinimal.fromStorageSDKFile(
                            file
                        )
                    )
                }
            }.subscribe { _, _ ->
                queueForTraversal(visitedFileList.filter { it.value.isDirectory && it.key != root.path }.map { it.key }.toStack())

                // Runs after the subfolders, except root itself, have been queued, so a
                // processQueuedFolders call made from the listener already sees them.
                onItemTraversedListener.onDatasetReceivedForFolder(root, visitedFileList)

            }

    }


    fun startDFSForRecords(
        selectedFiles: List<StorageSDKFileSource>,
        destinationVolume: StorageSDKFileSource,
        destinationDir: StorageSDKFileSource,
    ) {

        val visitedFileList = HashMap<String, StorageSDKFileMinimal>()

        selectedFiles.map {
            StorageSDKFileSource.storageSDKIOSource(
                it.path.replaceFirst(it.parent().path, destinationDir.path),
            )
        }.forEach {

            // blockingGet waits on the calling thread; entries whose info comes back null are left
            // out.
            getFileInfo(it).blockingGet()?.run {
                visitedFileList[it.path] =
                    StorageSDKFileMinimal.fromStorageSDKFile(
                        this,
                    )
            }
        }

        queueForTraversal(visitedFileList.filter { (_, entry) ->
            entry.isDirectory
        }.map { it.key }.toStack())

        // All entries are reported under destinationVolume rather than destinationDir.
        onItemTraversedListener.onDatasetReceivedForFolder(destinationVolume, visitedFileList)

    }

    private fun queueForTraversal(foldersFiles: Stack<String>) {
        queuedFolders.addAll(foldersFiles)
    }

    fun processQueuedFolders() {
        // Lists one queued folder per call; once the queue is empty or the container is disposed,
        // completion is reported instead.
        if (!compositeDisposable.isDisposed && queuedFolders.isNotEmpty()) {
            startDFSForStorageSDKFileSource(
                StorageSDKFileSource.storageSDKIOSource(queuedFolders.pop())
            )
        } else {
            onItemTraversedListener.onDatasetTraversalComplete()
        }
    }
}
