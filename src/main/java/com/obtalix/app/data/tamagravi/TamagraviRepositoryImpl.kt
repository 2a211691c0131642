/*
 * Keeps the Tamagravi pet's state in a Preferences DataStore and turns meal, mood and check-in
 * logs and care interactions into points, stat changes and a point history. Every write runs
 * inside one `edit` transaction: it rebuilds the current state with asDomainModel, stops early
 * when the pet is disabled, writes the new values, and sets a local award that is returned after
 * the transaction finishes. observeState maps each stored snapshot through the same asDomainModel,
 * so streaks are recomputed from per-channel date sets on every read. When a channel has no stored
 * dates, older single-date keys stand in. The point history is one string of pipe-separated lines,
 * newest first, capped at 30 entries.
 */
package com.obtalix.app.data.tamagravi

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.TamagraviAward
import com.obtalix.app.domain.model.TamagraviDailyBuff
import com.obtalix.app.domain.model.TamagraviInteraction
import com.obtalix.app.domain.model.TamagraviMoodCheckInPeriod
import com.obtalix.app.domain.model.TamagraviPointHistoryEntry
import com.obtalix.app.domain.model.TamagraviState
import com.obtalix.app.domain.model.TamagraviStreak
import com.obtalix.app.domain.model.TamagraviStreakChannel
import com.obtalix.app.domain.model.forMealPhoto
import com.obtalix.app.domain.model.forMealType
import com.obtalix.app.domain.model.forMoodPeriod
import com.obtalix.app.domain.repository.TamagraviRepository
import com.obtalix.app.domain.usecase.calculateCurrentStreak
import com.obtalix.app.domain.usecase.calculateStreakReward

import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.time.Instant
import java.time.LocalDate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The Context is used only to reach the tamagraviDataStore extension, so every instance shares the
 * same stored file.
 */
