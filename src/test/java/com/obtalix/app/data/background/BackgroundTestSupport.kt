package com.obtalix.app.data.background

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.obtalix.app.appContainer
import com.obtalix.app.settingsViewModel
import com.obtalix.app.storedPreferences
import com.obtalix.app.waitFor
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Background work under Robolectric: the test WorkManager runs a request when its delay is marked
 * as met, starts the worker on the main looper, and the CoroutineWorker and the ViewModels' saves
 * finish on other threads and the main looper, so [waitFor] idles the main looper until the
 * condition holds.
 */
internal val app: Application get() = ApplicationProvider.getApplicationContext()
internal val workManager: WorkManager get() = WorkManager.getInstance(app)
private val notificationManager get() = app.getSystemService(NotificationManager::class.java)!!

/** Stores [reminders] and grants or denies the notification permission. */
internal fun freshStart(reminders: Boolean = true, permitted: Boolean = true) = runBlocking {
    appContainer.preferencesRepository.setRemindersEnabled(reminders)
    permit(permitted)
}

internal fun permit(permitted: Boolean = true) = with(shadowOf(app)) {
    if (permitted) grantPermissions(Manifest.permission.POST_NOTIFICATIONS) else denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
}

/** The Settings switch, from the ViewModel built as ObtaLixApp's Settings route builds it; waits until it is stored. */
internal fun switchReminders(enabled: Boolean) {
    settingsViewModel().updateReminders(enabled)
    waitFor { storedPreferences().remindersEnabled == enabled }
}

internal fun tagged(tag: String): List<WorkInfo> = workManager.getWorkInfosByTag(tag).get()

/** Marks the request's delay as met (the initial one, or the next period) and waits for its run. */
internal fun run(work: WorkInfo, nextPeriod: Boolean = false) {
    val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
    if (nextPeriod) driver.setPeriodDelayMet(work.id) else driver.setInitialDelayMet(work.id)
    waitFor { workManager.getWorkInfoById(work.id).get()!!.state != WorkInfo.State.RUNNING }
}

internal fun posted(): List<Notification> = shadowOf(notificationManager).allNotifications
internal fun posted(id: Int, tag: String? = null): Notification? = shadowOf(notificationManager).getNotification(tag, id)
internal fun clearPosted() = notificationManager.cancelAll()

internal val Notification.title get() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()
internal val Notification.text get() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()
internal val Notification.bigText get() = extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString()
