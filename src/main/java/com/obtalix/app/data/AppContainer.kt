/*
 * Builds and holds the data layer from one Context: a Room database with its migration chain,
 * repositories over its DAOs, a preferences store, WorkManager-backed schedulers, a notification
 * sender, export repositories and two use cases. Properties initialize top to bottom when the
 * container is constructed, so each may use only those declared above it. The database and
 * preferences repository are shared by every consumer built here.
 */
package com.obtalix.app.data

import android.content.Context
import androidx.room.Room
import com.obtalix.app.data.appointment.AppointmentReminderScheduler
import com.obtalix.app.data.appointment.WorkManagerAppointmentReminderScheduler
import com.obtalix.app.data.checkin.CheckInScheduler
import com.obtalix.app.data.checkin.WorkManagerCheckInScheduler
import com.obtalix.app.data.export.AndroidCalendarExportRepository
import com.obtalix.app.data.export.AndroidReportExportRepository
import com.obtalix.app.data.export.CalendarExportRepository
import com.obtalix.app.data.export.CsvExportWriter
import com.obtalix.app.data.export.ExportRepository
import com.obtalix.app.data.export.ReportExportRepository
import com.obtalix.app.data.export.ZipExportRepository
import com.obtalix.app.data.local.ObtaLixDatabase
import com.obtalix.app.data.local.MIGRATION_1_2
import com.obtalix.app.data.local.MIGRATION_2_3
import com.obtalix.app.data.local.MIGRATION_3_4
import com.obtalix.app.data.local.MIGRATION_4_5
import com.obtalix.app.data.local.MIGRATION_5_6
import com.obtalix.app.data.local.MIGRATION_6_7
import com.obtalix.app.data.local.MIGRATION_7_8
import com.obtalix.app.data.local.MIGRATION_8_9
import com.obtalix.app.data.local.MIGRATION_9_10
import com.obtalix.app.data.local.MIGRATION_10_11
import com.obtalix.app.data.notification.AndroidEntryNotificationSender
import com.obtalix.app.data.notification.EntryNotificationSender
import com.obtalix.app.data.preferences.UserPreferencesRepositoryImpl
import com.obtalix.app.data.reminder.ReminderScheduler
import com.obtalix.app.data.reminder.WorkManagerReminderScheduler
import com.obtalix.app.data.repository.OfflineAppointmentRepository
import com.obtalix.app.data.repository.OfflineCareTeamRepository
import com.obtalix.app.data.repository.OfflineCheckInRepository
import com.obtalix.app.data.repository.OfflineFoodCatalogRepository
import com.obtalix.app.data.repository.OfflineMealRepository
import com.obtalix.app.data.repository.OfflineRecipeRepository
import com.obtalix.app.data.repository.OfflineSymptomRepository
import com.obtalix.app.data.repository.OfflineWellnessRepository
import com.obtalix.app.data.tamagravi.TamagraviRepositoryImpl
import com.obtalix.app.domain.repository.AppointmentRepository
import com.obtalix.app.domain.repository.CareTeamRepository
import com.obtalix.app.domain.repository.CheckInRepository
import com.obtalix.app.domain.repository.FoodCatalogRepository
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.PreferencesRepository
import com.obtalix.app.domain.repository.RecipeRepository
import com.obtalix.app.domain.repository.SymptomRepository
import com.obtalix.app.domain.repository.TamagraviRepository
import com.obtalix.app.domain.repository.WellnessRepository
import com.obtalix.app.domain.usecase.CompleteMealCheckInUseCase
import com.obtalix.app.domain.usecase.ObserveTrendInsightsUseCase

class AppContainer(context: Context) {
    /**
     * Uses the application context so nothing built here keeps a passed-in Activity alive; every
     * component below receives this, not the constructor argument.
     */
    private val appContext = context.applicationContext
    /**
     * Room applies the registered migrations in sequence from the file's installed version upward,
     * e.g. a version 3 file runs 3→4, then 4→5 and onward; if a needed step is missing from this
     * list, opening fails instead of migrating. build() does not open the file; that happens on
     * first DAO use.
     */
    private val database: ObtaLixDatabase = Room.databaseBuilder(
        appContext,
        ObtaLixDatabase::class.java,
        "food_journal.db"
    ).addMigrations(
        MIGRATION_1_2,
        MIGRATION_2_3,
        MIGRATION_3_4,
        MIGRATION_4_5,
        MIGRATION_5_6,
        MIGRATION_6_7,
        MIGRATION_7_8,
        MIGRATION_8_9,
        MIGRATION_9_10,
        MIGRATION_10_11
    ).build()