class TamagraviRepositoryImpl(
    private val context: Context
) : TamagraviRepository {

    /**
     * Each emission is a full TamagraviState rebuilt from the latest snapshot. Only IOException is
     * replaced. Any other error is rethrown and ends the flow. An empty snapshot maps to the
     * defaults in asDomainModel: enabled, 0 points, fullness 72, cleanliness 78, playfulness 70
     * and affection 82.
     */
    override fun observeState(): Flow<TamagraviState> {
        return context.tamagraviDataStore.data
            // Read errors fall back to default state instead of failing the flow
            .catch { e ->
                if (e is IOException) emit(emptyPreferences()) else throw e
            }
            .map { it.asDomainModel() }
    }

    /**
     * When this is false, recordChannelRewards and interact check the flag first and write
     * nothing.
     */
    override suspend fun setEnabled(enabled: Boolean) {
        context.tamagraviDataStore.edit { prefs ->
            prefs[ENABLED] = enabled
        }
    }

    /**
     * Both channels are scored separately against their own date sets. Their points are summed
     * into a single history entry labelled with the message prefix.
     */
    override suspend fun recordMealLogged(
        date: LocalDate,
        mealType: MealType,
        hasPhoto: Boolean
    ): TamagraviAward {
        return recordChannelRewards(
            date = date,
            channels = listOf(
                TamagraviStreakChannel.forMealType(mealType),
                TamagraviStreakChannel.forMealPhoto(mealType, hasPhoto)
            ),
            messagePrefix = "${mealType.label} logged"
        )
    }

    /**
     * The period's label is used both as the award message prefix and as the point history label.
     */
    override suspend fun recordMoodLogged(
        date: LocalDate,
        period: TamagraviMoodCheckInPeriod
    ): TamagraviAward {
        return recordChannelRewards(
            date = date,
            channels = listOf(TamagraviStreakChannel.forMoodPeriod(period)),
            messagePrefix = period.label
        )
    }

    /**
     * The daily check-in channel is scored by the same path as meals and moods, with a fixed
     * label.
     */
    override suspend fun recordDailyCheckIn(date: LocalDate): TamagraviAward {
        return recordChannelRewards(
            date = date,
            channels = listOf(TamagraviStreakChannel.DAILY_CHECK_IN),
            messagePrefix = "Daily check-in"
        )
    }

    /**
     * Spends points on a care action, raises the matching stats with each capped at 100, and may
     * add the weekly favorite bonus. Nothing is written when the pet is disabled or the balance is
     * too low.
     */
    override suspend fun interact(
        interaction: TamagraviInteraction,
        isPreferred: Boolean,
        isWeeklyFree: Boolean
    ): TamagraviAward {
        // This default is returned when the interaction succeeds without the bonus. Either refusal
        // branch below replaces it.
        var award = TamagraviAward(message = interaction.message)
        context.tamagraviDataStore.edit { prefs ->
            val current = prefs.asDomainModel()
            // A weekly free interaction costs 0. Stats still rise, but no spending entry is added
            // to the history (see the cost > 0 check).
            val cost = if (isWeeklyFree) 0 else interaction.pointCost
            // Returning from the edit lambda before any assignment leaves the stored data
            // unchanged, including LAST_INTERACTION.
            if (!current.enabled) {
                award = TamagraviAward(message = "Tamagravi is resting in settings.")
                return@edit
            }
            // With 3 points and a cost of 5, only the message changes and nothing is stored.
            if (current.points < cost) {
                award = TamagraviAward(message = "Gravy can still enjoy this week's free care while points build up.")
                return@edit
            }

            val spentPointsBalance = current.points - cost
            // The balance is written even when the cost is 0; in that case it equals the old
            // value.
            prefs[POINTS] = spentPointsBalance
            if (cost > 0) {
                prefs.appendPointHistory(
                    TamagraviPointHistoryEntry(
                        occurredAt = Instant.now(),
                        label = interaction.label,
                        pointsDelta = -cost,
                        resultingPoints = spentPointsBalance
                    )
                )
            }
            // The interaction is stored by its enum name. asDomainModel turns it back with valueOf
            // and drops any name that no longer matches an entry.
            prefs[LAST_INTERACTION] = interaction.name
            // Each gain is added to the value read at the start of the edit and capped at 100. For
            // example, a preferred FEED with fullness 80 gives 80 + 30 = 110, stored as 100.
            when (interaction) {
                TamagraviInteraction.FEED -> {
                    prefs[FULLNESS] = (current.fullness + if (isPreferred) 30 else 18).coerceAtMost(100)
                    prefs[AFFECTION] = (current.affection + if (isPreferred) 12 else 4).coerceAtMost(100)
                }
                TamagraviInteraction.GROOM -> {
                    prefs[CLEANLINESS] = (current.cleanliness + 12).coerceAtMost(100)
                    prefs[AFFECTION] = (current.affection + 4).coerceAtMost(100)
                }
                TamagraviInteraction.PLAY -> {
                    prefs[PLAYFULNESS] = (current.playfulness + 8).coerceAtMost(100)
                    prefs[AFFECTION] = (current.affection + 2).coerceAtMost(100)
                }
                TamagraviInteraction.PET -> {
                    prefs[AFFECTION] = (current.affection + 10).coerceAtMost(100)
                }
                TamagraviInteraction.TOY -> {
                    prefs[PLAYFULNESS] = (current.playfulness + if (isPreferred) 30 else 18).coerceAtMost(100)
                    prefs[AFFECTION] = (current.affection + if (isPreferred) 14 else 6).coerceAtMost(100)
                }
                TamagraviInteraction.BATH -> {
                    prefs[CLEANLINESS] = (current.cleanliness + 22).coerceAtMost(100)
                    prefs[AFFECTION] = (current.affection + 2).coerceAtMost(100)
                }
                TamagraviInteraction.READ_STORY -> {
                    prefs[PLAYFULNESS] = (current.playfulness + 4).coerceAtMost(100)
                    prefs[AFFECTION] = (current.affection + 9).coerceAtMost(100)
                    // This uses the device's current date rather than a date passed by the caller.
                    // dailyBuffsForToday shows the buff only while this stored string equals the
                    // date at read time.
                    prefs[STORY_BUFF_DATE] = LocalDate.now().toString()
                }
            }
            // The bonus is added to the balance already stored above, after the cost was taken, so
            // resultingPoints reflects both steps. For example, 10 points, a cost of 4 and a bonus of
            // 2 end at 8. This replaces the award message and points set earlier.
            if (isPreferred && interaction in setOf(TamagraviInteraction.FEED, TamagraviInteraction.TOY)) {
                // This reads the POINTS value written above, not current.points, so the cost taken
                // earlier is not lost.
                val updatedBalance = (prefs[POINTS] ?: 0) + WEEKLY_FAVORITE_BONUS_POINTS
                prefs[POINTS] = updatedBalance
                prefs.appendPointHistory(
                    TamagraviPointHistoryEntry(
                        occurredAt = Instant.now(),
                        label = "Weekly favorite bonus",
                        pointsDelta = WEEKLY_FAVORITE_BONUS_POINTS,
                        resultingPoints = updatedBalance
                    )
                )
                award = TamagraviAward(
                    pointsAdded = WEEKLY_FAVORITE_BONUS_POINTS,
                    message = "That is Gravy's weekly favorite. Bigger happy wiggles and +$WEEKLY_FAVORITE_BONUS_POINTS bonus points."
                )
            }
        }
        return award
    }

    /**
     * Shared scoring path for all logging events. Each channel is checked with
     * calculateStreakReward against its stored dates. A channel counts only when the reward says
     * shouldAward, and in that case the date joins that channel's set. Points from all awarding
     * channels are combined into one balance update, one affection raise and one history entry.
     */
    private suspend fun recordChannelRewards(
        date: LocalDate,
        channels: List<TamagraviStreakChannel>,
        messagePrefix: String
    ): TamagraviAward {
        // Stays at its default when the pet is disabled or no channel earns points.
        var award = TamagraviAward()
        context.tamagraviDataStore.edit { prefs ->
            val current = prefs.asDomainModel()
            // A disabled pet neither records the date nor earns points.
            if (!current.enabled) return@edit

            var earnedPoints = 0
            val summaries = mutableListOf<String>()
            channels.forEach { channel ->
                val existingDates = prefs.dateSetFor(channel)
                val reward = calculateStreakReward(
                    loggedDates = existingDates,
                    currentDate = date,
                    basePoints = channel.basePoints,
                    streakBonusAtThreeDays = channel.streakBonusAtThreeDays,
                    streakBonusAtSevenDays = channel.streakBonusAtSevenDays
                )
                if (reward.shouldAward) {
                    // The whole set is rewritten as ISO date strings. Dates that dateSetFor
                    // rebuilt from older keys are stored here along with the new date.
                    prefs[datesKey(channel)] = (existingDates + date).map { it.toString() }.toSet()
                    earnedPoints += reward.points
                    // Streak text is added only from a three-day streak onward. For example, 5
                    // points on a 4-day streak gives "label: +5, 4-day streak".
                    val bonusText = when {
                        reward.nextStreak >= 7 -> ", ${reward.nextStreak}-day streak"
                        reward.nextStreak >= 3 -> ", ${reward.nextStreak}-day streak"
                        else -> ""
                    }
                    summaries += "${channel.label}: +${reward.points}$bonusText"
                }
            }
            // Returning here still commits any date sets written in the loop. Only the balance,
            // affection and history are skipped.
            if (earnedPoints <= 0) return@edit

            val updatedBalance = current.points + earnedPoints
            prefs[POINTS] = updatedBalance
            // Affection rises by 3 once per call, however many channels awarded.
            prefs[AFFECTION] = (current.affection + 3).coerceAtMost(100)
            prefs.appendPointHistory(
                TamagraviPointHistoryEntry(
                    occurredAt = Instant.now(),
                    label = messagePrefix,
                    pointsDelta = earnedPoints,
                    resultingPoints = updatedBalance
                )
            )
            // For example, with the prefix "Daily check-in" and 5 points, the message starts
            // "Daily check-in earned 5 Tamagravi points." and is followed by the channel summaries
            // joined with "; ".
            award = TamagraviAward(
                pointsAdded = earnedPoints,
                message = "$messagePrefix earned $earnedPoints Tamagravi points. ${summaries.joinToString("; ")}."
            )
        }
        return award
    }

    /**
     * Builds the domain state from a snapshot and is used both for observed reads and at the start
     * of each edit. Every channel's streak is calculated from its date set. The meal and mood
     * streaks are the longest current streak among their channels, so breakfast at 2 and lunch at
     * 5 give a meal streak of 5.
     */
    internal fun Preferences.asDomainModel(): TamagraviState {
        val streaks = TamagraviStreakChannel.entries.map { channel ->
            val dates = dateSetFor(channel)
            TamagraviStreak(
                channel = channel,
                currentStreak = calculateCurrentStreak(dates),
                lastLoggedDate = dates.maxOrNull()
            )
        }
        val mealStreak = streaks
            .filter { it.channel in mealChannels }
            .maxOfOrNull { it.currentStreak }
            .let { fromStreak -> fromStreak ?: this[MEAL_LOG_STREAK] ?: 0 }
        val moodStreak = streaks
            .filter { it.channel in moodChannels }
            .maxOfOrNull { it.currentStreak }
            .let { fromStreak -> fromStreak ?: this[MOOD_LOG_STREAK] ?: 0 }
        val checkInStreak = streaks.firstOrNull { it.channel == TamagraviStreakChannel.DAILY_CHECK_IN }
            ?.currentStreak
            ?: this[DAILY_CHECK_IN_STREAK]
            ?: 0
        // Missing keys fall back to the defaults shown, so a fresh install starts enabled with 0
        // points and partly filled stats.
        return TamagraviState(
            enabled = this[ENABLED] ?: true,
            points = this[POINTS] ?: 0,
            fullness = this[FULLNESS] ?: 72,
            cleanliness = this[CLEANLINESS] ?: 78,
            playfulness = this[PLAYFULNESS] ?: 70,
            affection = this[AFFECTION] ?: 82,
            mealLogStreak = mealStreak,
            moodLogStreak = moodStreak,
            dailyCheckInStreak = checkInStreak,
            lastMealLogDate = this[LAST_MEAL_LOG_DATE]?.let(LocalDate::parse),
            lastMoodLogDate = this[LAST_MOOD_LOG_DATE]?.let(LocalDate::parse),
            lastDailyCheckInDate = this[LAST_DAILY_CHECK_IN_DATE]?.let(LocalDate::parse),
            lastInteraction = this[LAST_INTERACTION]?.let { name ->
                runCatching { TamagraviInteraction.valueOf(name) }.getOrNull()
            },
            streaks = streaks,
            pointHistory = parseTamagraviPointHistory(this[POINT_HISTORY] ?: ""),
            dailyBuffs = dailyBuffsForToday()
        )
    }

    /**
     * The date is compared when the snapshot is mapped, so an emitted state reflects the day on
     * which it was built.
     */
    private fun Preferences.dailyBuffsForToday(): List<TamagraviDailyBuff> {
        return buildList {
            if (this@dailyBuffsForToday[STORY_BUFF_DATE] == LocalDate.now().toString()) {
                add(TamagraviDailyBuff.STORY_GLOW)
            }
        }
    }

    /**
     * Stored strings that fail to parse as dates are dropped. A non-empty result is returned as
     * is.
     */
    private fun Preferences.dateSetFor(channel: TamagraviStreakChannel): Set<LocalDate> {
        val storedDates = (this[datesKey(channel)] ?: emptySet())
            .mapNotNull { runCatching { LocalDate.parse(it) }.getOrNull() }
            .toSet()
        if (storedDates.isNotEmpty()) return storedDates

        // Without stored dates, fall back to the channel's last-logged date and the streak stored
        // with it, as that many days ending on that date. Logging again stores them as dates.
        val legacyDate = when (channel) {
            TamagraviStreakChannel.LUNCH_MEAL -> this[LAST_MEAL_LOG_DATE]?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
            TamagraviStreakChannel.MORNING_MOOD -> this[LAST_MOOD_LOG_DATE]?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
            TamagraviStreakChannel.DAILY_CHECK_IN -> this[LAST_DAILY_CHECK_IN_DATE]?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
            else -> null
        }
        val legacyStreak = when (channel) {
            TamagraviStreakChannel.LUNCH_MEAL -> this[MEAL_LOG_STREAK]
            TamagraviStreakChannel.MORNING_MOOD -> this[MOOD_LOG_STREAK]
            TamagraviStreakChannel.DAILY_CHECK_IN -> this[DAILY_CHECK_IN_STREAK]
            else -> null
        } ?: 1
        // The legacy streak is turned into consecutive days ending on the last date. For a last
        // date D and a streak of 3, this gives D, D-1 and D-2. A missing, zero or negative streak
        // gives just D, and a missing date gives an empty set.
        return legacyDate?.let { date -> (0 until legacyStreak.coerceAtLeast(1)).map { date.minusDays(it.toLong()) }.toSet() } ?: emptySet()
    }

    /**
     * New entries go to the front, and older ones beyond the limit are dropped when the history is
     * written back.
     */
    private fun MutablePreferences.appendPointHistory(entry: TamagraviPointHistoryEntry) {
        this[POINT_HISTORY] = appendTamagraviPointHistory(this[POINT_HISTORY], entry)
    }

    /**
     * The key strings are the names stored on disk. Renaming one makes existing values unreadable,
     * and they fall back to defaults.
     */
    private companion object {
        /**
         * The bonus added when a preferred FEED or TOY interaction happens.
         */
        const val WEEKLY_FAVORITE_BONUS_POINTS = 2
        val ENABLED = booleanPreferencesKey("enabled")
        val POINTS = intPreferencesKey("points")
        val FULLNESS = intPreferencesKey("fullness")
        val CLEANLINESS = intPreferencesKey("cleanliness")
        val PLAYFULNESS = intPreferencesKey("playfulness")
        val AFFECTION = intPreferencesKey("affection")
        val MEAL_LOG_STREAK = intPreferencesKey("meal_log_streak")
        val MOOD_LOG_STREAK = intPreferencesKey("mood_log_streak")
        val DAILY_CHECK_IN_STREAK = intPreferencesKey("daily_check_in_streak")
        val LAST_MEAL_LOG_DATE = stringPreferencesKey("last_meal_log_date")
        val LAST_MOOD_LOG_DATE = stringPreferencesKey("last_mood_log_date")
        val LAST_DAILY_CHECK_IN_DATE = stringPreferencesKey("last_daily_check_in_date")
        val LAST_INTERACTION = stringPreferencesKey("last_interaction")
        val POINT_HISTORY = stringPreferencesKey("point_history")
        val STORY_BUFF_DATE = stringPreferencesKey("story_buff_date")

        /**
         * Each channel gets its own string-set key, for example LUNCH_MEAL becomes
         * "streak_dates_lunch_meal".
         */
        fun datesKey(channel: TamagraviStreakChannel): Preferences.Key<Set<String>> =
            stringSetPreferencesKey("streak_dates_${channel.name.lowercase()}")

        /**
         * Channels whose streaks are combined into mealLogStreak.
         */
        val mealChannels = setOf(
            TamagraviStreakChannel.BREAKFAST_MEAL,
            TamagraviStreakChannel.LUNCH_MEAL,
            TamagraviStreakChannel.DINNER_MEAL,
            TamagraviStreakChannel.SNACK_MEAL,
            TamagraviStreakChannel.DRINK_MEAL
        )

        /**
         * Channels whose streaks are combined into moodLogStreak.
         */
        val moodChannels = setOf(
            TamagraviStreakChannel.MORNING_MOOD,
            TamagraviStreakChannel.EVENING_MOOD
        )
    }
}

