/*
 * Finds new files on the phone and SD card and passes them one at a time to the Android media
 * scanner. onHandleIntent stores the found list and calls processNextFileInList, which pushes the
 * list's head into filesPublisher; the publisher's consumer scans that file and asks for the next
 * one when the scan reports back. A three-second timer, restarted for each file, also advances the
 * queue if no callback comes first. Running out of files completes the publisher, which sets
 * isScanningComplete and lets onHandleIntent return.
 */
package com.selnobex.tote.services.PhoneDataUpdate

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit
import timber.log.Timber

class CrawlerService : IntentService(CrawlerService::class.java.name) {

    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    private val filesPublisher: PublishProcessor<Pair<String,String>> by lazy { createFilePublisher() }
    private var listOfNewFilesToProcess: MutableList<Pair<String,String>>? = null
    private var timerDisposable: Disposable? = null
    @Volatile
    private var isScanningComplete = false


    /**
     * Disposing the previous timer first leaves only the newest file's timer live; if it fires,
     * the queue moves on just as it would after a scan.
     */
    internal fun startTimer() {
        timerDisposable?.dispose()
        timerDisposable = Single.timer(3, TimeUnit.SECONDS).subscribe(object : Consumer<Long> {
            override fun accept(tick: Long?) {
                processNextFileInList()
            }
        }, object : Consumer<Throwable> {
            override fun accept(error: Throwable?) {
                Timber.e(error)
            }
        })

    }


    /**
     * Does not return until isScanningComplete is set; an empty crawl result or a crawl error
     * completes the publisher directly to end that wait.
     */
    override fun onHandleIntent(intent: Intent?) {
        Timber.d("=== CrawlerService Started")
        compositeDisposable += DataCrawlerForPhoneAndSdCard(this)
            .getAllNewFilesFromPhoneAndSdCard()
            .onBackground()
            .subscribe(object : Consumer<List<Pair<String, String>>> {
                override fun accept(newFiles: List<Pair<String, String>>) {
                    Timber.d("=== CrawlerService found ${newFiles.toMutableList().size} New Files")

                    if (!newFiles.isEmpty()) {
                        listOfNewFilesToProcess = newFiles.toMutableList()
                        processNextFileInList()
                    } else {
                            filesPublisher.onComplete()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(error: Throwable?) {
                    Timber.e(error)
                    filesPublisher.onComplete()
                }
            })
        // Keeps the worker thread busy until the files publisher has completed
        while(!isScanningComplete)
        {

        }
    }


    /**
     * Synchronized because scan callbacks and the timer may both call it, so only one caller at a
     * time removes from the list. A null list and an empty one both complete the publisher; with 2
     * files, the third call completes.
     */
    @Synchronized
    internal fun processNextFileInList() {
        listOfNewFilesToProcess?.let {
            if (!it.isEmpty())
            filesPublisher.onNext(it.removeAt(0))
            else
                filesPublisher.onComplete()
            return
        }
        filesPublisher.onComplete()
    }

    /**
     * Subscribes before returning, so nothing can be emitted without a listener; because
     * filesPublisher is lazy, this runs on first access.
     */
    private fun createFilePublisher(): PublishProcessor<Pair<String,String>> {
        val filesPublisher: PublishProcessor<Pair<String,String>> = PublishProcessor.create<Pair<String,String>>()

        compositeDisposable += filesPublisher.subscribe(object : Consumer<Pair<String,String>> {
            override fun accept(file: Pair<String,String>?) {
                startTimer()
                // The path and MIME type come from the pair's first and second values; the scan
                // callback advances the queue.
                MediaScannerConnection.scanFile(this@CrawlerService, arrayOf(file!!.first), arrayOf(file!!.second), object : MediaScannerConnection.OnScanCompletedListener {
                    override fun onScanCompleted(path: String?, uri: Uri?) {
                        Timber.e(path)
                        Timber.e(uri.toString())
                        processNextFileInList()
                    }

                });
            }
        }, object : Consumer<Throwable> {
            override fun accept(error: Throwable?) {
                processNextFileInList()
            }
        }, object: Action {
            // Ends the wait in onHandleIntent and cancels the pending timer so that it cannot
            // advance a finished queue.
            override fun run() {
                isScanningComplete = true
                timerDisposable?.dispose()
            }
        })

        return filesPublisher
    }

    override fun onDestroy() {
        Timber.d("=== CrawlerService Stopped")
        super.onDestroy()
        compositeDisposable.disposeOff()
    }

    companion object {
        private var startingIntent: Intent? = null

        fun createStartingIntent(context: Context): Intent {
            startingIntent = Intent(context, CrawlerService::class.java)
            return CrawlerService.startingIntent!!
        }
    }
}
