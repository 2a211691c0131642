/*
 * Drives the pet screen by merging the repository's pet state with the user's treat choice, toy
 * choice and last message into one UiState flow, and by turning care taps into repository calls.
 * The selection setters only write their flows. The combine then rebuilds the whole state and
 * checks each choice against this week's lists. interact reads uiState.value, so a new choice
 * counts as the favorite only after combine has run again. The top-level functions build the
 * weekly treat and toy windows, the favorites and the free action from one ISO-week seed.
 */
package com.obtalix.app.feature.tamagravi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.model.TamagraviInteraction
import com.obtalix.app.domain.repository.TamagraviRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.temporal.WeekFields

class TamagraviViewModel(
    private val tamagraviRepository: TamagraviRepository
) : ViewModel() {
    private val selectedTreat = MutableStateFlow(weeklyTreatOptions().first().label)
    private val selectedToy = MutableStateFlow(weeklyToyOptions().first().label)
    private val message = MutableStateFlow("Gravy is here for cozy optional care.")

    /**
     * The weekly lists are computed again from LocalDate.now() on each emission, so a new week
     * shows up only when some input emits. WhileSubscribed(5_000) keeps the upstream alive for 5 s
     * after the last collector leaves.
     */
    val uiState: StateFlow<TamagraviUiState> = combine(
        tamagraviRepository.observeState(),
        selectedTreat,
        selectedToy,
        message
    ) { state, treat, toy, stateMessage ->
        val treatOptions = weeklyTreatOptions()
        val toyOptions = weeklyToyOptions()
        // Fall back to the first option when the selection is not offered this week
        val resolvedTreat = if (treatOptions.any { it.label == treat }) treat else treatOptions.first().label
        val resolvedToy = if (toyOptions.any { it.label == toy }) toy else toyOptions.first().label
        TamagraviUiState(
            tamagravi = state,
            selectedTreat = resolvedTreat,
            selectedToy = resolvedToy,
            message = stateMessage,
            weeklyTreatOptions = treatOptions,
            weeklyToyOptions = toyOptions,
            preferredTreat = weeklyPreferredTreat(),
            preferredToy = weeklyPreferredToy(),
            weeklyFreeCareAction = weeklyFreeCareAction()
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = TamagraviUiState()
    )

    /**
     * Stores the label without checking it. A label outside this week's window is replaced by the
     * first option when combine resolves it.
     */
    fun selectTreat(treat: String) {
        selectedTreat.value = treat
    }

    fun selectToy(toy: String) {
        selectedToy.value = toy
    }

    fun interact(interaction: TamagraviInteraction) {
        viewModelScope.launch {
            // The snapshot is taken before the suspend call, so the message names the treat or toy
            // that was selected at tap time.
            val current = uiState.value
            // Only FEED and TOY can match a favorite. The when has no else branch, so each new
            // interaction constant must be given a branch here.
            val isCorrectFavorite = when (interaction) {
                TamagraviInteraction.FEED -> current.selectedTreatIsPreferred
                TamagraviInteraction.TOY -> current.selectedToyIsPreferred
                TamagraviInteraction.PLAY -> false
                TamagraviInteraction.GROOM -> false
                TamagraviInteraction.PET -> false
                TamagraviInteraction.BATH -> false
                TamagraviInteraction.READ_STORY -> false
            }
            val result = tamagraviRepository.interact(
                interaction,
                isCorrectFavorite,
                current.isWeeklyFree(interaction)
            )
            message.update {
                when (interaction) {
                    // Unless the treat is the favorite, a repository message that differs from the
                    // interaction's own message is shown alone, without the treat text.
                    TamagraviInteraction.FEED -> if (isCorrectFavorite) {
                        "Gravy lit up for ${current.selectedTreatOption.label}. ${result.message}"
                    } else if (result.message != interaction.message) {
                        result.message
                    } else {
                        "Gravy nibbled ${current.selectedTreatOption.label}. ${result.message}"
                    }
                    TamagraviInteraction.TOY -> if (isCorrectFavorite) {
                        "Gravy bounced over to ${current.selectedToyOption.label}. ${result.message}"
                    } else if (result.message != interaction.message) {
                        result.message
                    } else {
                        "Gravy played with ${current.selectedToyOption.label}. ${result.message}"
                    }
                    // PLAY discards the repository message and always shows this fixed text.
                    TamagraviInteraction.PLAY ->
                        "Gravy played without a toy. It still helped, just a little less than toy time."
                    else -> result.message
                }
            }
        }
    }
}

/**
 * These are the full pools the weekly windows are cut from. List order decides which items appear
 * together, so reordering changes what every week offers.
 */
val tamagraviTreatOptions = listOf(
    TamagraviCareOption("Blueberries", "food/fruit_blueberry.png"),
    TamagraviCareOption("Strawberry", "food/fruit_strawberry.png"),
    TamagraviCareOption("Banana", "food/fruit_banana.png"),
    TamagraviCareOption("Onigiri", "food/onigiri_1.png"),
    TamagraviCareOption("Cucumber", "food/vegetable_cucumber.png"),
    TamagraviCareOption("Pumpkin", "food/vegetable_pumpkin.png"),
    TamagraviCareOption("Brioche", "food/pastry_brioche.png"),
    TamagraviCareOption("Canned soup", "food/canned_soup.png"),
    TamagraviCareOption("Apple", "food/fruit_apple.png"),
    TamagraviCareOption("Cherry", "food/fruit_cherry.png"),
    TamagraviCareOption("Croissant", "food/pastry_croissant.png"),
    TamagraviCareOption("Pretzel", "food/pastry_pretzel.png"),
    TamagraviCareOption("Matcha cake", "food/cake_matcha.png"),
    TamagraviCareOption("Taro boba", "food/boba_taro.png"),
    TamagraviCareOption("Watermelon", "food/fruit_watermelon.png"),
    TamagraviCareOption("Tomato", "food/vegetable_tomato.png")
)

val tamagraviToyOptions = listOf(
    TamagraviCareOption("Ribbon 1", "items/ribbon_1.png"),
    TamagraviCareOption("Star brooch", "items/star_brooch.png"),
    TamagraviCareOption("Ribbon 5", "items/ribbon_5.png"),
    TamagraviCareOption("Pill box", "items/pill_box.png"),
    TamagraviCareOption("Tiara 2", "items/tiara_2.png"),
    TamagraviCareOption("Rose brooch", "items/rose_brooch.png"),
    TamagraviCareOption("Ribbon 2", "items/ribbon_2.png"),
    TamagraviCareOption("Ribbon 3", "items/ribbon_3.png"),
    TamagraviCareOption("Ribbon 4", "items/ribbon_4.png"),
    TamagraviCareOption("Tiara 1", "items/tiara_1.png"),
    TamagraviCareOption("Tiara 4", "items/tiara_4.png"),
    TamagraviCareOption("Pill 1", "items/pill_1.png")
)

val tamagraviCareActions = listOf(
    TamagraviInteraction.PET,
    TamagraviInteraction.GROOM,
    TamagraviInteraction.BATH,
    TamagraviInteraction.PLAY,
    TamagraviInteraction.READ_STORY
)

/**
 * READ_STORY is offered as a care action but can never be the weekly free action.
 */
private val tamagraviWeeklyFreeCareActions = listOf(
    TamagraviInteraction.PET,
    TamagraviInteraction.GROOM,
    TamagraviInteraction.BATH,
    TamagraviInteraction.PLAY
)

val tamagraviTreats: List<String>
    get() = weeklyTreatOptions().map { it.label }

val tamagraviToys: List<String>
    get() = weeklyToyOptions().map { it.label }

/**
 * Takes six treats in a row, starting at seed mod 16 and wrapping around. For example, seed 100
 * starts at index 4 and gives Cucumber through Cherry.
 */
fun weeklyTreatOptions(): List<TamagraviCareOption> =
    rotatingWindow(tamagraviTreatOptions, weeklyRotationSeed(), 6)

/**
 * Takes five toys starting at (2 × seed) mod 12. For example, seed 100 gives 200 mod 12 = 8, which
 * yields Ribbon 4, Tiara 1, Tiara 4, Pill 1, then Ribbon 1 after the wrap.
 */
fun weeklyToyOptions(): List<TamagraviCareOption> =
    rotatingWindow(tamagraviToyOptions, weeklyRotationSeed() * 2, 5)

/**
 * The index is taken modulo the window size, so the favorite is always one of the offered treats.
 * For seed 100, 100 mod 6 = 4 picks Apple.
 */
fun weeklyPreferredTreat(): TamagraviCareOption =
    weeklyTreatOptions()[floorMod(weeklyRotationSeed(), weeklyTreatOptions().size)]

/**
 * For seed 100, 101 mod 5 = 1 picks Tiara 1 from that week's window.
 */
fun weeklyPreferredToy(): TamagraviCareOption =
    weeklyToyOptions()[floorMod(weeklyRotationSeed() + 1, weeklyToyOptions().size)]

/**
 * For seed 100, 100 mod 4 = 0 picks PET.
 */
fun weeklyFreeCareAction(): TamagraviInteraction =
    tamagraviWeeklyFreeCareActions[
        floorMod(weeklyRotationSeed(), tamagraviWeeklyFreeCareActions.size)
    ]

/**
 * Returns count items starting at startOffset and wrapping past the end. floorMod keeps negative
 * offsets in range. The count is capped at the list size so no item appears twice, and an empty
 * list gives an empty result.
 */
private fun <T> rotatingWindow(
    items: List<T>,
    startOffset: Int,
    count: Int
): List<T> {
    if (items.isEmpty()) return emptyList()
    val safeCount = count.coerceAtMost(items.size)
    return List(safeCount) { index ->
        items[floorMod(startOffset + index, items.size)]
    }
}

// Seed that stays the same for a whole ISO week and changes each week.
private fun weeklyRotationSeed(date: LocalDate = LocalDate.now()): Int {
    val weekFields = WeekFields.ISO
    // Using the week-based year keeps days near a year boundary with their ISO week. ISO weeks run
    // from 1 to 53, so year × 53 + week gives each week its own seed.
    val isoYear = date.get(weekFields.weekBasedYear())
    val isoWeek = date.get(weekFields.weekOfWeekBasedYear())
    return isoYear * 53 + isoWeek
}

private fun floorMod(value: Int, divisor: Int): Int =
    Math.floorMod(value, divisor)