/**
 * Applied in serializeTamagraviPointHistory. Because new entries are prepended, the oldest lines
 * are the ones cut off.
 */
private const val POINT_HISTORY_LIMIT = 30

/**
 * A single top-level delegate, so one DataStore instance serves the "tamagravi_state" file within
 * the process.
 */
private val Context.tamagraviDataStore: DataStore<Preferences> by preferencesDataStore(name = "tamagravi_state")

/**
 * Parses the stored text, puts the new entry first and serializes again. A null value counts as
 * empty history, and malformed lines are dropped by the reparse.
 */
fun appendTamagraviPointHistory(
    storedHistory: String?,
    entry: TamagraviPointHistoryEntry
): String = serializeTamagraviPointHistory(
    listOf(entry) + parseTamagraviPointHistory(storedHistory.orEmpty())
)

// One entry per line: occurredAt|pointsDelta|resultingPoints|urlEncodedLabel
fun serializeTamagraviPointHistory(entries: List<TamagraviPointHistoryEntry>): String =
    entries.take(POINT_HISTORY_LIMIT).joinToString(separator = "\n") { entry ->
        listOf(
            entry.occurredAt.toString(),
            entry.pointsDelta.toString(),
            entry.resultingPoints.toString(),
            entry.label.encodeHistoryLabel()
        ).joinToString("|")
    }

