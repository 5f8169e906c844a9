/*
 * Shows one backup category as a row: a title, a checkbox tied to a runtime permission through
 * RxPermissions, a last-backup date or status line, and a spinning loader. The host calls
 * setCallbackListener and then initializeInformation, which wires the row and checkbox listeners,
 * and each checkbox change is passed on through Callbacks. During a backup, setBackupStatus
 * switches the row to status display, and updateDateAndEnableItem returns it to the idle date
 * display. Enabled state controls whether the checkbox can be used, while activated state controls
 * the overlay that blocks the row.
 */
package com.selnobex.tote.ui.backup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.CheckBox
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.selnobex.tote.R
import com.selnobex.tote.databinding.ViewBackupItemBinding
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.file.FileUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import timber.log.Timber

class BackupCategoryView : FrameLayout {

    var binding: ViewBackupItemBinding? = null
    /**
     * Each constructor builds this before initializeView. It turns one full circle about the
     * view's centre every 1000 ms and repeats without end, and it is started only for IN_PROGRESS.
     */
    private lateinit var rotationAnimation: RotateAnimation
    private var callbackListener: Callbacks? = null

    /**
     * All three constructors repeat the same animation setup, so a change to it must be made in
     * each of them.
     */
    constructor(context: Context) : super(context) {
        rotationAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotationAnimation.repeatMode = Animation.RESTART
        rotationAnimation.duration = 1000
        rotationAnimation.repeatCount = Animation.INFINITE
        initializeView(context)
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        rotationAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotationAnimation.repeatMode = Animation.RESTART
        rotationAnimation.duration = 1000
        rotationAnimation.repeatCount = Animation.INFINITE
        initializeView(context)
    }


    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        rotationAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotationAnimation.repeatMode = Animation.RESTART
        rotationAnimation.duration = 1000
        rotationAnimation.repeatCount = Animation.INFINITE
        initializeView(context)
    }

    private fun initializeView(context: Context) {
        binding = DataBindingUtil.inflate<ViewBackupItemBinding>(
            LayoutInflater.from(context), R.layout.view_backup_item, this, true
        )
        // This goes through the setActivated override below and hides the disabled overlay.
        isActivated = true
    }


    fun setCallbackListener(callbacks: Callbacks) {
        callbackListener = callbacks
    }

    fun initializeInformation(
        title: String, requiredPermission: String,
        lastBackedUpDate: Long, rxPermissions: RxPermissions
    ) {
        binding?.let {
            // An empty click listener makes the overlay clickable, so taps on it are consumed and
            // do not reach the row underneath.
            it.disabledLayer?.setOnClickListener { }
            it.backupItemName.text = title
            it.checkbox.isChecked = rxPermissions.isGranted(requiredPermission)
            updateDateAndEnableItem(lastBackedUpDate)
            // A tap anywhere on the row toggles the checkbox only while this view is enabled, and
            // the toggle then runs the checked-change listener.
            it.root.setOnClickListener {
                if (isEnabled) {
                    it.findViewById<CheckBox>(R.id.checkbox).isChecked =
                        !it.findViewById<CheckBox>(R.id.checkbox).isChecked
                }
            }

            it.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->

                if (isChecked) {
                    if (rxPermissions.isGranted(requiredPermission)) {
                        buttonView?.isChecked = true
                    } else {
                        rxPermissions.request(requiredPermission)
                            .subscribe({
                                buttonView?.isChecked = it
                            }, {
                                Timber.e(it)
                            })
                    }
                }
                // This fires on every change, including unchecking, which needs no permission
                // check.
                callbackListener?.onCategoryCheckboxStatusChanged(buttonView?.isChecked ?: false)
            }
        }
    }


    /**
     * Shows the backup status of this category: the checkbox is disabled, and while
     * the backup is in progress the loader spins and lastBackupStatus's text is changed.
     * */
    fun setBackupStatus(status: BackupStatusForContent, lastBackedUpDate: Long) {
        // Each call starts from a neutral state. The loader becomes INVISIBLE here, so it keeps
        // its layout space.
        binding?.lastBackupStatus?.setTextColor(ContextCompat.getColor(context, R.color.subtext))
        binding?.loaderIcon?.clearAnimation()
        binding?.loaderIcon?.visibility = View.INVISIBLE
        binding?.checkbox?.isEnabled = false
        when (status) {
            BackupStatusForContent.IN_QUEUE -> {
                updateStatusMessage(context.getString(R.string.message_backup_in_queue))
            }
            BackupStatusForContent.IN_PROGRESS -> {
                binding?.lastBackupStatus?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                )
                updateStatusMessage(context.getString(R.string.message_backup_in_progress))
                binding?.loaderIcon?.startAnimation(rotationAnimation)
            }
            // With a zero date, the date line is hidden and the status text is left unchanged.
            // Otherwise the formatted last-backup date is shown in the status field, which hides
            // the date line.
            BackupStatusForContent.COMPLETED -> {
                if (lastBackedUpDate == 0L) {
                    binding?.lastBackupDate?.visibility = View.INVISIBLE
                } else {
                    updateStatusMessage(FileUtils.getModifiedDate(resources.getString(R.string.last_backup), lastBackedUpDate))
                }
            }
            else -> {
                binding?.lastBackupStatus?.visibility = View.GONE
                binding?.lastBackupDate?.visibility = View.VISIBLE
            }
        }
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The checkbox follows the row's enabled state. setBackupStatus, by contrast, disables
        // only the checkbox.
        binding?.checkbox?.isEnabled = enabled
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        // When not activated, the overlay is shown and its empty click listener swallows taps.
        binding?.disabledLayer?.visibility = if (activated) View.GONE else View.VISIBLE
    }

    private fun updateStatusMessage(message: String) {
        binding?.lastBackupStatus?.apply {
            // The two text lines are swapped only when the status line is GONE. If it is INVISIBLE
            // or VISIBLE, only its text changes.
            if (visibility == View.GONE) {
                binding?.lastBackupStatus?.visibility = View.VISIBLE
                binding?.lastBackupDate?.visibility = View.GONE
            }
        }
        binding?.lastBackupStatus?.text = message
    }

    /**
     * This restores the idle state. A zero date makes the date line INVISIBLE so it keeps its
     * space, and the loader becomes GONE instead of INVISIBLE.
     */
    fun updateDateAndEnableItem(newDate: Long) {
        binding?.lastBackupStatus?.visibility = View.GONE
        if (newDate == 0L) {
            binding?.lastBackupDate?.visibility = View.INVISIBLE
        } else {
            binding?.lastBackupDate?.visibility = View.VISIBLE
            setDate(newDate)
        }
        isEnabled = true
        isActivated = true
        binding?.loaderIcon?.clearAnimation()
        binding?.loaderIcon?.visibility = View.GONE
    }

    fun setDate(date: Long) {
        binding?.lastBackupDate?.text =
            FileUtils.getModifiedDate(resources.getString(R.string.last_backup), date)
    }

    /**
     * This reads false when there is no binding. Setting it runs the checked-change listener,
     * which can request the permission and notify the callback.
     */
    var isChecked: Boolean
        get() = binding?.checkbox?.isChecked ?: false
        set(check) {
            binding?.checkbox?.isChecked = check
        }

    /**
     * Sets the checked state and disables the item; it stays activated only when checked.
     * */
    fun setInDisabledState(isChecked: Boolean) {
        this.isChecked = isChecked
        isEnabled = false
        isActivated = isChecked
    }

    fun selectEnableActivate() {
        isEnabled = true
        isActivated = true
    }


    /**
     * The host implements this to receive every checkbox state change, including the later result
     * of a permission request.
     */
    interface Callbacks {
        fun onCategoryCheckboxStatusChanged(isChecked: Boolean)
    }

}
