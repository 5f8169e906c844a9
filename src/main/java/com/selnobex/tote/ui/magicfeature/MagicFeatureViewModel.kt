/*
 * Holds the unlocked-feature list for the screen. The list is rebuilt from the saved lock state
 * each time it is requested. Disabling a feature locks it through the injected unlocker and then
 * rebuilds the list, so that feature drops out.
 */
package com.selnobex.tote.ui.magicfeature

import androidx.lifecycle.MutableLiveData
import com.selnobex.tote.MagicCodeFeatureUnlocker
import com.selnobex.tote.MagicFeatures
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.PrefsUtils
import javax.inject.Inject

class MagicFeatureViewModel @Inject constructor(private val prefsUtils: PrefsUtils) :
    BaseViewModel<UnlockFeatureMvvmView>() {
  @Inject
  lateinit var magicCodeFeatureUnlocker: MagicCodeFeatureUnlocker

  val listFeatures: MutableLiveData<List<MagicFeatures>> = MutableLiveData<List<MagicFeatures>>()

  // Publishes only the features that are currently unlocked.
  fun requestListFeatures() {
    val magicList = MagicFeatures.values().filter({
      !prefsUtils.isFeatureLocked(it.feature)
    })
    // postValue hands the list to observers on the main thread rather than at once.
    listFeatures.postValue(magicList)
  }

  fun disableFeature(magicFeature: MagicFeatures) {
    magicCodeFeatureUnlocker.lockFeature(magicFeature.feature)
    requestListFeatures()
  }
}
