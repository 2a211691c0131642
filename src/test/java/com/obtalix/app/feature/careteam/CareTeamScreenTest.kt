/*
 * Drives the care team screen under Robolectric: adding, editing and deleting a member, attaching
 * documents, and sharing the team as text. printableCareTeam is also checked on its own, so its
 * exact layout of blank lines and skipped fields is pinned.
 */
package com.obtalix.app.feature.careteam

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.obtalix.app.appComposeRule
import com.obtalix.app.appContainer
import com.obtalix.app.click
import com.obtalix.app.domain.model.CareTeamMember
import com.obtalix.app.startApp
import com.obtalix.app.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CareTeamScreenTest {
    @get:Rule
    val compose = appComposeRule()

    /**
     * A snapshot of the first emission from the stored care team flow.
     */
    private fun members() = runBlocking { appContainer.careTeamRepository.observeCareTeam().first() }

    /**
     * Seeds members before the UI starts, then opens Care team from the Me tab. The scenario is
     * returned so tests can answer pickers.
     */
    private fun openCareTeam(seed: List<CareTeamMember> = emptyList()) = startApp {
        seed.forEach { careTeamRepository.addCareTeamMember(it) }
    }.also {
        compose.waitForText("Hi Ann", substring = true)
        compose.onNodeWithText("Me").performClick()
        compose.onNodeWithText("Care team").performClick()
        compose.waitForText("Add person")
    }

    @Test
    fun memberIsAddedWithDocumentsEditedAndDeleted() {
        val scenario = openCareTeam()
        compose.click("Add person")
        // Saving with no name shows a prompt and stores nothing.
        compose.click("Save")
        compose.waitForText("Add a name for this care team person.")
        assertEquals(emptyList<CareTeamMember>(), members())

        // The name is stored trimmed, as "Dr. Lee".
        compose.onNodeWithText("Name").performTextInput("  Dr. Lee ")
        compose.onNodeWithText("Specialty").performTextInput("GI")
        val document = Uri.parse("content://docs/labs.pdf")
        // The same document is attached twice but stored once.
        repeat(2) {
            compose.click("Attach documents")
            scenario.onActivity { activity ->
                val picker = shadowOf(activity).nextStartedActivityForResult.intent
                assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
                shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(document))
            }
        }
        compose.waitForText(document.toString())
        compose.click("Save")
        compose.waitForText("Care team saved locally.")
        val added = members().single()
        assertEquals(listOf("Dr. Lee", "GI", listOf(document.toString())), listOf(added.name, added.specialty, added.documentUris))
        // Read access to the document is persisted once for its Uri.
        assertEquals(listOf(document), ApplicationProvider.getApplicationContext<Context>()
            .contentResolver.persistedUriPermissions.map { it.uri })

        compose.onNodeWithText("Dr. Lee").performClick()
        compose.waitForText("Editing Dr. Lee.")
        compose.onNodeWithText("Specialty").performTextReplacement("Gastroenterology")
        compose.click("Save")
        compose.waitForText("Care team saved locally.")
        // Editing changes only the specialty.
        assertEquals(added.copy(specialty = "Gastroenterology"), members().single())

        // A long press asks whether to edit or remove before deleting.
        compose.onNodeWithText("Dr. Lee").performTouchInput { longClick() }
        compose.onNodeWithText("Would you like to edit this care team profile or remove it?").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.waitForText("Dr. Lee removed.")
        assertEquals(emptyList<CareTeamMember>(), members())
    }

    @Test
    fun sharePrintSendsThePrintableTeam() {
        openCareTeam(listOf(CareTeamMember(name = "Dr. Lee", phoneNumber = "555-0100")))
        compose.waitForText("Dr. Lee")
        compose.click("Share / print")
        // The share button starts a chooser, which wraps the actual send intent in EXTRA_INTENT.
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", shared.type)
        // The shared text is exactly the printable form of the stored members.
        assertEquals(printableCareTeam(members()), shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun printableTeamSkipsBlankFieldsAndNamesAnEmptyTeam() {
        // An empty team gets the header, a blank line and a "no doctors" line.
        assertEquals("Tater care team\n\nNo doctors or caregivers saved yet.\n", printableCareTeam(emptyList()))
        // Blank fields are left out, documents are joined with "; ", and each member ends with a
        // blank line.
        assertEquals(
            "Tater care team\n\nDr. Lee\nPhone: 555-0100\nDocuments: a; b\n\nAmy\n\n",
            printableCareTeam(listOf(CareTeamMember(name = "Dr. Lee", phoneNumber = "555-0100", documentUris = listOf("a", "b")), CareTeamMember(name = "Amy")))
        )
    }
}
