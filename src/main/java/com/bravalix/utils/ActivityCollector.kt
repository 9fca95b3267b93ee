/*
 * Tracks activities in a list held by one instance. addActivity skips an activity already present,
 * so each appears at most once, and removeActivity drops it.
 */
package com.bravalix.utils

import android.app.Activity

/**
 * Keeps the activities that are open, in the order they were created.
 */
class ActivityCollector private constructor() {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        /**
         * Created on the first getInstance call.
         */
        private val collector by lazy { ActivityCollector() }

        @JvmStatic
        fun getInstance(): ActivityCollector = collector
    }
}
