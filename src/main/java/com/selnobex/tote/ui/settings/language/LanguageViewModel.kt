/*
 * Builds the fixed list of twelve selectable languages, with labels from string resources. It also
 * finds which entry equals the current default locale and applies a chosen locale through
 * LocaleManager. initialiseLocales fills listOfLocales and emits that same list, so
 * getDefaultLangIndex has entries to search only after the Single has run.
 */
package com.selnobex.tote.ui.settings.language

import android.content.Context
import android.content.res.Resources
import com.selnobex.tote.R
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.LocaleManager
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import java.util.Locale
import javax.inject.Inject

class LanguageViewModel @Inject constructor() : BaseViewModel<LanguageView>() {

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var resources: Resources

    /**
     * initialiseLocales appends to this list without clearing it first. Each run of the Single
     * adds all twelve entries again.
     */
    var listOfLocales: ArrayList<LanguageItem> = arrayListOf()

    /**
     * The order of the entries below sets the adapter positions: English is at 0 and Traditional
     * Chinese is at 11. The work runs on each subscription.
     */
    fun initialiseLocales(): Single<ArrayList<LanguageItem>> {
        return Single.create { emitter ->
            resources.getString(R.string.language_label_english).apply {
                listOfLocales.add(LanguageItem(Locale.US, this))
            }
            resources.getString(R.string.language_label_german).apply {
                listOfLocales.add(LanguageItem(Locale.GERMANY, this))
            }
            resources.getString(R.string.language_label_spanish).apply {
                // Spanish, Dutch, Brazilian Portuguese and Russian are built from language and
                // country codes, for example es with ES.
                listOfLocales.add(LanguageItem(Locale("es", "ES"), this))
            }
            resources.getString(R.string.language_label_french).apply {
                listOfLocales.add(LanguageItem(Locale.FRANCE, this))
            }
            resources.getString(R.string.language_label_italian).apply {
                listOfLocales.add(LanguageItem(Locale.ITALY, this))
            }
            resources.getString(R.string.language_label_japanese).apply {
                listOfLocales.add(LanguageItem(Locale.JAPAN, this))
            }
            resources.getString(R.string.language_label_korean).apply {
                listOfLocales.add(LanguageItem(Locale.KOREA, this))
            }
            resources.getString(R.string.language_label_dutch).apply {
                listOfLocales.add(LanguageItem(Locale("nl", "NL"), this))
            }

            resources.getString(R.string.language_label_brazilian_portuguese).apply {
                listOfLocales.add(
                    LanguageItem(Locale("pt", "BR"), this)
                )
            }
            resources.getString(R.string.language_label_russian).apply {
                listOfLocales.add(
                    LanguageItem(Locale("ru", "RU"), this)
                )
            }

            resources.getString(R.string.language_label_simpl_chinese).apply {
                listOfLocales.add(
                    LanguageItem(Locale.SIMPLIFIED_CHINESE, this)
                )
            }

            resources.getString(R.string.language_label_trad_chinese).apply {
                listOfLocales.add(
                    LanguageItem(Locale.TRADITIONAL_CHINESE, this)
                )
            }
            emitter.safeOnSuccess(listOfLocales)
        }
    }

    /**
     * Only the language and country codes are passed on, so any variant on the Locale is dropped.
     * Locale.SIMPLIFIED_CHINESE, for example, arrives as zh and CN.
     */
    fun changeApplicationLocale(context: Context?, languageItem: Locale) {
        LocaleManager.setNewLocale(context, languageItem.language, languageItem.country)
    }

    /**
     * Locale equality compares language, country and variant. A default of ja_JP gives 5, while
     * de_AT matches no entry and gives 0 (English). If several entries matched, the last one would
     * win.
     */
    fun getDefaultLangIndex(): Int {
        var selectedIndex = 0
        listOfLocales.forEachIndexed { index, languageItem ->
            if (Locale.getDefault() == languageItem.locale) {
                selectedIndex = index
            }
        }
        return selectedIndex
    }
}
