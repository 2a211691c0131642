package com.obtalix.app

import android.app.Application
import androidx.core.content.FileProvider
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * The host's part that Robolectric skips, done in Application.onCreate (the app's super.onCreate()),
 * before the app builds its AppContainer. Registered for every test and the launcher in
 * robolectric.properties.
 * - On a device every start is a new process; Robolectric runs every test in one JVM, where the
 *   app's DataStore delegates keep the previous test's instance (and any write left waiting for that
 *   test's main thread), and FileProvider keeps the previous test's folders. They are dropped, so
 *   each test starts with its own stores and folders.
 * - On a device androidx.startup initializes WorkManager; here the test WorkManager is initialized.
 */
@Implements(Application::class)
class HostShadow : ShadowApplication() {
    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        listOf(
            "com.obtalix.app.data.preferences.UserPreferencesRepositoryImplKt",
            "com.obtalix.app.data.tamagravi.TamagraviRepositoryImplKt",
        ).forEach { facade ->
            Class.forName(facade).declaredFields.filter { it.name.endsWith("\$delegate") }.forEach { field ->
                field.isAccessible = true
                val delegate = field.get(null)
                delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
            }
        }
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        WorkManagerTestInitHelper.initializeTestWorkManager(application)
    }
}
