/*
 * Runs database update operations one at a time, holding them in a FIFO list while the current one
 * is processed. addOperation enqueues an operation and starts work only when nothing is current
 * and DatabaseStatus reports the new database ready for all volumes. Otherwise update starts the
 * work once DatabaseStatus notifies that it is ready. pushNextOperation pops the head onto a
 * PublishSubject whose subscriber starts UpdateToteDbService, and it must be called again to move
 * on to the next operation. Metadata operations are stopped before a run and resumed when the
 * queue drains.
 */
package com.selnobex.tote.utils.dbUpdateOperations

import android.content.Context

import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.services.MetadataService
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import com.selnobex.tote.utils.PrefsUtils

import io.reactivex.subjects.PublishSubject

import java.util.LinkedList
import java.util.Observable
import java.util.Observer

import javax.inject.Inject
import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

@Singleton
class DbUpdateOperationQueue @Inject constructor(
    @ApplicationContext private val context: Context,
    private val databaseStatus : DatabaseStatus,
    private val eventBus: EventBus,
    private val prefsUtils: PrefsUtils
) : Observable(), Observer {

    private val dbOperationsQueue : LinkedList<DbUpdateOperation> by lazy {
        LinkedList<DbUpdateOperation>()
    }

    private var currentDbOperation : DbUpdateOperation? = null
    private val dbOperationPublisher : PublishSubject<DbUpdateOperation> by lazy {
        PublishSubject.create<DbUpdateOperation>()
    }

    init {
        dbOperationPublisher.run {
            // PublishSubject delivers onNext on the caller's thread, so this runs inside
            // pushNextOperation; currentDbOperation is set before the service starts, so
            // addOperation and update do not start a second run meanwhile.
            subscribe({
                currentDbOperation = it
                if (it is DbUpdateOperation.DbUpdateAfterFileOperation) {
                    try {
                        context.startService(UpdateToteDbService.prepareIntent(context,"ACTION_UPDATE_DB_FOR_FILE_OPERATION",it.operationType,if (it.selectedFiles == null) ArrayList() else ArrayList(it.selectedFiles), it.destination,it.duplicatedFiles))
                    } catch (e: Exception) {
                        Timber.e(e)
                        // If starting the service throws, the failed operation is dropped and the
                        // next one is tried, recursively, until one starts or the queue is empty.
                        pushNextOperation()
                    }
                }
            },{Timber.e(it)})
        }
    }

    fun addOperation(dbUpdateOperation: DbUpdateOperation) {
        // The observer is registered only when the queue goes from empty to non-empty, and it is
        // removed when pushNextOperation finds the queue empty.
        if (dbOperationsQueue.isEmpty()) {
            databaseStatus.addObserver(this)
        }
        dbOperationsQueue.add(dbUpdateOperation)
        if (currentDbOperation == null) {
            if (databaseStatus.isNewDbPreparedForAllVolumes()) {
                eventBus.post(MetadataService.EventStopMetaOperations())
                pushNextOperation()
            }
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        if (o is DatabaseStatus) {
            if (o.isNewDbPreparedForAllVolumes()) {
                if (!dbOperationsQueue.isEmpty()) {
                    if (currentDbOperation == null) {
                        eventBus.post(MetadataService.EventStopMetaOperations())
                        pushNextOperation()
                    }
                }
            }
        }
    }

    fun pushNextOperation() {
        if (dbOperationsQueue.isEmpty()) {
            currentDbOperation = null
            databaseStatus.deleteObserver(this)
            eventBus.post(MetadataService.EventResumeMetaOperations())
            Timber.d("DbUpdateOperationQueue : DB Operations are complete")
        } else {
            dbOperationPublisher.onNext(dbOperationsQueue.removeAt(0))
        }
    }

    fun areThereAnyOperationsPending(): Boolean {
        return currentDbOperation != null || !dbOperationsQueue.isEmpty()
    }

    fun clearQueue() {
        dbOperationsQueue.clear()
        currentDbOperation = null
    }
}
