/*
 * Shows an About screen with three tappable rows (terms and conditions, EULA, privacy) inside the
 * shared settings layout. onCreate sets this activity as the click listener of the injected
 * SettingsAdapter and attaches the adapter to the list. onPostCreate then fills the adapter with
 * the rows built by getAboutItems. A row tap comes back through onRegularSettingsItemClicked,
 * which posts a telemetry event and opens the matching web address.
 */
package com.selnobex.tote.ui.settings.about

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivitySettingsBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.base.MvvmView
import com.selnobex.tote.ui.settings.RegularSettingsItem
import com.selnobex.tote.ui.settings.SettingItemClickedListener
import com.selnobex.tote.ui.settings.SettingsAdapter
import com.selnobex.tote.ui.settings.SettingsItem
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.openAsWebURL
import javax.inject.Inject

class AboutActivity :
    BaseActivity<ActivitySettingsBinding, MvvmView, AboutViewModel>(),
    MvvmView,
    SettingItemClickedListener {

    /**
     * Reuses the general settings layout, so the binding exposes the toolbar and
     * settingsRecyclerView used below.
     */
    override fun layoutId() = R.layout.activity_settings

    override fun onComponentCreated(component: ActivityComponent) {
        // settingsAdapter is populated only by this injection, so it must have happened before
        // onCreate reads the lateinit field.
        component.inject(this)
    }

    @Inject
    lateinit var settingsAdapter: SettingsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeToolbar()
        // The listener is registered before the adapter is attached, so every row tap from the
        // first layout reaches onRegularSettingsItemClicked.
        settingsAdapter.setSettingItemClickedListener(this@AboutActivity)

        binding.settingsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.settingsRecyclerView.adapter = settingsAdapter
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Clearing before adding means the adapter holds only the three rows built below, whatever
        // it held before.
        settingsAdapter.clearData()
        settingsAdapter.addAll(getAboutItems())
    }

    /**
     * Builds the rows in display order. Only the title resource is later used to tell rows apart;
     * the two flags are passed straight to RegularSettingsItem.
     */
    private fun getAboutItems(): ArrayList<SettingsItem> {
        val items = ArrayList<SettingsItem>()

        // About
        items.add(
            RegularSettingsItem(
                R.string.label_terms_n_conditions,
                true,
                true
            )
        )
        items.add(RegularSettingsItem(R.string.label_eula, true, true))
        // The privacy row differs from the other two only in its last flag.
        items.add(RegularSettingsItem(R.string.label_privacy, true, false))

        return items
    }

    private fun initializeToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.settings_about)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Home is consumed here by closing the screen and returning true; any other item falls
            // through to the superclass.
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Routes a tap by resolving the row's title to text and comparing it with each label's text.
     * For example, a tap on the EULA row matches the second branch, posts
     * aboutActivityEULAClickedId and then opens URL_EULA. Rows that are not RegularSettingsItem,
     * or whose text matches no label, do nothing.
     */
    override fun onRegularSettingsItemClicked(adapterPosition: Int, settingsItem: SettingsItem) {
        if (settingsItem is RegularSettingsItem) {
            val itemText = getString(settingsItem.title)

            // If two labels ever resolve to the same text, the first matching branch handles both
            // rows.
            when (itemText) {
                getString(R.string.label_terms_n_conditions) -> {
                    postButtonClickEvent(TelemetryActivityConstants.aboutActivityTermsAndConditionClickedId)
                    Constant.URL_TERMS.openAsWebURL(this)
                }

                getString(R.string.label_eula) -> {
                    postButtonClickEvent(TelemetryActivityConstants.aboutActivityEULAClickedId)
                    Constant.URL_EULA.openAsWebURL(this)
                }

                getString(R.string.label_privacy) -> {
                    postButtonClickEvent(TelemetryActivityConstants.aboutActivityPrivacyPolicyClickedId)
                    Constant.URL_PRIVACY.openAsWebURL(this)
                }
            }
        }
    }

    /**
     * Required by the listener interface. This screen adds only RegularSettingsItem rows, so these
     * handlers stay empty.
     */
    override fun onAppUpdateItemClicked(settingsItem: SettingsItem) {
    }

    override fun onFirmwareUpgradeItemClicked(settingsItem: SettingsItem) {
    }
}
