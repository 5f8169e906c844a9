/*
 * A four-tab bottom bar that keeps the tab highlight, a ViewPager page and the enabled state of
 * the media tabs in step. A tap is passed to the BottomNavigationCallback first, and only a true
 * result highlights that tab and scrolls the ViewPager to the enum's position. While the view is
 * attached, it observes DatabaseStatus and FolderNavigator, and their updates re-run
 * updateAccessOnTabs to enable or disable the music, gallery and documents tabs for the selected
 * storage. Both the callback and the pager are nullable and can be set after construction. Until a
 * callback is set, every tap does nothing.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ViewBottomNavigationBinding
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.PrefsUtils
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import timber.log.Timber
import android.widget.LinearLayout

/**
 * represents the Bottom Navigation View
 */
class BottomNavigationView : FrameLayout, Observer {

    /**
     * Filled by the inject call in initializeView; each must be set before onAttachedToWindow or
     * updateAccessOnTabs reads it.
     */
    @Inject
    lateinit var databaseStatus: DatabaseStatus
    @Inject
    lateinit var prefsUtils: PrefsUtils
    @Inject
    lateinit var folderNavigator: FolderNavigator

    /**
     * Assigned in initializeView, which inflates the layout and attaches it as this frame's child.
     */
    lateinit var binding: ViewBottomNavigationBinding
    private var callbackListener: BottomNavigationCallback? = null
    private var viewPager: ViewPager? = null

    /**
     * define bottomNavigation item option, provide position index
     */
    enum class BottomNavigationOption(val position: Int) {
        /**
         * Each position doubles as the ViewPager page index, so tab order and page order must
         * match; selectBottomNavSelectedTab maps an index back to a tab.
         */
        FOLDERS(0),
        MUSIC(1),
        GALLERY(2),
        DOCUMENTS(3)
    }

    /**
     * constructor
     * @param context
     */
    constructor(context: Context) : super(context) {
        // Every constructor runs the same initialisation, so a view inflated from XML is wired the
        // same way as one built in code.
        initializeView(context)
    }

    /**
     * constructor
     * @param context
     * @param attrs
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeView(context)
    }

    /**
     * constructor
     * @param context
     * @param attrs
     * @param defStyle
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initializeView(context)
    }

    override fun setVisibility(visibility: Int) {
        Timber.d("release")
        super.setVisibility(visibility)
    }
    /**
     * called when the view is attached to the window
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and deregistering in onDetachedFromWindow limits update calls to the
        // time the view is in a window.
        databaseStatus.addObserver(this)
        folderNavigator.addObserver(this)
    }

    /**
     * called when the view is detached from the window
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        databaseStatus.deleteObserver(this)
        folderNavigator.deleteObserver(this)
    }

    /**
     * initialize the view
     * @param context
     */
    private fun initializeView(context: Context) {
        // Injection runs before the listeners are set, and the listeners read callbackListener and
        // viewPager only at tap time, so both setters can be called later.
        DaggerComponentManager.getAppComponent()?.inject(this)
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bottom_navigation, this, true)
        binding.actionFolders.setOnClickListener {
            // The callback gates the tap: a null listener gives null, which is not true, so the
            // highlight and the page stay unchanged, as they do for a false result.
            if (callbackListener?.onBottomNavigationItemClicked(BottomNavigationOption.FOLDERS) == true) {
                updateBottomNavUI(binding, R.id.action_folders)
                viewPager?.setCurrentItem(BottomNavigationOption.FOLDERS.position, true)
            }
        }
        binding.actionMusic.setOnClickListener {
            if (callbackListener?.onBottomNavigationItemClicked(BottomNavigationOption.MUSIC) == true) {
                updateBottomNavUI(binding, R.id.action_music)
                viewPager?.setCurrentItem(BottomNavigationOption.MUSIC.position, true)
            }
        }
        binding.actionGallery.setOnClickListener {
            if (callbackListener?.onBottomNavigationItemClicked(BottomNavigationOption.GALLERY) == true) {
                updateBottomNavUI(binding, R.id.action_gallery)
                viewPager?.setCurrentItem(BottomNavigationOption.GALLERY.position, true)
            }
        }
        binding.actionDocuments.setOnClickListener {
            if (callbackListener?.onBottomNavigationItemClicked(BottomNavigationOption.DOCUMENTS) == true) {
                updateBottomNavUI(binding, R.id.action_documents)
                viewPager?.setCurrentItem(BottomNavigationOption.DOCUMENTS.position, true)
            }
        }

