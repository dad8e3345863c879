/*
 * Stores the Application instance in a companion lateinit field during onCreate and starts Bugly
 * crash reporting. Calling get() before onCreate throws.
 */
package com.example.deli.view

import android.app.Application
import com.tencent.bugly.crashreport.CrashReport

class BaseApplication : Application(){
    override fun onCreate() {
        super.onCreate()
        application = this
        CrashReport.initCrashReport(
            applicationContext,
            "YOUR_BUGLY_APP_ID",
            false
        )
    }

    companion object {
        private lateinit var application: Application
        fun get() = application
    }
}
