/*
 * Builds and posts the app's notifications, all on one low-importance channel. Each public show
 * method runs the same steps in order. It returns without posting if permission is missing, makes
 * sure the channel exists, and takes wording from SupportiveNotificationCopy. It then builds a
 * low-priority, auto-cancelling notification that opens MainActivity and posts it under an id,
 * plus a tag for two kinds. Repeat posts for the same item replace each other, while different
 * kinds stay apart. Appointment reminders also get a sub-text and an optional route action. The
 * object keeps no mutable state: every id comes from the constants below and the ids passed in.
 */
package com.obtalix.app.data.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.obtalix.app.MainActivity
import com.obtalix.app.R
import com.obtalix.app.data.appointment.AppointmentReminderStage

object NotificationHelper {
    /**
     * Every builder here and the channel created in ensureChannel use this one id, so all
     * notifications share the channel's settings.
     */
    const val CHANNEL_ID = "meal_check_ins"
    /**
     * Meal-logged id is 1500 + mealId, e.g. meal 7 gives 1507. Check-ins and meal-logged
     * notifications are posted under their own tags, so their ids can't replace the others'.
     */
    private const val MEAL_LOGGED_NOTIFICATION_ID_OFFSET = 1500
    /**
     * With a tag, a notification is matched by tag plus id, so check-in id 1001 does not replace
     * the untagged daily mood notification, which also uses id 1001.
     */
    private const val CHECK_IN_NOTIFICATION_TAG = "meal_check_in"
    private const val MEAL_LOGGED_NOTIFICATION_TAG = "meal_logged"
    /**
     * Fixed ids: a new daily mood or meal-logging reminder replaces the previous one of the same
     * kind instead of stacking beside it.
     */
    private const val DAILY_MOOD_NOTIFICATION_ID = 1001
    private const val MEAL_LOGGING_REMINDER_NOTIFICATION_ID = 1002
    private const val APPOINTMENT_NOTIFICATION_ID_OFFSET = 2000
    /**
     * Added to the appointment id to give each appointment's route action its own PendingIntent
     * request code.
     */
    private const val MAPS_REQUEST_CODE_OFFSET = 3000

