/*
 * Checks the Room type converters by round-tripping lists through their stored text and by reading
 * unknown enum names back.
 */
package com.obtalix.app.data.local

import com.obtalix.app.domain.model.IngredientFlag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ConvertersTest {
    private val converters = Converters()

    @Test
    fun listsSplitOnDoublePipesAndBlankTextReadsAsEmpty() {
        // An item that holds the separator itself, "a||b", comes back as two items, so a stored
        // list cannot keep a double pipe inside one entry.
        assertEquals(listOf("a", "b", "c"), converters.toStringList(converters.fromStringList(listOf("a||b", "c"))))
        assertEquals(emptyList<String>(), converters.toStringList(converters.fromStringList(listOf(" "))))
        assertEquals(setOf(IngredientFlag.DAIRY), converters.toIngredientFlags("DAIRY||RETIRED_FLAG"))
    }

    @Test
    fun journalEnumsRejectUnknownNamesWhileCatalogEnumsReadThemAsNull() {
        assertThrows(IllegalArgumentException::class.java) { converters.toMealType("Brunch") }
        assertNull(converters.toFoodGroup("CANDY"))
        assertNull(converters.toDigestiveCondition(null))
    }
}
