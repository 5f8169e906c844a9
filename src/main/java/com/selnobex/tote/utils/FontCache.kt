package com.selnobex.tote.utils

import android.content.Context
import android.graphics.Typeface

/**
 * Loads each font of assets/fonts once ("Roboto-Medium" reads fonts/Roboto-Medium.ttf) and hands
 * out the same Typeface afterwards.
 */
class FontCache private constructor() {

    private val fonts = HashMap<String, Typeface>()

    operator fun get(name: String, context: Context): Typeface = synchronized(fonts) {
        fonts.getOrPut(name) { Typeface.createFromAsset(context.applicationContext.assets, "fonts/$name.ttf") }
    }

    companion object {
        private var instance: FontCache? = null

        @Synchronized
        fun getInstance(context: Context): FontCache = instance ?: FontCache().also { instance = it }
    }
}
