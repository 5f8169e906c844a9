/*
 * Records the class name of the activity that most recently resumed and clears it when that same
 * activity is destroyed, so the application can report the last foreground screen; every other
 * callback does nothing.
 */
package com.selnobex.tote

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleCallbackListener : Application.ActivityLifecycleCallbacks {

    var lastSeenActivityClassName: String? = null
        private set

    override fun onActivityPaused(activity: Activity?) {
        //do nothing
    }

    override fun onActivityStarted(activity: Activity?) {
        //do nothing
    }

    override fun onActivityDestroyed(activity: Activity?) {
        // Only the matching activity clears the value: after A resumes, then B resumes, destroying
        // A leaves B as the last seen name.
        if (lastSeenActivityClassName == activity?.componentName?.className) {
            lastSeenActivityClassName = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        //do nothing
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        //do nothing
    }

    override fun onActivityStopped(activity: Activity?) {
        //do nothing
    }

    override fun onActivityResumed(activity: Activity?) {
        lastSeenActivityClassName = activity?.componentName?.className
    }

}
