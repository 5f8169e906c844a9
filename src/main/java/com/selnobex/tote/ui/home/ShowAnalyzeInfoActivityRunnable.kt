/*
 * When run, opens the space analysis screen by starting an explicit intent from the activity
 * behind the menu listener.
 */
package com.selnobex.tote.ui.home

import android.content.Intent

import com.selnobex.tote.ui.analyzespace.AnalyzeSpaceActivity

internal class ShowAnalyzeInfoActivityRunnable(private val menu: PrepareMenuListener) : Runnable {
    override fun run() {
        val intent = Intent(menu.activity, AnalyzeSpaceActivity::class.java)
        menu.activity.startActivity(intent)
    }
}
