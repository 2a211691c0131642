/*
 * Supplies the home screen's greeting: a fixed list of templates holding a {name} token, a random
 * pick from that list, and a formatter that swaps in the user's name. Picking and formatting are
 * separate steps, so a caller can choose a template once and format it again whenever the name
 * changes. randomDailyGravyGreeting does both steps in one call.
 */
package com.obtalix.app.feature.home

import kotlin.random.Random

/**
 * Placeholder that formatDailyGravyGreeting replaces; a template must spell it exactly, braces
 * included, or no name is inserted.
 */
private const val DisplayNameToken = "{name}"
/**
 * Fallback used when no name is passed or the passed name is blank after trimming.
 */
private const val DefaultDisplayName = "Friend"

val dailyGravyGreetings: List<String> = listOf(
    "Hi, {name}!",
    "Hello, {name}!",
    "Hey, {name}!",
    "Hi there, {name}!",
    "Hello there, {name}!",
    "Welcome back, {name}!",
    "Gravy is glad you are here, {name}.",
    "Gravy saved a gentle spot for you, {name}.",
    "Ready when you are, {name}.",
    "It is nice to see you, {name}.",
    "Gravy is here with you, {name}.",
    "A cozy hello for you, {name}.",
    "Gravy has your journal ready, {name}.",
    "Hi, {name}. Let us keep this easy.",
    "Hello, {name}. Tiny notes count.",
    "Hey, {name}. Gravy is listening.",
    "Gravy brought a soft hello, {name}.",
    "Here with you, {name}.",
    "A kind check-in is waiting, {name}.",
    "Gravy is keeping this calm for you, {name}.",
    "Hi, {name}. Small steps are welcome here.",
    "Hello, {name}. Your notes can stay simple.",
    "Gravy is ready for whatever you want to log, {name}.",
    "Welcome in, {name}.",
    "Gravy saved this quiet moment for you, {name}.",
    "Hi, {name}. Let us notice gently.",
    "Hello, {name}. No pressure here.",
    "Gravy is nearby, {name}.",
    "Hey, {name}. Your journal is ready.",
    "A friendly hello from Gravy, {name}.",
    "Hi, {name}. We can keep this light.",
    "Hello, {name}. One small note is enough.",
    "Gravy is happy to help, {name}.",
    "Welcome back to your cozy journal, {name}.",
    "Hi, {name}. Let us make this useful and kind.",
    "Hello, {name}. Gravy has the soft clipboard ready.",
    "Hey, {name}. Everything can be logged at your pace.",
    "Gravy kept your place, {name}.",
    "A gentle hello, {name}.",
    "Hi, {name}. Your body notes are safe here.",
    "Hello, {name}. Gravy is on your team.",
    "Ready for a tiny check-in, {name}?",
    "Gravy is waving hello, {name}.",
    "Hi, {name}. This can be quick.",
    "Hello, {name}. Let us keep the clues tidy.",
    "Gravy brought patience for you, {name}.",
    "Hey, {name}. Your notes do not have to be perfect.",
    "Hi, {name}. A little context can help later.",
    "Hello, {name}. Gravy is keeping things gentle.",
    "Welcome back, {name}. Your journal can meet you where you are.",
)

/**
 * Draws an index in 0 until size, so every template is equally likely; passing a seeded Random
 * gives a repeatable pick.
 */
fun randomDailyGravyGreetingTemplate(random: Random = Random.Default): String {
    return dailyGravyGreetings[random.nextInt(dailyGravyGreetings.size)]
}

fun randomDailyGravyGreeting(
    displayName: String = DefaultDisplayName,
    random: Random = Random.Default,
): String {
    val template = randomDailyGravyGreetingTemplate(random)
    return formatDailyGravyGreeting(template, displayName)
}

/**
 * Replaces every occurrence of the token; a template without it comes back unchanged.
 */
fun formatDailyGravyGreeting(template: String, displayName: String): String {
    // A whitespace-only name falls back to the default, so "   " becomes Friend and no greeting
    // ends up as "Hi, !".
    val cleanName = displayName.trim().ifBlank { DefaultDisplayName }
    return template.replace(DisplayNameToken, cleanName)
}
