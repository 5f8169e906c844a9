/*
 * View model for a music browser that picks an audio source from the navigator's selected storage
 * type, loads the list off the main thread and tells the attached view to show a pager, a progress
 * view or an error view. attachView subscribes it to the event bus, the folder navigator and the
 * database status, and detachView undoes all three. Between those calls, root-level navigation
 * changes, database status changes and volume-updated events all lead back into fetchAudio. Each
 * source has its own Disposable, and starting one source disposes the loads of the others. Plain
 * lists are sorted from preferences in doSortingOnList, while tote volumes go through a repository
 * whose audio count decides between pager and error.
 */
package com.selnobex.tote.ui.home.fragments.music.musicbrowser

import android.content.Context
import androidx.lifecycle.LiveData
import com.selnobex.tote.AppConstants
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.repository.AudioRepository
import com.selnobex.tote.repository.PreviewIndexRepository
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.usbAudiosToAudios
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.getPathWithoutVolume
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.Observable
import java.util.Observer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements java.util.Observer so that update receives the notifications of FolderNavigator and
 * DatabaseStatus registered in attachView.
 */
class FragmentMusicBrowserViewModel @Inject constructor(internal val folderNavigator: FolderNavigator,
                                                        private val eventBus: EventBus,
                                                        private val databaseStatus: DatabaseStatus,
                                                        private val audioRepository: AudioRepository,
                                                        private val prefs: PrefsUtils,
                                                        private val previewIndexRepository: PreviewIndexRepository,
                                                        @ApplicationContext
                                                        private val context: Context) : BaseViewModel<FragmentMusicBrowserView>(), Observer {

    /**
     * One handle per source. A handle that is null or disposed means that source has no load in
     * flight, and fetchAudio checks exactly that before starting another one.
     */
    private var sdCardDisposable: Disposable? = null
    private var toteDisposable: Disposable? = null
    private var saveToDisposable: Disposable? = null
    private var previewDisposable: Disposable? = null
    private var phoneDisposable: Disposable? = null
    private var liveDataUsbAudio: LiveData<MutableList<UsbAudio>>? = null
    /**
     * Holds the delayed display timer started in processNewData. The LiveData observer skips new
     * lists while this timer is still live.
     */
    private var disposableObserver: Disposable? = null

    /**
     * Every registration here is matched by a removal in detachView. Keep the two methods paired,
     * or callbacks will keep reaching this model after the view is detached.
     */
    override fun attachView(view: FragmentMusicBrowserView) {
        super.attachView(view)
        eventBus.register(this)
        folderNavigator.addObserver(this)
        databaseStatus.addObserver(this)
    }

    override fun detachView() {
        super.detachView()
        eventBus.unregister(this)
        folderNavigator.deleteObserver(this)
        databaseStatus.deleteObserver(this)
    }

    /**
     * Navigator updates only act at CHANGE_LEVEL_ROOT. Database updates only act while tote
     * storage is selected and the current status is anything other than -1.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is FolderNavigator && arg is FolderNavigator.Update) {
            // Only updates of type CHANGE_LEVEL_ROOT clear the list and force a reload from the source.
            if (arg.type == FolderNavigator.CHANGE_LEVEL_ROOT) {
                // The LiveData observer is removed only while the view still reports an owner.
                if (mvvmView?.getOwner() != null) {
                    liveDataUsbAudio?.removeObserver(observer)
                }
                mvvmView?.clearChildFragmentRecyclerView()
                mvvmView?.setToolbarTitle()
                fetchAudio(true)
            }
        } else if (o is DatabaseStatus) {
            if (folderNavigator.selectedStorageType == FolderNavigator.TOTE_STORAGE
                    && o.getCurrentStatus() != -1) {
                // Disposing first makes the null-or-disposed guard in fetchAudio true, so the tote
                // branch restarts instead of keeping a stale load.
                toteDisposable?.disposeOff()
                fetchAudio(false)
            }
        }
    }

    /**
     * Does nothing unless the view reports that it is visible to the user, and does nothing for
     * storage types that no branch matches. forceFetch is passed on to the repository fetch calls
     * and to the database status handling.
     */
    fun fetchAudio(forceFetch: Boolean = false) {
        if (mvvmView?.isVisibleToUser() == true) {
            when (folderNavigator.selectedStorageType) {
                FolderNavigator.PHONE_STORAGE -> {
                    sdCardDisposable?.disposeOff()
                    toteDisposable?.disposeOff()
                    saveToDisposable?.disposeOff()
                    previewDisposable?.disposeOff()
                    if (phoneDisposable == null || phoneDisposable?.isDisposed == true) {
                        phoneDisposable = fetchAudios(audioRepository.fetchPhoneStorageAudio(forceFetch))
                        // Also tracked in the base class's compositeDisposable, next to the
                        // per-source handle.
                        phoneDisposable?.let { compositeDisposable += it }
                    }
                }
                FolderNavigator.TOTE_STORAGE -> {
                    phoneDisposable?.disposeOff()
                    sdCardDisposable?.disposeOff()
                    saveToDisposable?.disposeOff()
                    previewDisposable?.disposeOff()
                    if (toteDisposable == null || toteDisposable?.isDisposed == true) {
                        val selectedVolumeName = folderNavigator.selectedVolumeName
                        // A volume counts as having a database if preferences record one or an old
                        // database is found for it. Otherwise the current database status decides
                        // what the view shows.
                        if (prefs.hasDbForVolume(selectedVolumeName)
                                || databaseStatus.isOldDbFoundFor(selectedVolumeName)) {
                            // The count is read with blockingGet inside map, so it runs inside the
                            // same background chain. The pair reaching subscribe is (count > 0,
                            // repository).
                            toteDisposable = audioRepository.getToteRepository(selectedVolumeName)
                                    .map { repo -> Pair(repo.audioRepo.getCount().blockingGet() > 0, repo) }
                                    .onBackground()
                                    .subscribe({
                                        // A positive count shows the pager backed by that
                                        // repository, and a count of zero shows the error view.
                                        if (it.first) {
                                            mvvmView?.showViewPagerForTote(it.second)
                                        } else {
                                            mvvmView?.showErrorView()
                                        }
                                    }, {
                                        // A failure in fetching the repository or reading its
                                        // count also ends in the error view.
                                        Timber.e(it)
                                        mvvmView?.showErrorView()
                                    })
                            toteDisposable?.let { compositeDisposable += it }
                        } else {
                            updateAccordingToCurrentDbStatus(forceFetch)
                        }
                    }
                }
                // The branch for value 2 loads from fetchSdCardStorageAudio after disposing the
                // other sources, using the same reuse guard as the phone branch.
                2 -> {
                    phoneDisposable?.disposeOff()
                    saveToDisposable?.disposeOff()
                    toteDisposable?.disposeOff()
                    previewDisposable?.disposeOff()
                    if (sdCardDisposable == null || sdCardDisposable?.isDisposed == true) {
                        sdCardDisposable = fetchAudios(audioRepository.fetchSdCardStorageAudio(forceFetch))
                        sdCardDisposable?.let { compositeDisposable += it }
                    }
                }
                // The branch for value 3 loads from fetchSavedToStorageAudio in the same way.
                3 -> {
                    phoneDisposable?.disposeOff()
                    toteDisposable?.disposeOff()
                    sdCardDisposable?.disposeOff()
                    previewDisposable?.disposeOff()
                    if (saveToDisposable == null || saveToDisposable?.isDisposed == true) {
                        saveToDisposable = fetchAudios(audioRepository.fetchSavedToStorageAudio(forceFetch))
                        saveToDisposable?.let { compositeDisposable += it }
                    }
                }
                // The branch for value 4 has no reuse guard, so every call disposes and restarts
                // the load from previewIndexRepository.
                4 -> {
                    phoneDisposable?.disposeOff()
                    toteDisposable?.disposeOff()
                    sdCardDisposable?.disposeOff()
                    saveToDisposable?.disposeOff()
                    previewDisposable?.disposeOff()
                    val selectedVolumeName = folderNavigator.selectedVolumeName
                    // Starting from Single.just(Unit) defers the blocking count read until
                    // subscription, so it runs in the background chain rather than at call time.
                    previewDisposable = Single.just(Unit).map { Pair(previewIndexRepository.toteRepository.audioRepo.getCount().blockingGet() > 0, previewIndexRepository.toteRepository) }
                            .onBackground()
                            .subscribe({
                                if (it.first) {
                                    mvvmView?.showViewPagerForTote(it.second)
                                } else {
                                    mvvmView?.showErrorView()
                                }
                            }, {
                                Timber.e(it)
                                mvvmView?.showErrorView()
                            })
                    previewDisposable?.let { compositeDisposable += it }
                }
            }
        }
    }

    /**
     * Processing and queued statuses show progress, and any unmatched status changes nothing. The
     * two reload cases re-check the same condition fetchAudio tests before calling it. Unless
     * state changes in between, the re-entered fetchAudio then takes the repository path instead
     * of returning here.
     */
    private fun updateAccordingToCurrentDbStatus(forceFetch: Boolean) {
        when (databaseStatus.getStatusFor(folderNavigator.selectedVolumeName)) {
            DatabaseStatus.DATABASE_PROCESSING -> {
                mvvmView?.showProgressView()
            }
            DatabaseStatus.DATABASE_INSERTION_STARTED -> {
                if (folderNavigator.selectedStorageType == FolderNavigator.TOTE_STORAGE
                        && databaseStatus.isOldDbFoundFor(folderNavigator.selectedVolumeName)) {
                    fetchAudio(true)
                }
            }
            DatabaseStatus.DATABASE_PREPARED -> {
                if (prefs.hasDbForVolume(folderNavigator.selectedVolumeName)) {
                    fetchAudio(true)
                } else {
                    Timber.e("Db Prepared for some other volume")
                }
            }
            DatabaseStatus.DATABASE_QUEUED -> {
                mvvmView?.showProgressView()
            }
        }
    }

    /**
     * Ignores null or empty lists. Otherwise it converts the UsbAudio rows for the currently
     * selected volume and filters them in the background. The result goes to processNewData only
     * when no display timer is pending.
     */
    private val observer = object : androidx.lifecycle.Observer<List<UsbAudio>?> {
        override fun onChanged(list: List<UsbAudio>?) {
            val selectedVolumeName = folderNavigator.selectedVolumeName
            Timber.d("FragmentMusicBrowserViewModel = ${Thread.currentThread().name}")
            if ((list?.size?:0) > 0){
                parseListInBackground(list, selectedVolumeName)
                        .map { processData ->
                            if (disposableObserver == null || disposableObserver?.isDisposed!!) {
                                // Drop hidden, empty, unnamed, working-directory, "._" and trashed entries
                                processNewData(processData
                                        .filter { it.storagePath?.getPathWithoutVolume()?.startsWith("/.") != true }
                                        .filter { it.size > 0 }
                                        .filter { !it.songName.isNullOrEmpty() }
                                        .filter { !it.storagePath?.path?.contains(".TOTE_WORKING_DIR")!! }
                                        .filter { !it.songName?.startsWith("._")!! }
                                        .filter { !it.storagePath?.path?.contains(".Trashes/", true)!! })
                            }
                        }
                        .onBackground()
                        .subscribe()

            }
        }
    }

    /**
     * SORTING_TYPE_MUSIC_NAME sorts by song name ignoring case, with null names treated as "". SORTING_TYPE_MUSIC_DURATION sorts by
     * duration, and any other type keeps the source order. SORTING_ORDER_DESCENDING reverses the result, so names
     * [b, A, c] sort to [A, b, c] and become [c, b, A]. Zero-size entries are removed after
     * sorting.
     */
    private fun doSortingOnList(list: List<Audio>): Single<List<Audio>> {
        // Runs on Schedulers.io. sortedWith is stable, so equal names or durations keep their
        // source order, and a descending sort flips those ties as well.
        return Single.create<List<Audio>>{ subscriber ->
            var mList = list
            when (prefs.musicSortingType) {
                AppConstants.SORTING_TYPE_MUSIC_NAME -> {
                    mList = mList.sortedWith(Comparator { o1, o2 ->
                        String.CASE_INSENSITIVE_ORDER.compare(o1.songName ?: "", o2.songName
                                ?: "")
                    })
                }
                AppConstants.SORTING_TYPE_MUSIC_DURATION -> {
                    mList = mList.sortedWith(Comparator { o1, o2 -> compareValues(o1.songDuration, o2.songDuration) })
                }
            }
            if (prefs.musicSortingOrder == AppConstants.SORTING_ORDER_DESCENDING) {
                mList = mList.reversed().toMutableList()
            }
            // Filtering after reversal leaves the order intact. For example, sizes [0, 3, 5]
            // reversed become [5, 3, 0], and then [5, 3].
            mList = mList.filterTo(ArrayList()) { it.size > 0 }.toMutableList()
            Timber.d("FragmentMusicBrowserViewModel.doSortingOnList= ${Thread.currentThread()}")
            subscriber.safeOnSuccess(mList)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Source list, then sorting, then the view. Because zero-size entries are dropped during
     * sorting, a source holding only empty files reaches subscribe as an empty list and shows the
     * error view. Errors from the source or from sorting also end in the error view.
     */
    private fun fetchAudios(source: Single<List<Audio>>): Disposable {
        return source
                .flatMap { list: List<Audio> ->
                    doSortingOnList(list)
                            .subscribeOn(Schedulers.io())
                }.onBackground()
                .doOnSubscribe {
                    // Progress is shown as soon as the chain is subscribed, before any data
                    // arrives.
                    mvvmView?.showProgressView()
                }
                .subscribe({
                    if (it.isEmpty()) {
                        mvvmView?.showErrorView()
                    } else {
                        mvvmView?.showViewPager(it)
                    }
                }, {
                    Timber.e(it)
                    mvvmView?.showErrorView()
                })
    }

    /**
     * Delivered on the main thread. It reloads only when tote storage is selected and the event
     * names the selected volume. forceFetch stays false, and a still-live tote load is not
     * restarted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleVolumeDbPrepared(eventUpdatedVolume: UpdateToteDbService.EventUpdatedVolume) {
        if (folderNavigator.selectedStorageType == FolderNavigator.TOTE_STORAGE &&
                folderNavigator.selectedVolumeName == eventUpdatedVolume.name) {
            fetchAudio()
        }
    }

    /**
     * Delegates to the navigator, passing true for the current folder name.
     */
    fun getToolbarTitle(context: Context?): String {
        return folderNavigator.getCurrentFolderName(context, true)
    }

    /**
     * When list is null, nothing is emitted, so the returned Single neither succeeds nor fails.
     */
    internal fun parseListInBackground(list: List<UsbAudio>?, volumeName: String): Single<List<Audio>> {
        return Single.create { subscriber: SingleEmitter<List<Audio>> ->
            Timber.d("FragmentMusicBrowserViewModel.parseListInBackground = ${Thread.currentThread().name}")
            list?.usbAudiosToAudios(volumeName)?.let { subscriber.safeOnSuccess(it) }
        }
    }

    /**
     * Acts only under tote storage when preferences record a database for the selected volume. The
     * list is shown after 5000 ms, and only if it is non-empty. The timer handle is stored in
     * disposableObserver and passed to addDisposable when subscribed, and while it is pending the
     * observer above drops newer lists.
     */
    internal fun processNewData(audioList: List<Audio>) {
        if (folderNavigator.selectedStorageType == FolderNavigator.TOTE_STORAGE) {
            val selectedVolumeName = folderNavigator.selectedVolumeName
            if (prefs.hasDbForVolume(selectedVolumeName)){
                disposableObserver = io.reactivex.Observable.timer(5000L, TimeUnit.MILLISECONDS)
                        .onBackground()
                        .doOnSubscribe {
                            addDisposable(it)
                        }
                        .subscribe({
                            if (audioList.isNotEmpty()) {
                                mvvmView?.showViewPager(audioList)
                            }
                        })
            }
        }
    }
}