/**
 * Splitting with limit 4 keeps everything after the third pipe as the label. Lines with the wrong
 * number of parts, an unparsable instant or a non-integer number are skipped. Empty input gives
 * one empty line, which splits into a single part and yields an empty list.
 */
fun parseTamagraviPointHistory(raw: String): List<TamagraviPointHistoryEntry> =
    raw.lineSequence()
        .mapNotNull { line ->
            val parts = line.split('|', limit = 4)
            if (parts.size != 4) {
                null
            } else {
                // Instant.toString writes ISO-8601, which Instant.parse reads back, so serialized
                // timestamps survive the round trip.
                val occurredAt = runCatching { Instant.parse(parts[0]) }.getOrNull() ?: return@mapNotNull null
                val delta = parts[1].toIntOrNull() ?: return@mapNotNull null
                val resultingPoints = parts[2].toIntOrNull() ?: return@mapNotNull null
                TamagraviPointHistoryEntry(
                    label = parts[3].decodeHistoryLabel(),
                    pointsDelta = delta,
                    resultingPoints = resultingPoints,
                    occurredAt = occurredAt
                )
            }
        }
        .toList()

/**
 * URLEncoder percent-encodes '|' and line breaks and turns spaces into '+', so a label cannot
 * break the line-and-pipe layout.
 */
private fun String.encodeHistoryLabel(): String =
    URLEncoder.encode(this, StandardCharsets.UTF_8.name())

/**
 * A malformed percent sequence makes URLDecoder throw. The raw text is kept as the label instead
 * of dropping the entry.
 */
private fun String.decodeHistoryLabel(): String =
    runCatching {
        URLDecoder.decode(this, StandardCharsets.UTF_8.name())
    }.getOrDefault(this)