    /**
     * Below Android 13 (API 33) there is no runtime notification permission, so this returns true.
     * From API 33 on, it reports whether POST_NOTIFICATIONS is granted. Every show method checks
     * this first and posts nothing, without error, when it is false.
     */
    fun hasNotificationPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Creates the shared channel with low importance. Creating a channel whose id already exists
     * does not reset the user's choices for it, so each show method calls this before posting.
     */
    fun ensureChannel(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java)
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Tater reminders",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Optional, gentle reminders and supportive check-ins from Gravy."
        }
        // When the manager is null, no channel is created and the method returns quietly.
        manager?.createNotificationChannel(channel)
    }

    /**
     * Posts a check-in prompt. A blank label is replaced by a fallback word in
     * SupportiveNotificationCopy.mealCheckIn.
     */
    fun showCheckInNotification(
        context: Context,
        checkInId: Long,
        label: String
    ) {
        if (!hasNotificationPermission(context)) return
        ensureChannel(context)

        val copy = SupportiveNotificationCopy.mealCheckIn(label)
        // Priority only matters on devices without channels, where it matches the channel's low
        // importance. Auto-cancel removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.gravy_face_transparent))
            .setContentTitle(copy.title)
            .setContentText(copy.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(copy.expandedMessage))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(appOpenIntent(context))
            .setAutoCancel(true)
            .build()

        // The check-in id is used directly; toInt() keeps only the low 32 bits of the Long. Its own
        // tag keeps it apart from the other notifications' ids.
        NotificationManagerCompat.from(context).notify(CHECK_IN_NOTIFICATION_TAG, checkInId.toInt(), notification)
    }

    /**
     * Reached through AndroidEntryNotificationSender. A second post for the same meal id replaces
     * the first, because both the tag and the id match.
     */
    fun showMealLoggedNotification(
        context: Context,
        mealId: Long,
        mealTitle: String
    ) {
        if (!hasNotificationPermission(context)) return
        ensureChannel(context)

        val copy = SupportiveNotificationCopy.mealLogged(mealTitle)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.gravy_face_transparent))
            .setContentTitle(copy.title)
            .setContentText(copy.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(copy.expandedMessage))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(appOpenIntent(context))
            .setAutoCancel(true)
            .build()

        NotificationManagerCompat.from(context).notify(
            MEAL_LOGGED_NOTIFICATION_TAG,
            MEAL_LOGGED_NOTIFICATION_ID_OFFSET + mealId.toInt(),
            notification
        )
    }

    /**
     * Takes no data, so every call posts the same text under the same fixed id.
     */
    fun showDailyMoodNotification(context: Context) {
        if (!hasNotificationPermission(context)) return
        ensureChannel(context)

        val copy = SupportiveNotificationCopy.dailyMood()
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.gravy_face_transparent))
            .setContentTitle(copy.title)
            .setContentText(copy.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(copy.expandedMessage))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(appOpenIntent(context))
            .setAutoCancel(true)
            .build()

        NotificationManagerCompat.from(context).notify(DAILY_MOOD_NOTIFICATION_ID, notification)
    }

    /**
     * hoursSinceLastMeal appears only in the expanded text, e.g. 5 reads as "about 5 hours".
     */
    fun showMealLoggingReminderNotification(
        context: Context,
        hoursSinceLastMeal: Long
    ) {
        if (!hasNotificationPermission(context)) return
        ensureChannel(context)

        val copy = SupportiveNotificationCopy.mealLoggingReminder(hoursSinceLastMeal)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.gravy_face_transparent))
            .setContentTitle(copy.title)
            .setContentText(copy.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(copy.expandedMessage))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(appOpenIntent(context))
            .setAutoCancel(true)
            .build()

        NotificationManagerCompat.from(context).notify(MEAL_LOGGING_REMINDER_NOTIFICATION_ID, notification)
    }

    /**
     * Posts one reminder stage for an appointment. The bring flags and questions shape only the
     * text, the location only feeds the route action, and purpose becomes the sub-text.
     */
    fun showAppointmentNotification(
        context: Context,
        appointmentId: Long,
        doctorName: String,
        purpose: String,
        scheduledText: String,
        location: String,
        includeMapsRoute: Boolean,
        bringMeters: Boolean,
        bringLogs: Boolean,
        questions: String,
        stage: AppointmentReminderStage
    ) {
        if (!hasNotificationPermission(context)) return
        ensureChannel(context)

        // Both flags true gives "meters and logs", only bringLogs gives "logs", and neither gives
        // an empty string.
        val bringList = listOfNotNull(
            "meters".takeIf { bringMeters },
            "logs".takeIf { bringLogs }
        ).joinToString(" and ")
        // An empty item list switches to the line that mentions no items, e.g. both flags true
        // gives "Bring your meters and logs."
        val reminderLine = if (bringList.isNotBlank()) {
            "Bring your $bringList."
        } else {
            "Your notes are ready in Tater."
        }
        // As an expression over the enum with no else branch, this must name every stage, so a new
        // stage fails to compile until it gets wording here.
        val copy = when (stage) {
            AppointmentReminderStage.PREP -> {
                SupportiveNotificationCopy.appointmentPrep(
                    doctorName = doctorName,
                    scheduledText = scheduledText,
                    reminderLine = reminderLine,
                    questions = questions
                )
            }
            AppointmentReminderStage.UPCOMING -> {
                SupportiveNotificationCopy.appointmentUpcoming(
                    doctorName = doctorName,
                    scheduledText = scheduledText,
                    reminderLine = reminderLine,
                    questions = questions
                )
            }
        }

        // Kept as a builder so the route action can be added only when it applies. A blank purpose
        // becomes null, so no sub-text is shown.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.gravy_face_transparent))
            .setContentTitle(copy.title)
            .setContentText(copy.message)
            .setSubText(purpose.ifBlank { null })
            .setStyle(NotificationCompat.BigTextStyle().bigText(copy.expandedMessage))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(appOpenIntent(context))
            .setAutoCancel(true)

        // The route action needs both the flag and a non-blank location. Icon 0 leaves the action
        // without an icon.
        if (includeMapsRoute && location.isNotBlank()) {
            builder.addAction(
                0,
                "Open route",
                mapsRouteIntent(context, appointmentId, location)
            )
        }

        // One id per stage of each appointment, so no stage replaces another stage or another
        // appointment's. E.g. appointment 5 at ordinal 1 gives 2011.
        NotificationManagerCompat.from(context).notify(
            APPOINTMENT_NOTIFICATION_ID_OFFSET + appointmentId.toInt() * AppointmentReminderStage.entries.size + stage.ordinal,
            builder.build()
        )
    }

    /**
     * Request code 0 and an identical intent match every time, so all notifications share one
     * PendingIntent, which FLAG_UPDATE_CURRENT reuses. FLAG_IMMUTABLE is required on Android 12
     * and higher.
     */
    private fun appOpenIntent(context: Context): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            // CLEAR_TOP closes any activities above an existing MainActivity in its task. NEW_TASK
            // allows the launch from outside an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Builds a navigation intent to the free-text location, aimed at one maps app by its package.
     */
    private fun mapsRouteIntent(
        context: Context,
        appointmentId: Long,
        location: String
    ): PendingIntent {
        // Uri.encode escapes the location, e.g. "Main St 5" becomes "Main%20St%205", so spaces and
        // commas can't break the query.
        val uri = Uri.parse("google.navigation:q=${Uri.encode(location)}")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // With the package set, only that app can resolve the intent.
            setPackage("com.google.android.apps.maps")
        }
        // Request code 3000 + appointmentId, e.g. 3005 for appointment 5, keeps each appointment's
        // route PendingIntent separate. FLAG_UPDATE_CURRENT for one appointment then doesn't
        // rewrite another's.
        return PendingIntent.getActivity(
            context,
            MAPS_REQUEST_CODE_OFFSET + appointmentId.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
