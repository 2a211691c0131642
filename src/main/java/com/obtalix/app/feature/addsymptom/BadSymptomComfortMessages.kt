/*
 * Picks a gentle message to show after a symptom is saved with a bad rating. A form counts as bad
 * when its severity is Intense or its rating reaches the threshold. The picker then turns the save
 * time, the sorted symptom types, the rating and the severity ordinal into one number and uses it
 * to index a fixed list of messages. The same inputs always give the same message. The picker does
 * not check the gate itself, so it returns a message for any form it is given.
 */
package com.obtalix.app.feature.addsymptom

import com.obtalix.app.domain.model.Severity
import java.time.Instant

/**
 * Inclusive lower bound on symptomRating. Changing it moves only the gate in
 * shouldShowBadSymptomComfort and has no effect on which message is picked.
 */
private const val BAD_SYMPTOM_RATING_THRESHOLD = 7

/**
 * Entries are chosen by position, so adding, removing or reordering them changes which message a
 * given form and time produce. The list must stay non-empty, because Math.floorMod with a size of
 * zero throws ArithmeticException.
 */
val badSymptomComfortMessages = listOf(
    "I'm sorry this is hitting hard. Gravy is sitting with you and sending a soft virtual hug.",
    "That sounds really uncomfortable. Gravy hopes the next few minutes bring even a tiny bit of relief.",
    "You did a caring thing by logging this. Gravy is wrapping this moment in extra gentleness.",
    "I'm sorry your body is having a rough time. Gravy is here with a warm virtual blanket.",
    "This sounds like a lot to carry right now. Gravy is sending a steady, cozy hug.",
    "You are not alone in this log. Gravy is keeping you company while things settle.",
    "I'm sorry you're not feeling well. Gravy hopes your body can find a calmer rhythm soon.",
    "That flare deserves extra kindness. Gravy is sending a little pocket of comfort your way.",
    "Thank you for tracking this even when it feels hard. Gravy is proud of your care.",
    "This moment sounds tender. Gravy is nearby with a quiet virtual hug and a soft cheer.",
    "I'm sorry this symptom showed up so strongly. Gravy hopes relief finds you soon.",
    "You deserve patience and comfort right now. Gravy is sending both in a tiny bundle.",
    "That sounds exhausting. Gravy is saving this note and sending you a big gentle hug.",
    "Your body is asking for care, and you listened. Gravy is right here with you.",
    "I'm sorry this is such a rough one. Gravy hopes the discomfort starts easing soon.",
    "Logging this was enough for now. Gravy is sending a calm little cloud of comfort.",
    "This sounds like a hard symptom day. Gravy is here with warmth, not pressure.",
    "Gravy is sorry you're hurting. May the next hour feel softer than this one.",
    "That is a lot for one body to handle. Gravy is sending a gentle hug and quiet company.",
    "You took care of future-you by writing this down. Gravy hopes present-you gets comfort soon.",
    "I'm sorry this feels bad right now. Gravy is nearby with a steady virtual squeeze.",
    "This is a good time for extra softness. Gravy is sending warmth and patient company.",
    "That symptom sounds really draining. Gravy hopes you can rest in whatever way helps.",
    "Gravy logged it with you. Now Gravy is sending comfort while your body works through it.",
    "I'm sorry this one is intense. Gravy hopes your body finds a gentler place soon.",
    "You do not have to be tough with Gravy. This sounds hard, and comfort belongs here.",
    "That sounds miserable. Gravy is sending a cozy little hug and hoping relief comes quickly.",
    "Your note is saved, and so is a little extra care from Gravy.",
    "I'm sorry your stomach is being loud today. Gravy is sending quiet, steady support.",
    "This rough patch deserves kindness. Gravy is here with a soft virtual hug.",
    "You did enough by noticing and logging this. Gravy hopes the rest of the day is gentler.",
    "That sounds painful and frustrating. Gravy is sending patient comfort without any judgment.",
    "Gravy is sorry this is happening. May things ease one small step at a time.",
    "You are doing your best through a hard body moment. Gravy is sending warmth.",
    "This sounds like a symptom that needs extra care. Gravy is here with a gentle hug.",
    "I'm sorry you're feeling so rough. Gravy hopes comfort reaches you soon.",
    "Your log is safe here. Gravy is sending a tiny lantern of comfort for this moment.",
    "That is a hard one. Gravy is staying close and hoping your body settles soon.",
    "You deserve a soft pause after logging this. Gravy is sending a virtual hug.",
    "I'm sorry this is flaring. Gravy hopes the discomfort loosens its grip soon.",
    "This sounds heavy. Gravy is holding space for you with a warm little note.",
    "You cared for yourself by writing this down. Gravy is sending extra tenderness.",
    "Gravy wishes this felt easier. Here is a gentle virtual hug for the rough part.",
    "I'm sorry this symptom is taking up so much room. Gravy hopes calm returns soon.",
    "That sounds deeply uncomfortable. Gravy is sending a soft hug and steady company.",
    "Your body may be having a hard moment, but you are not doing anything wrong.",
    "This log matters, and your comfort matters too. Gravy is sending both care and calm.",
    "I'm sorry this is such a strong reaction. Gravy hopes the next stretch feels kinder.",
    "That sounds really hard. Gravy is sending a quiet hug and a reminder to be gentle with yourself.",
    "You are allowed to need comfort right now. Gravy is here with plenty of it.",
    "Gravy saved the details and is sending a hopeful little hug for relief.",
    "I'm sorry your body feels unsettled. Gravy hopes it can calm down soon.",
    "This is a rough note to have to make. Gravy is sending softness for the rest of your day.",
    "You showed up for yourself by logging this. Gravy is sending a warm virtual squeeze.",
    "That symptom sounds intense. Gravy hopes your body gets a break soon.",
    "Gravy is sorry this hurts. Here is a gentle hug for right now.",
    "This moment may be uncomfortable, but you handled the log with care.",
    "I'm sorry this is happening today. Gravy is sending a calm little bundle of support.",
    "That sounds like a tough wave. Gravy hopes it passes as gently as possible.",
    "You deserve kindness while this settles. Gravy is sending a big soft hug.",
    "Gravy is here for the hard logs too. I'm sorry this one feels so bad.",
    "I'm sorry your body is making today harder. Gravy hopes relief comes in small, steady steps.",
    "This sounds uncomfortable and unfair. Gravy is sending comfort without asking you to push.",
    "Your note is logged, and Gravy is rooting for a calmer next chapter.",
    "That is a strong symptom to sit with. Gravy is sending quiet support and a virtual hug.",
    "I'm sorry things feel rough. Gravy hopes a softer moment is close by.",
    "You are worthy of care on the hard days too. Gravy is sending extra warmth.",
    "This is exactly the kind of moment Gravy wants to be gentle about.",
    "I'm sorry this reaction feels bad. Gravy is sending comfort and hoping it eases soon.",
    "You logged something hard, and that counts. Gravy is sending a proud, gentle hug.",
    "That sounds like a lot. Gravy is sending calm company until things feel more manageable.",
    "Gravy is sorry this symptom showed up so strongly. May your body get some peace soon.",
    "This rough moment is saved with care. Gravy is sending a soft virtual blanket.",
    "I'm sorry you're dealing with this. Gravy hopes the next little while is kinder.",
    "You do not have to make this moment pretty. Gravy is here with comfort as-is."
)

