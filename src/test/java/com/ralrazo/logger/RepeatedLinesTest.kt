/*
 * Drives RepeatedLines directly with explicit timestamps, so burst windows are tested without a
 * clock. admit sorts each line into WRITE, FIRST_REPEAT or REPEAT. takeFinished returns count
 * lines for bursts whose window has ended by the given time, and takeAll closes every open burst.
 */
package com.ralrazo.logger

import dev.diagnostics.LogLevel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class RepeatedLinesTest {
    /**
     * The last three LogLine fields are left null, so lines differ only by message.
     */
    private fun line(message: String) = LogLine(LogLevel.WARNING, LogTags.NOTES, message, null, null, null)

    @Test
    fun `a burst closes when its window has run out, and the line then opens a new one`() {
        val repeated = RepeatedLines()
        assertEquals(Admission.WRITE, repeated.admit(line("a"), 1_000))
        assertEquals(Admission.FIRST_REPEAT, repeated.admit(line("a"), 2_000))
        assertEquals(Admission.REPEAT, repeated.admit(line("a"), 3_000))
        // The burst opened at 1_000 is still open at 10_999 and closes at 11_000, so the window
        // runs 10_000 from the first write and not from the repeat at 3_000.
        assertTrue(repeated.takeFinished(10_999).isEmpty())
        assertEquals(listOf("Repeated 2 more times: a"), repeated.takeFinished(11_000).map { it.message })
        assertEquals(Admission.WRITE, repeated.admit(line("a"), 11_000))
        repeated.admit(line("a"), 11_001)
        // A count of one reads "time", not "times".
        assertEquals(listOf("Repeated 1 more time: a"), repeated.takeAll().map { it.message })
    }

    @Test
    fun `with the table full every copy of a new line is written`() {
        val repeated = RepeatedLines(capacity = 1)
        repeated.admit(line("a"), 0)
        // With capacity 1, "a" fills the table, so "b" is never tracked and each copy is written.
        assertEquals(Admission.WRITE, repeated.admit(line("b"), 0))
        assertEquals(Admission.WRITE, repeated.admit(line("b"), 0))
    }
}