        // Folders is highlighted at start whatever page the ViewPager is showing, until
        // selectBottomNavSelectedTab is called.
        updateBottomNavUI(binding, R.id.action_folders)
        // Posting defers the first access check until after the constructor returns, when the
        // current storage selection is read on the main thread.
        Handler(context.mainLooper).post { this.updateAccessOnTabs() }
    }

    override fun update(observable: Observable?, arg: Any?) {
        // Any DatabaseStatus change re-checks the tabs, but only FolderNavigator updates of type CHANGE_LEVEL_ROOT
        // do. The work is posted to the main looper because observers run on whichever thread
        // notified.
        if (observable is DatabaseStatus || (observable is FolderNavigator && arg is FolderNavigator.Update && arg.type == FolderNavigator.CHANGE_LEVEL_ROOT)) {
            Handler(this.context.mainLooper).post { this.updateAccessOnTabs() }
        }
    }

    /**
     * enables the media tabs depending on the selected storage; for a volume they are
     * enabled only when a database was found for it, otherwise folders get selected
     */
    private fun updateAccessOnTabs() {
        // Any storage type other than PHONE_STORAGE, TOTE_STORAGE or SDCARD_STORAGE leaves the tabs in their current state.
        when (folderNavigator.selectedStorageType) {
            FolderNavigator.PHONE_STORAGE -> enableTabs(true)
            // For a volume, the media tabs are enabled when either check passes. For example, old
            // false and new true gives true, so the tabs are enabled; both false disables them.
            // Kotlin's `or` on Booleans does not short-circuit, so both checks always run.
            FolderNavigator.TOTE_STORAGE -> {
                val volumeName = folderNavigator.selectedVolumeName
                val newDbPreparedForAllVolumes = databaseStatus.isOldDbFoundFor(volumeName) or databaseStatus.isNewVolumeDbFoundFor(volumeName)
                if(!newDbPreparedForAllVolumes) {
                    // callOnClick goes through the Folders listener, so the switch to Folders and
                    // page 0 happens only if the callback returns true.
                    this.binding.actionFolders.callOnClick()
                }
                enableTabs(newDbPreparedForAllVolumes)
            }
            FolderNavigator.SDCARD_STORAGE -> enableTabs(true)
        }
    }

    private fun enableTabs(newDbPreparedForAllVolumes: Boolean) {
        // The change is posted here, and changeEnabledState posts it again, so the new state
        // appears two main-loop turns later, after anything already queued.
        Handler(this.context.mainLooper).post {
            binding.actionDocuments.changeEnabledState(newDbPreparedForAllVolumes)
            binding.actionMusic.changeEnabledState(newDbPreparedForAllVolumes)
            binding.actionGallery.changeEnabledState(newDbPreparedForAllVolumes)
        }
    }

    /**
     * sets callback listener
     */
    fun setCallbackListener(callback: BottomNavigationCallback) {
        this.callbackListener = callback
    }

    /**
     * sets view pager
     */
    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
    }

    /**
     * updates the ui of the bottom navigation view
     */
    private fun updateBottomNavUI(navView: ViewBottomNavigationBinding, containerId: Int) {
        // All four tabs are reset to inactive before one is made active, so a known id leaves
        // exactly one tab highlighted and an unknown id leaves none.
        selectBottomNavItem(navView.actionFoldersIcon, navView.actionFoldersText, false)
        selectBottomNavItem(navView.actionMusicIcon, navView.actionMusicText, false)
        selectBottomNavItem(navView.actionGalleryIcon, navView.actionGalleryText, false)
        selectBottomNavItem(navView.actionDocumentsIcon, navView.actionDocumentsText, false)
        // The Elvis operator only logs when no listener is set; the restyling goes ahead either
        // way.
        callbackListener ?: Timber.d("Please provide callback listener to control the item clicks")

        when (containerId) {
            R.id.action_folders -> selectBottomNavItem(
                navView.actionFoldersIcon,
                navView.actionFoldersText,
                true
            )
            R.id.action_music -> selectBottomNavItem(
                navView.actionMusicIcon,
                navView.actionMusicText,
                true
            )
            R.id.action_gallery -> selectBottomNavItem(
                navView.actionGalleryIcon,
                navView.actionGalleryText,
                true
            )
            R.id.action_documents -> selectBottomNavItem(
                navView.actionDocumentsIcon,
                navView.actionDocumentsText,
                true
            )
        }
    }

    /**
     * selects bottom navigation item
     */
    fun selectBottomNavItem(containerId: Int) {
        // The public entry takes a view id such as R.id.action_music; it changes only the styling,
        // not the ViewPager or the callback.
        updateBottomNavUI(binding, containerId)
    }

    /**
     * applies the active or inactive style to a bottom navigation item
     */
    private fun selectBottomNavItem(icon: ImageView, text: TextView, state : Boolean) {
        // The icon's own drawable is tinted in place and set back, so the icon keeps its image and
        // only its colour changes.
        val drawable = icon.drawable
        val color = ContextCompat.getColor(context, if (state) R.color.bottomNavActive else R.color.bottomNavInactive)
        DrawableCompat.setTint(drawable, color)
        icon.setImageDrawable(drawable)
        text.setTextColor(color)
        // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the size unchanged
        // instead of scaling it a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(if (state) R.dimen.size_active_bottom_nav else R.dimen.size_inactive_bottom_nav))
    }

    /**
     * Maps a page index to a tab highlight, for example 2 to R.id.action_gallery; an index outside
     * 0 to 3 matches no branch and changes nothing.
     */
    fun selectBottomNavSelectedTab(selectedTab: Int) {
        when (selectedTab) {
            BottomNavigationOption.FOLDERS.position -> selectBottomNavItem(R.id.action_folders)
            BottomNavigationOption.MUSIC.position -> selectBottomNavItem(R.id.action_music)
            BottomNavigationOption.GALLERY.position -> selectBottomNavItem(R.id.action_gallery)
            BottomNavigationOption.DOCUMENTS.position -> selectBottomNavItem(R.id.action_documents)
        }
    }

    /**
     * defines callbacks for bottom navigation item clicks
     */
    interface BottomNavigationCallback {
        /**
         * handles on bottom navigation item clicked
         */
        fun onBottomNavigationItemClicked(option: BottomNavigationOption): Boolean
    }
}

/**
 * Disabling makes a tab unclickable and draws it at 30% opacity; the change is posted to the
 * view's own queue rather than applied at once.
 */
fun LinearLayout.changeEnabledState(shouldEnable: Boolean) {
    this.post {
        this.isClickable = shouldEnable
        this.isEnabled = shouldEnable
        this.alpha = if (shouldEnable) 1.0f else 0.3f
    }
}