/**
 * Either condition is enough on its own. A rating of 3 with Intense severity shows comfort, and so
 * does a rating of 7 with any severity. A rating of 6 with any other severity does not.
 */
fun shouldShowBadSymptomComfort(form: AddSymptomForm): Boolean {
    return form.severity == Severity.Intense || form.symptomRating >= BAD_SYMPTOM_RATING_THRESHOLD
}

/**
 * Only the epoch second of savedAt is used, so calls within the same second pick the same message
 * for the same form. The default reads the clock, and passing a fixed Instant makes the result
 * repeatable.
 */
fun badSymptomComfortMessageFor(form: AddSymptomForm, savedAt: Instant = Instant.now()): String {
    // Sorting makes the salt independent of the order in which the types were selected, which
    // requires the elements to be comparable. Joining turns the list into one string whose
    // String.hashCode is stable from run to run. The hash may be negative and keeps its sign when
    // widened to Long.
    val symptomSalt = form.symptomTypes.sorted().joinToString("|").hashCode().toLong()
    // Every term is added, so raising the rating by one moves the pick to the next message in the
    // list, all else equal. The epoch second plus an Int-range hash plus small values fits in a
    // Long without overflow.
    val seed = savedAt.epochSecond + symptomSalt + form.symptomRating + form.severity.ordinal
    // Math.floorMod keeps the index between 0 and size minus 1 even when a negative hash makes the
    // seed negative. With the 75 messages listed, a seed of -3 gives index 72, whereas -3 % 75
    // would give -3 and fail the lookup. A seed of 152 gives index 2, the third message.
    return badSymptomComfortMessages[Math.floorMod(seed, badSymptomComfortMessages.size.toLong()).toInt()]
}
