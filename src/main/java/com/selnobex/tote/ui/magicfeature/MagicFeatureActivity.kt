/*
 * Lists the unlocked features. On create it observes the view model's feature list and then asks
 * for it, and it rebuilds the list with a fresh adapter each time a new value arrives. Switching a
 * row off goes through the listener to the view model, which locks the feature and publishes the
 * list again, so the screen closes once nothing is left unlocked.
 */
package com.selnobex.tote.ui.magicfeature

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.MagicFeatures
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ActivityMagicFeatureBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity

class MagicFeatureActivity : BaseActivity<ActivityMagicFeatureBinding,
    UnlockFeatureMvvmView, MagicFeatureViewModel>(), FeatureUnlockListener, UnlockFeatureMvvmView {
  override fun layoutId(): Int {
    return R.layout.activity_magic_feature
  }

  override fun onComponentCreated(component: ActivityComponent) {
    component.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initializeToolbar()
    viewModel.listFeatures.observe(this,
        Observer<List<MagicFeatures>> { list ->
          if (list != null) {
            prepareAdapterForFeatures(list)
          }
        })
    // The list is requested after the observer is set up, so the posted list reaches that
    // observer.
    viewModel.requestListFeatures()
  }

  private fun initializeToolbar() {
    setSupportActionBar(binding.toolbar)
    supportActionBar?.title = getString(R.string.title_magic_feature)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeButtonEnabled(true)
  }

  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    val id = item?.itemId
    // The toolbar's up arrow acts like the back button.
    if (id == android.R.id.home) {
      onBackPressed()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  private fun prepareAdapterForFeatures(list: List<MagicFeatures>) {
    if (list.isEmpty()) {
      // An empty list means no feature is unlocked, so the screen closes instead of showing
      // nothing.
      finish()
    } else {
      val adapter = FeaturesAdapter(list, this)
      binding.settingsRecyclerView.layoutManager = LinearLayoutManager(this,
          RecyclerView.VERTICAL, false)
      binding.settingsRecyclerView.adapter = adapter
    }
  }

  override fun disableFeature(magicFeatures: MagicFeatures) {
    viewModel.disableFeature(magicFeatures)
  }
}
