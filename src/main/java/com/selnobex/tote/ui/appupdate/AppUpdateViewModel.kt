/*
 * Loads the app update status for AppUpdateView and starts downloads. fetchAppUpdateInfo pairs the
 * repository's availability flag with its cached update model. It then pushes either the new
 * version and notes or a fallback label. Download progress arrives over EventBus and either shows
 * the downloading state or starts a fresh fetch. Downloads are refused while the database is
 * processing any volume.
 */
package com.selnobex.tote.ui.appupdate

import com.selnobex.tote.R
import com.selnobex.tote.model.AppUpdateModel
import com.selnobex.tote.repository.AppUpdateRepository
import com.selnobex.tote.services.AppUpdateDownloadService
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import javax.inject.Inject
import kotlin.Pair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class AppUpdateViewModel @Inject constructor(
    private val appUpdateRepository: AppUpdateRepository,
    private val eventBus: EventBus,
    private val databaseStatus: DatabaseStatus
) : BaseViewModel<AppUpdateView>() {

    init {
        // Registering at construction lets download progress events reach
        // onAppUpdateDownloadProgress until the screen's view is detached.
        eventBus.register(this)
    }

    /**
     * Unregistering pairs with the registration in init, so progress events stop once the view is
     * detached.
     */
    override fun detachView() {
        super.detachView()
        eventBus.unregister(this)
    }

    fun fetchAppUpdateInfo() {
        mvvmView?.showProgress(true)
        // The cache is read inside map, after the availability check emits, so the pair holds
        // whatever model that check left cached.
        compositeDisposable += appUpdateRepository.isAppUpdateAvailable()
            .map {
                Pair<Boolean, AppUpdateModel?>(it, appUpdateRepository.updateModelCache)
            }
            .onBackground()
            .subscribe(
                {
                    // A missing model, no update and an error all end in the same fallback label.
                    it.second?.let { model ->
                        if (it.first) {
                            mvvmView?.showAppVersionInfo(
                                "Version ${model.dict?.newVersion}",
                                true,
                                model.dict?.releaseNoteUrl
                            )
                        } else {
                            mvvmView?.showAppVersionInfo("Version -1")
                        }
                    } ?: run {
                        mvvmView?.showAppVersionInfo("Version -1")
                    }
                },
                {
                    Timber.e(it)
                    mvvmView?.showAppVersionInfo("Version -1")
                }
            )
    }

    fun downloadUpdate() {
        appUpdateRepository.downloadUpdate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppUpdateDownloadProgress(event: AppUpdateDownloadService.AppUpdateProgress) {
        // Example: progress 50 and not completed shows downloading. Progress 100 with completed,
        // or -1 with completed, refetches. Progress 100 that is not completed still shows
        // downloading, and 0 does nothing.
        if (event.progress > 0 && event.completed.not()) {
            mvvmView?.showDownloading()
        } else if (event.progress == 100 || (event.progress == -1 && event.completed)) {
            fetchAppUpdateInfo()
        }
    }

    fun handleUpdateClicked() {
        // While any volume is being processed, no download starts and a wait message is shown
        // instead.
        if (databaseStatus.isProcessingAnyVolume()) {
            mvvmView?.showMessage(R.string.message_wait_for_db_process_to_complete)
        } else {
            downloadUpdate()
        }
    }
}
