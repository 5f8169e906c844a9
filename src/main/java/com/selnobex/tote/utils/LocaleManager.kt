package com.selnobex.tote.utils

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.preference.PreferenceManager
import com.selnobex.tote.ui.welcome.WelcomeActivity
import java.util.Locale

object LocaleManager {

    /**
     * Return corresponding context for selected language
     * @param context is application's context
     * @param language is a desire language that should be active for application's UI
     * @param countryCode is a country code
     */
    private fun updateResources(context: Context, language: String, countryCode: String): Context {
        val locale = Locale(language, countryCode)
        // Locale.setDefault changes the default for the whole process, so date and number
        // formatting elsewhere also follows the chosen language.
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        // Work on a copy so the configuration of the passed context's resources is left unchanged.
        val newConfiguration = Configuration(configuration)
        newConfiguration.setLocale(locale)
        // Only the returned context carries the new locale, so callers must use it, for example as
        // the base context.
        return context.createConfigurationContext(newConfiguration)
    }

    /**
     * Returns locale's context
     * @param context is application's context
     */
    fun setLocale(context: Context): Context {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val prefsUtils = PrefsUtils(defaultSharedPreferences)
        // Reads the stored language and country code on every call, so the last saved choice is
        // applied.
        return updateResources(context, prefsUtils.localeLanguage, prefsUtils.localeCountryCode)
    }

    /**
     * Saves changed locale to shared preference and restarts the welcome screen
     * @param context is application's context
     */
    fun setNewLocale(context: Context?, language: String, countryCode: String) {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val prefsUtils = PrefsUtils(defaultSharedPreferences)
        persistLanguage(language, prefsUtils)
        persistCountryCode(countryCode, prefsUtils)
        if (context != null) {
            updateResources(context, language, countryCode)
        }
        val intent = Intent(context, WelcomeActivity::class.java)
        // CLEAR_TASK takes effect only with NEW_TASK. Together they drop the existing activities
        // so every screen is rebuilt in the new locale.
        context?.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK.or(Intent.FLAG_ACTIVITY_NEW_TASK)))
    }

    /**
     * Save new language name to shared preference
     * @param language is new locale
     * @param prefsUtils is reference to shared preference's editor
     */
    private fun persistLanguage(language: String, prefsUtils: PrefsUtils) {
        prefsUtils.localeLanguage = language
    }

    /**
     * Save new country code to shared preference
     * @param countryCode is new country code
     * @param prefsUtils is reference to shared preference's editor
     */
    private fun persistCountryCode(countryCode: String, prefsUtils: PrefsUtils) {
        prefsUtils.localeCountryCode = countryCode
    }

}
