/*
 * Checks that a level rebuilt from a name and value map equals its constant, that the default is
 * INFO, and that an unknown name fails.
 */
package logging

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LevelTest {
    @Test
    fun aLevelReadFromAMapEqualsItsConstant() {
        assertEquals(Level.WARNING, Level.fromMap(mapOf("name" to "WARNING", "value" to 900)))
        assertEquals(Level.INFO, Level.default)
        assertTrue(runCatching { Level.fromMap(mapOf("name" to "X", "value" to 900L)) }.isFailure)
    }
}