    /**
     * These four repositories each wrap one DAO from the shared database and take nothing else, so
     * their order among themselves does not matter.
     */
    val foodCatalogRepository: FoodCatalogRepository = OfflineFoodCatalogRepository(
        foodCatalogDao = database.foodCatalogDao()
    )
    val checkInRepository: CheckInRepository = OfflineCheckInRepository(
        checkInDao = database.checkInDao()
    )
    val appointmentRepository: AppointmentRepository = OfflineAppointmentRepository(
        appointmentDao = database.appointmentDao()
    )
    val careTeamRepository: CareTeamRepository = OfflineCareTeamRepository(
        careTeamDao = database.careTeamDao()
    )

    /**
     * Must stay above the meal, symptom, wellness and export repositories, which take it as a
     * constructor argument, because property initializers run in declaration order.
     */
    val preferencesRepository: PreferencesRepository = UserPreferencesRepositoryImpl(
        context = appContext
    )

    /**
     * Meal, symptom and wellness repositories each pair their DAO with the shared preferences
     * repository.
     */
    val mealRepository: MealRepository = OfflineMealRepository(
        mealDao = database.mealDao(),
        preferencesRepository = preferencesRepository
    )

    val recipeRepository: RecipeRepository = OfflineRecipeRepository(
        recipeDao = database.recipeDao()
    )

    val symptomRepository: SymptomRepository = OfflineSymptomRepository(
        symptomDao = database.symptomDao(),
        preferencesRepository = preferencesRepository
    )

    val wellnessRepository: WellnessRepository = OfflineWellnessRepository(
        wellnessDao = database.wellnessDao(),
        preferencesRepository = preferencesRepository
    )

    val tamagraviRepository: TamagraviRepository = TamagraviRepositoryImpl(
        context = appContext
    )

    /**
     * The schedulers and notification sender take only the application context, so they do not
     * depend on the database or on their order.
     */
    val reminderScheduler: ReminderScheduler = WorkManagerReminderScheduler(
        context = appContext
    )

    val appointmentReminderScheduler: AppointmentReminderScheduler =
        WorkManagerAppointmentReminderScheduler(
            context = appContext
        )

    val checkInScheduler: CheckInScheduler = WorkManagerCheckInScheduler(
        context = appContext
    )

    val entryNotificationSender: EntryNotificationSender = AndroidEntryNotificationSender(
        context = appContext
    )

    /**
     * Takes eight repositories declared above plus its own new CsvExportWriter, so it must stay
     * after all of them; it is the only consumer here of careTeamRepository and recipeRepository.
     */
    val exportRepository: ExportRepository = ZipExportRepository(
        context = appContext,
        mealRepository = mealRepository,
        symptomRepository = symptomRepository,
        checkInRepository = checkInRepository,
        wellnessRepository = wellnessRepository,
        appointmentRepository = appointmentRepository,
        careTeamRepository = careTeamRepository,
        recipeRepository = recipeRepository,
        preferencesRepository = preferencesRepository,
        csvExportWriter = CsvExportWriter()
    )

    /**
     * Reads the same four repositories as the report export below: meals, symptoms, wellness and
     * appointments.
     */
    val calendarExportRepository: CalendarExportRepository = AndroidCalendarExportRepository(
        context = appContext,
        mealRepository = mealRepository,
        symptomRepository = symptomRepository,
        wellnessRepository = wellnessRepository,
        appointmentRepository = appointmentRepository
    )

    val reportExportRepository: ReportExportRepository = AndroidReportExportRepository(
        context = appContext,
        mealRepository = mealRepository,
        symptomRepository = symptomRepository,
        wellnessRepository = wellnessRepository,
        appointmentRepository = appointmentRepository
    )

    /**
     * Each use case is built once per container from repositories above; this one reads meal,
     * symptom and wellness data.
     */
    val observeTrendInsightsUseCase: ObserveTrendInsightsUseCase =
        ObserveTrendInsightsUseCase(
        mealRepository = mealRepository,
        symptomRepository = symptomRepository,
        wellnessRepository = wellnessRepository
    )

    /**
     * Needs the check-in and symptom repositories, both declared above.
     */
    val completeMealCheckInUseCase: CompleteMealCheckInUseCase =
        CompleteMealCheckInUseCase(
            checkInRepository = checkInRepository,
            symptomRepository = symptomRepository
        )
}
