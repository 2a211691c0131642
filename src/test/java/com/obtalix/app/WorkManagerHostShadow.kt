package com.obtalix.app

import android.app.Application
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * The host's part that Robolectric skips: on a device androidx.startup initializes WorkManager before
 * Application.onCreate; here Application.onCreate (the app's super.onCreate()) does it with the test WorkManager.
 * Registered for every test and the launcher in robolectric.properties.
 */
@Implements(Application::class)
class WorkManagerHostShadow : ShadowApplication() {
    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        WorkManagerTestInitHelper.initializeTestWorkManager(application)
    }
}
