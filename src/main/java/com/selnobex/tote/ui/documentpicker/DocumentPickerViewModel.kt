/*
 * Backs the document picker screen. It keeps the shared FolderNavigator stack rooted at a local
 * path, an external path or a given source, and relays EventBus device events to the DocumentView.
 * It also requests storage permissions and totals volume sizes. Device events arrive only after
 * initializeDeviceListener registers this object. Results reach the screen through mvvmView, which
 * may be null, so every call on it is null-guarded. Subscriptions are added to compositeDisposable
 * from the base class.
 */
package com.selnobex.tote.ui.documentpicker

import android.Manifest
import android.content.Context
import android.content.res.Resources
import android.widget.Toast

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.R
import com.selnobex.tote.injection.qualifiers.ActivityContext
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.DeviceAnalyzer
import com.selnobex.tote.utils.getLocalizedResources
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.PrefsUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.util.EmptyStackException
import java.util.Locale

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class DocumentPickerViewModel @Inject constructor(var folderNavigator: FolderNavigator, private val eventBus: EventBus, private val rxPermissions: RxPermissions, private val resources: Resources, private val prefsUtils: PrefsUtils, @ActivityContext private val context: Context) : BaseViewModel<DocumentView>() {

    /**
     * Delivered on the main thread, so the view calls below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: BaseApplication.DeviceRelatedEvents) {

        when (event) {
            is BaseApplication.DeviceRelatedEvents.NoExternalDeviceFound -> {
                mvvmView?.removeToteFromNavigation()
                Timber.e("No External Devices found")
            }
            is BaseApplication.DeviceRelatedEvents.ConnectedDeviceError -> {
                // The navigation entry is removed only when the error has a non-empty message; a
                // null message counts as length 0 and is ignored.
                if (event.exception.message?.length ?: 0 > 0) {
                    mvvmView?.removeToteFromNavigation()
                }
            }
            is BaseApplication.DeviceRelatedEvents.ConnectedDeviceList -> {
                Timber.d("Connected Device list received")
                mvvmView?.devicesList(event.list)
            }
            is BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList -> {
                mvvmView?.disconnectedDevicesList(event.disconnectedList)
            }
            is BaseApplication.DeviceRelatedEvents.OnConnectionChanged -> {
                // A disconnection removes the navigation entry, while a connection puts the view
                // into its connecting state.
                if (!event.isConnected) {
                    mvvmView?.removeToteFromNavigation()
                } else
                    if (event.isConnected)
                        mvvmView?.setIsConnecting()
            }
            else -> {}
        }
    }

    /**
     * Sums the sizes of the given volumes and shows the totals on the view
     * @param volumes List of volume objects
     */
    fun processStorageBatteryStats(volumes: List<StorageSDKVolume>) {
        // Totals add up over every emission of getStorageSpacesTotal and are shown only on
        // completion; for example, emissions with sizeTotal 64 and 32 end as 96. On error only a
        // log is written and showStats is not called.
        var sizeTotal = 0L
        var sizeFree = 0L
        var sizeUsed = 0L
        compositeDisposable += DeviceAnalyzer.getStorageSpacesTotal(volumes)
                .onBackground()
                .subscribe({ v ->
                    sizeTotal += v.sizeTotal
                    sizeFree += v.sizeFree
                    sizeUsed += v.sizeUsed
                }, { e -> Timber.e(e) }, {
                    try {
                        // Completion can come after the view has detached, so the totals are
                        // dropped with a log in that case.
                        if (mvvmView != null) {
                            mvvmView?.showStats(sizeTotal, sizeFree, sizeUsed)
                        } else {
                            Timber.e("View not attached")
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                })
    }

    /**
     * Falls back to the local root when the top folder reports isStorageSDK, or when the stack is
     * empty and peekOfStack throws EmptyStackException; any other top folder is kept.
     */
    fun handleNavigationOnDeviceDisconnected() {
        try {
            val srcFile = folderNavigator.peekOfStack()
            if (srcFile.isStorageSDK()) {
                loadLocalStorage()
            }
        } catch (e: EmptyStackException) {
            loadLocalStorage()
        }
    }

    fun loadLocalStorage() {
        // Reset first so the stack holds only the new root.
        folderNavigator.reset()
        folderNavigator.pushToStack(StorageSDKFileSource.javaIOSource(Constant.LOCAL_ROOT_PATH))
    }

    fun shouldExit(): Boolean {
        // There is nothing to go back to when the stack is empty or already at its root.
        return folderNavigator.isEmpty || folderNavigator.isRoot
    }

    fun loadExternalStorage(safPath: String) {
        // Same reset-then-push pattern, rooted at the given path.
        folderNavigator.reset()
        folderNavigator.pushToStack(StorageSDKFileSource.javaIOSource(safPath))
    }

    fun popStack() {
        folderNavigator.popStack()
    }

    fun initializeDeviceListener() {
        eventBus.register(this)
    }


    /**
     * RxPermissions emits true only if both read and write external storage are granted;
     * notifyChange runs on either outcome. On denial, the toast text is loaded in the stored
     * locale and formatted with the connected device name.
     */
    fun requestPermissions() {
        compositeDisposable += rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onBackground()
                .subscribe({ granted ->
                    notifyChange()
                    if (!granted) {
                        mvvmView?.let {
                            it.showToast(context
                                    .getLocalizedResources(Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode))
                                    .getString(R.string.read_storage_denied).format(prefsUtils.connectedDeviceName), Toast.LENGTH_LONG)
                        }
                    } else {
                        mvvmView?.grantedPermissions()
                    }
                })
    }


    fun loadSaveToStorage(storageSDKFileSource: StorageSDKFileSource) {
        // The stack is replaced so that the given source becomes its only entry.
        folderNavigator.reset()
        folderNavigator.pushToStack(storageSDKFileSource)
    }
}
