/*
 * Shows how a connected device's storage is used, by file category, along with the device's
 * battery level. onCreate shows a spinner, hides every category row and calls
 * viewModel.processDevice(). Results then come back through the AnalyzeMvvmView overrides:
 * volumeStats fills the used-of-total bar and handleCount fills the category rows. Each of these
 * also sets one of two observable size properties, and any change to either one recomputes the
 * trash row. The battery row is filled once from toolkitScsiManager in onCreate, and again each
 * time a BatteryStatus observable calls update.
 */
package com.selnobex.tote.ui.analyzespace

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding
import com.selnobex.tote.databinding.LayoutAnalyzeActivityBinding
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.batterystatus.BatteryStatus
import com.selnobex.tote.utils.file.getSizeRepresentation
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import com.selnobex.tote.utils.file.round
import com.selnobex.tote.utils.file.fileOperations.getmultiLanguageOperationString

import java.util.Observable
import java.util.Observer

import javax.inject.Inject

import kotlin.properties.Delegates

import timber.log.Timber

class AnalyzeSpaceActivity : BaseActivity<LayoutAnalyzeActivityBinding, AnalyzeMvvmView, AnalyzeViewModel>(), AnalyzeMvvmView, LifecycleOwner,Observer {

    /**
     * Filled by component.inject in onComponentCreated. onCreate and update both read it, so
     * injection has to happen before either runs.
     */
    @Inject
    lateinit var toolkitScsiManager: ToolkitScsiManager

