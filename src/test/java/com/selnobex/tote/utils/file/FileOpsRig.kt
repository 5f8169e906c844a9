package com.selnobex.tote.utils.file

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.selnobex.tote.R
import com.selnobex.tote.ui.customView.FileOperationBottomSheetFragment
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.utils.events.OperationEvents
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.services.FileOperationsService
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import java.io.File
import javax.inject.Provider
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import stubs.storagesdk.StandInDrive
import com.selnobex.tote.jobs.HostRig

/** Shared setup of the file-operation tests: the app with the stand-in drive plugged in and connected. */
class FileOpsRig(root: File) {
    val app = RuntimeEnvironment.getApplication() as BaseApplication
    val drive = File(root, "NF17A001") // (its name is the drive's serial)
    /** The drive's volume, named anew for each test (the stand-in drive's devices outlive a test). */
    val vol = File(drive, "VOL${++plugged}").apply {
        mkdirs()
        File(drive, ".commands").mkdirs()
        File(drive, ".commands/FF").writeText("00800") // battery at 80 %, normal
    }
    /** The phone's storage where the app fixed it at its first start in this JVM (AppConstants), emptied for each test. */
    val phone = File(com.selnobex.tote.AppConstants.PATH_TO_PHONE_ROOT).apply {
        deleteRecursively(); mkdirs(); ShadowEnvironment.setExternalStorageDirectory(toPath())
    }

    /** A singleton of the app's Dagger component, by its provider's field name. */
    @Suppress("UNCHECKED_CAST")
    fun <T> component(field: String): T = DaggerComponentManager.appComponent!!.javaClass.getDeclaredField(field)
        .apply { isAccessible = true }.get(DaggerComponentManager.appComponent).let { (it as Provider<T>).get() }

    val queue: FileOperationQueue get() = component("provideFileOperationQueueProvider")

    /** Plugs the drive in and lets the app connect to it, as on a USB attach. */
    fun connect() {
        HostRig.phone()
        phoneSpace(1L shl 18) // the phone's own storage: 1 GiB free of 2
        StandInDrive.plugIn(app, drive)
        val driveManager = component<ExternalDriveManager>("providesExternalDriveManagerProvider")
        driveManager.initializeUsbDevice()
        // the drive's battery is read after it connects; until then the app refuses its file operations
        assertTrue("drive connected", poll { driveManager.isDeviceManagerInitialized && driveManager.canPerformFileOperation() })
    }

    /** The free space (in 4 KiB blocks) the phone's data partition reports. */
    fun phoneSpace(freeBlocks: Long) =
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1 shl 19, freeBlocks.toInt(), freeBlocks.toInt())

    fun unplug() {
        EventBus.getDefault().takeIf { it.isRegistered(this) }?.unregister(this)
        dbServices.forEach { it.destroy() }
        homeScreen?.apply { if (!get().isDestroyed) pause().stop().destroy() }
        // the drive ejected as the app does it (else the next test's SDK reports it gone, clearing that test's drive state)
        HostRig.cleanUp()
    }

    /** The operations' events the app posts (start, progress, completion, failure). */
    val events = CopyOnWriteArrayList<OperationEvents>()

    @Subscribe
    fun onEvent(event: OperationEvents) {
        events += event
    }

    lateinit var home: HomeActivity
    private var homeScreen: org.robolectric.android.controller.ActivityController<HomeActivity>? = null

    /** Home, as the launcher brings it up with the drive connected, showing the given folder. */
    fun home(folder: StorageSDKFileSource, intent: android.content.Intent = android.content.Intent(app, HomeActivity::class.java)) {
        component<EventBus>("provideEventBusProvider").register(this)
        homeScreen = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        home = homeScreen!!.get()
        open(folder)
    }

    /** Browses to the folder (its volume or the phone's root, then down). */
    fun open(folder: StorageSDKFileSource) {
        val navigator = component<FolderNavigator>("folderNavigatorProvider")
        navigator.reset()
        val root = if (folder.isStorageSDK) onDrive("") else onPhone("")
        navigator.pushToStack(root)
        folder.path.removePrefix(root.path).split('/').filter { it.isNotEmpty() }
            .fold(root) { parent, name -> parent.children(name).also { navigator.pushToStack(it) } }
        poll { true }
    }

    /** Long-presses the file: the file options sheet, then taps the action. */
    fun sheet(file: StorageSDKFileSource, action: Int) {
        val sheet = FileOperationBottomSheetFragment.newInstance(getFileInfo(file).blockingGet(), file.parent(), false, true)
        sheet.show(home.supportFragmentManager, "sheet")
        poll { sheet.view != null }
        sheet.requireView().findViewById<View>(action).performClick()
        poll { true }
    }

    /** The error the open input dialog shows. */
    fun inputError(): String? = (ShadowDialog.getLatestDialog() as AlertDialog)
        .findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.text_input_layout)!!.error?.toString()

    /** The open dialog's button. */
    fun dialogButton(which: Int): Button = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which)

    /** Types into the open input dialog (rename, new folder) and returns its positive button. */
    fun typeName(name: String): Button {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_text_input)!!.setText(name)
        return dialog.getButton(DialogInterface.BUTTON_POSITIVE)
    }

    fun onDrive(path: String): StorageSDKFileSource = StorageSDKFileSource.storageSDKIOSource("//${vol.name}/$path".trimEnd('/'))
    fun onPhone(path: String): StorageSDKFileSource = StorageSDKFileSource.javaIOSource(File(phone, path).path.trimEnd('/'))

    /**
     * Runs the queue as the system would: each FileOperationsService (and UpdateToteDbService) the app
     * starts is created and given its start command, until the queue is empty. Returns the operations it ran.
     */
    private val services = mutableListOf<ServiceController<FileOperationsService>>()
    private val dbServices = mutableListOf<ServiceController<UpdateToteDbService>>()

    fun runQueue(): Int {
        var started = 0
        val drained = poll {
            shadowOf(app).nextStartedService?.let { intent ->
                when (intent.component?.className) {
                    FileOperationsService::class.java.name ->
                        services += Robolectric.buildService(FileOperationsService::class.java, intent).create().startCommand(0, ++started)
                    // the drive's database brought in step after an operation (it works on after the queue)
                    UpdateToteDbService::class.java.name ->
                        dbServices += Robolectric.buildService(UpdateToteDbService::class.java, intent).create().startCommand(0, 1)
                }
            }
            started > 0 && !queue.isOperationInProgress()
        }
        assertTrue("queue drained ($started run, ${queue.currentItemsInQueue.size} left)", drained)
        // the system stops an IntentService once its work is done
        services.forEach { it.destroy() }
        services.clear()
        return started
    }

    companion object {
        private var plugged = 0

        /** The Single's value once it arrives on the main looper (the app delivers there). */
        fun <T : Any> await(single: io.reactivex.Single<T>): T {
            var value: T? = null
            single.subscribe({ value = it }, { throw AssertionError(it) })
            assertTrue(poll { value != null })
            return value!!
        }

        /** Idles the main looper until the condition holds, for at most 20 s (or the given tries of 20 ms). */
        fun poll(tries: Int = 1000, condition: () -> Boolean): Boolean {
            repeat(tries) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return true
                Thread.sleep(20)
            }
            return false
        }
    }
}