    override fun layoutId(): Int = R.layout.layout_analyze_activity

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }


    /**
     * Set to the volume's used bytes in volumeStats. Delegates.observable runs the callback after
     * every assignment, even when the value is unchanged.
     */
    private var usedSizeIncludingTrash : Long by Delegates.observable(0L, { _, _, _ ->
        updateTrash()
    })

    /**
     * Set to the total size of the categorised files in handleCount. Both properties start at 0
     * and either change recomputes the trash row with the latest value of the other, so
     * volumeStats and handleCount can arrive in any order.
     */
    private var usedSpaceByActualData : Long by Delegates.observable(0L, { _, _, _ ->
        updateTrash()
    })

    // Trash size is the space the volume reports as used minus the size of the files found on it
    private fun updateTrash(){
        // The view model decides from the file total alone whether a trash row is wanted at all.
        // If it says no, the row keeps the hidden state set in onCreate.
        if(viewModel.shouldShowTrash(usedSpaceByActualData)){
            // Clamped at zero. For example, 10 GB used with 8 GB of files gives 2 GB of trash. If
            // handleCount arrives before volumeStats, 0 − 8 GB is clamped to 0.
            val trashedSizeInStorage = Math.max(usedSizeIncludingTrash - usedSpaceByActualData, 0L)
            // The count is passed as 0 because the trash row shows only a size, never a file
            // count.
            populateView(binding.layTrashes,
                AnalyzeViewModel.SizeReprentation(trashedSizeInStorage,0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            title = getString(R.string.title_tote_storage).format(prefsUtils.connectedDeviceName)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Stays visible until showProcessing(false) hides it.
        binding.layoutMemorySpace?.progressProcessing?.apply { this.visibility = View.VISIBLE }
        viewModel.processDevice()
        // Each row stays hidden until populateView calls setShowData(true) on it.
        binding.layAudio?.setShowData(false)
        binding.layPhotos?.setShowData(false)
        binding.layVideo?.setShowData(false)
        binding.layDocuments?.setShowData(false)
        binding.layOthers?.setShowData(false)
        binding.layTrashes?.setShowData(false)


        // adding battery status to analyze space screen
        if (!toolkitScsiManager.canShowBatteryStatus()) {
            binding.layBattery?.mainContainer?.visibility = View.GONE
        } else {
            // A negative status is treated as no reading, and the container's visibility is left
            // as the layout sets it.
            if (toolkitScsiManager.getBatteryStatus() >= 0) {
                binding.layBattery?.mainContainer?.visibility = View.VISIBLE
                // Below the critical percentage the text turns red; at or above it, the normal
                // title colour is used.
                val fileColor: Int = if (toolkitScsiManager.getBatteryStatusInt() < AppConstants.BATTERY_CRITICAL_PERCENTAGE_VALUE) R.color.dialog_title_color_red else R.color.dialog_title_color
                binding.layBattery?.labelDeviceBatteryStatus?.text = getString(R.string.tote_battery_status).format(prefsUtils.connectedDeviceName)
                binding.layBattery?.batteryPercentage?.setTextColor(ContextCompat.getColor(this@AnalyzeSpaceActivity, fileColor))
                binding.layBattery?.batteryPercentageIcon?.setImageDrawable(ContextCompat.getDrawable(this@AnalyzeSpaceActivity, toolkitScsiManager.getBatteryResourceForCurrentStatus()))

                var batteryStatus = StringBuilder()
                // The formatted percentage and the percent sign come from separate resources and
                // are joined here.
                batteryStatus.append(getString(R.string.label_battery_only_percent).format(toolkitScsiManager.getBatteryStatusInt())).append(getString(R.string.char_percentage))
                binding.layBattery?.batteryPercentage?.text = batteryStatus.toString()
            }
        }
    }

    override fun showProcessing(show: Boolean) {
        binding.layoutMemorySpace?.progressProcessing?.apply { this.visibility = if (show) View.VISIBLE else View.GONE }
    }

    /**
     * Audio, photos, video and documents each get their own row. Other files and hidden files are
     * summed into the single Others row.
     */
    override fun handleCount(dataCount: AnalyzeViewModel.VolumeDataCounts) {
        populateView(binding.layAudio, dataCount.audioSize)
        populateView(binding.layPhotos, dataCount.imageSize)
        populateView(binding.layVideo, dataCount.videoSize)
        populateView(binding.layDocuments, dataCount.documentSize)
        // This assignment triggers updateTrash through the observable delegate.
        this.usedSpaceByActualData = dataCount.getTotalSize()
        val combineOthers = AnalyzeViewModel.SizeReprentation()
        combineOthers.add(dataCount.otherSize)
        combineOthers.add(dataCount.hiddenFiles)
        populateView(binding.layOthers, combineOthers)

        // Uses the view model's total count of all categories.
        binding.tvTotalFiles.text = getString(R.string.total_files_).format(dataCount.getTotalCount())
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar's up arrow acts like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Chooses the icon and label from the row's root view id. A binding whose id matches no branch
     * is left unchanged. Size and unit are resolved before runOnUiThread, and the view changes
     * themselves run on the UI thread.
     */
    private fun populateView(layFiles: LayoutAnalysisFilesTypeBinding, size: AnalyzeViewModel.SizeReprentation) {
        // Returns a number paired with a unit key. getmultiLanguageOperationString turns that key
        // into a string resource id, so the unit is shown in the current language.
        val totalSizeRepresentation = getSizeRepresentationDouble(size.totalSize)
        val totalUnit = getString(getmultiLanguageOperationString(totalSizeRepresentation.second))
        runOnUiThread {
            when (layFiles?.root?.id) {
                R.id.layPhotos -> {
                    layFiles.setShowData(true)
                    layFiles.imgType.setImageDrawable(ContextCompat.getDrawable(this@AnalyzeSpaceActivity, R.drawable.ic_file_image))
                    layFiles.tvImageType.setText(R.string.label_photos)
                    // The format takes the size with its unit, then the file count.
                    layFiles?.tvSizeFiles?.text = getString(R.string.string_gb_files).format("${totalSizeRepresentation.first} $totalUnit", size.totalCount)
                }
                R.id.layVideo -> {
                    layFiles.setShowData(true)
                    layFiles.imgType.setImageDrawable(ContextCompat.getDrawable(this@AnalyzeSpaceActivity, R.drawable.ic_file_video))
                    layFiles.tvImageType.setText(R.string.label_videos)
                    layFiles?.tvSizeFiles?.text = getString(R.string.string_gb_files).format("${totalSizeRepresentation.first} $totalUnit", size.totalCount)
                }
                R.id.layAudio -> {
                    layFiles.setShowData(true)
                    layFiles.imgType.setImageDrawable(ContextCompat.getDrawable(this@AnalyzeSpaceActivity, R.drawable.ic_file_music))
                    layFiles.tvImageType.setText(R.string.label_music)
                    layFiles?.tvSizeFiles?.text = getString(R.string.string_gb_files).format("${totalSizeRepresentation.first} $totalUnit", size.totalCount)
                }
                R.id.layOthers -> {
                    layFiles.setShowData(true)
                    layFiles.imgType.setImageDrawable(ContextCompat.getDrawable(this@AnalyzeSpaceActivity, R.drawable.ic_file))
                    layFiles.tvImageType.setText(R.string.label_others)
                    layFiles?.tvSizeFiles?.text = getString(R.string.string_gb_files).format("${totalSizeRepresentation.first} $totalUnit", size.totalCount)
                }
                R.id.layDocuments -> {
                    layFiles.setShowData(true)
                    layFiles.imgType.setImageDrawable(ContextCompat.getDrawable(this@AnalyzeSpaceActivity, R.drawable.ic_documents_analyze))
                    layFiles.tvImageType.setText(R.string.label_documents)
                    layFiles?.tvSizeFiles?.text = getString(R.string.string_gb_files).format("${totalSizeRepresentation.first} $totalUnit", size.totalCount)
                }
                R.id.layTrashes -> {
                    layFiles.setShowData(true)
                    layFiles.imgType.setImageDrawable(ContextCompat.getDrawable(this@AnalyzeSpaceActivity, R.drawable.ic_delete_grey))
                    layFiles.tvImageType.setText(R.string.label_trash)
                    // Unlike the other rows, trash shows only the size and unit.
                    layFiles?.tvSizeFiles?.text = "${totalSizeRepresentation.first}" + " " + totalUnit
                }
            }
        }
    }

    /**
     * Lets the view model close this screen.
     */
    override fun stopActivity(){
        finish()
    }

    override fun volumeStats(sizeTotal: Long, sizeFree: Long, sizeUsed: Long) {
        Timber.e("TotalSize $sizeTotal SizeFree $sizeFree sizeUsed $sizeUsed")
        // Used share of total as a percentage, rounded to two decimals; for example, 25 of 100
        // bytes gives 25.0. The progress bar takes only the integer part.
        val usedPercentage = round((sizeUsed.toFloat()) *100/sizeTotal,2)
        val usedVolumeRepresentation = getSizeRepresentation(sizeTotal)
        val deviceUsed = getSizeRepresentationDouble(sizeUsed)
        val usedRepresentationtext = getSizeRepresentation(sizeUsed)
        // Triggers updateTrash, with the reported used space serving as the size including trash.
        this.usedSizeIncludingTrash = sizeUsed

        binding.layoutMemorySpace?.totalUsedOfSpace?.text = getString(R.string.label_used_of)
                .format("${usedVolumeRepresentation.first} " + getString(getmultiLanguageOperationString(usedVolumeRepresentation.second)))

        // When the used and total sizes give the same text in the plain representation, such as on
        // a full volume, that form is used so the two labels match. Otherwise the decimal
        // representation of the used size is shown.
        if (usedRepresentationtext.first == usedVolumeRepresentation.first
                && usedRepresentationtext.second == usedVolumeRepresentation.second) {
            binding.layoutMemorySpace?.tvUsedSpace?.text = "${usedRepresentationtext.first} " + getString(getmultiLanguageOperationString(usedRepresentationtext.second))
        } else {
            binding.layoutMemorySpace?.tvUsedSpace?.text = "${deviceUsed.first} " + getString(getmultiLanguageOperationString(deviceUsed.second))
        }
        // The animated setProgress overload only exists from API 24 (N) on, so older versions set
        // the value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.layoutMemorySpace?.progressBarSpace?.setProgress(usedPercentage.toInt(), true)
        } else {
            binding.layoutMemorySpace?.progressBarSpace?.setProgress(usedPercentage.toInt())
        }
    }

    /**
     * Only notifications from a BatteryStatus observable are acted on; any other observable is
     * ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is BatteryStatus) {
            val batteryStatus = o
            // A currentStatus of BATTERY_UNKNOWN hides the battery row.
            if(batteryStatus.currentStatus != BatteryStatus.BATTERY_UNKNOWN) {
                binding.layBattery?.mainContainer?.visibility = View.VISIBLE
                val fileColor =  if (batteryStatus.currentStatusInt < AppConstants.BATTERY_CRITICAL_PERCENTAGE_VALUE) R.color.dialog_title_color_red else R.color.dialog_title_color
                binding.layBattery?.batteryPercentage?.setTextColor(ContextCompat.getColor(this@AnalyzeSpaceActivity, fileColor))
                // The icon resource is chosen by BatteryStatus itself from its current status, not
                // by toolkitScsiManager as in onCreate.
                binding.layBattery?.batteryPercentageIcon?.setImageDrawable(ContextCompat.getDrawable(this@AnalyzeSpaceActivity, batteryStatus.getResourceForBatteryStatus(batteryStatus.currentStatus)))

                var batteryText = StringBuilder()
                batteryText.append(getString(R.string.label_battery_only_percent).format(batteryStatus.currentStatusInt)).append(getString(R.string.char_percentage))

                binding.layBattery?.batteryPercentage?.text = batteryText.toString()

            } else{
                // An unknown status hides the row only when toolkitScsiManager also has no
                // reading. Otherwise the last shown battery values stay on screen.
                if (toolkitScsiManager.getBatteryStatus() < 0) {
                    binding.layBattery?.mainContainer?.visibility = View.GONE
                }
            }
        }
    }
}
