/*
 * Exercises Logger through LoggerConfiguration. A line goes to lineSink when one is set, to
 * standard output when none is, and to Diagnostics once that is installed. Logger and its
 * configuration are shared objects, so setUp points the sink at this test's list and flushes
 * bursts left open by earlier tests. tearDown restores the sink, developer mode and Diagnostics.
 * The assertions pin the exact line format, repeat suppression and the record that Diagnostics
 * receives.
 */
package com.ralrazo.logger

import dev.diagnostics.Diagnostics
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class LoggerTest {
    /**
     * JUnit creates a new test instance for each test, so every test starts with its own empty
     * list.
     */
    private val lines = mutableListOf<String>()

    @BeforeTest
    fun setUp() {
        LoggerConfiguration.lineSink = { lines += it }
        // Logger is shared: close the bursts that other tests left open.
        Logger.flush()
        // The flush above can write count lines from earlier tests into this sink, so those are
        // cleared before the test runs.
        lines.clear()
    }

    @AfterTest
    fun tearDown() {
        LoggerConfiguration.lineSink = null
        LoggerConfiguration.developerMode = { false }
        Diagnostics.uninstall()
    }

    @Test
    fun `warning and error write one formatted line to the sink, data on the next row`() {
        Logger.warning(LogTags.RELAY_HTTP, "timed out", filterTag = "retry")
        Logger.error(LogTags.BACKUP, "failed", data = listOf(1, 2))
        // Lines read "LEVEL [Tag/filterTag] message"; data follows on a new row as its toString.
        assertEquals(listOf("WARNING [RelayHttp/retry] timed out", "ERROR [Backup] failed\n[1, 2]"), lines)
    }

    @Test
    fun `a throwable adds its stack trace`() {
        Logger.error(LogTags.BACKUP, "failed", throwable = IllegalStateException("disk full"))
        val rows = lines.single().lines()
        assertEquals(listOf("ERROR [Backup] failed", "java.lang.IllegalStateException: disk full"), rows.take(2))
        // Rows after the exception line are stack frames, each beginning with "at".
        assertTrue(rows[2].trim().startsWith("at "))
    }

    @Test
    fun `without a sink the line reaches standard output`() {
        LoggerConfiguration.lineSink = null
        val out = ByteArrayOutputStream()
        val standardOutput = System.out
        // Output is captured through an autoflushing stream, and the finally block restores
        // System.out so that later tests still print.
        System.setOut(PrintStream(out, true))
        try {
            Logger.warning(LogTags.NOTES, "note lost")
        } finally {
            System.setOut(standardOutput)
        }
        assertEquals("WARNING [Notes] note lost", out.toString().trim())
    }

    @Test
    fun `debug is written only while developerMode returns true, read on each call`() {
        var on = false
        LoggerConfiguration.developerMode = { on }
        Logger.debug(LogTags.DSL, "hidden")
        on = true
        Logger.debug(LogTags.DSL, "shown")
        // Only "shown" appears because the function is evaluated on every debug call, not read
        // once.
        assertEquals(listOf("DEBUG [DSL] shown"), lines)
    }

    @Test
    fun `repeats of one line are written once, and flush writes their count`() {
        repeat(3) { Logger.warning(LogTags.RELAY_HTTP, "timed out", filterTag = "retry") }
        Logger.warning(LogTags.RELAY_HTTP, "timed out", eventId = "run-7")
        Logger.error(LogTags.BACKUP, "failed", throwable = IllegalStateException("disk full"))
        Logger.error(LogTags.BACKUP, "failed", throwable = IllegalStateException("disk gone"))
        // The eventId line has no filterTag, so it differs from the retry burst and is written.
        // The second error, with another throwable, is written too, which makes four lines in
        // total.
        assertEquals(listOf("WARNING [RelayHttp/retry] timed out", "WARNING [RelayHttp] timed out"), lines.take(2))
        assertEquals(4, lines.size)
        lines.clear()
        Logger.flush()
        // Only the retry burst has repeats; its count line keeps the original level and bucket.
        assertEquals(listOf("WARNING [RelayHttp/retry] Repeated 2 more times: timed out"), lines)
    }

    @Test
    fun `an installed Diagnostics takes the line instead of the sink, eventId as its subject`() {
        val records = mutableListOf<String>()
        Diagnostics.install { records += it }
        // The filterTag is joined to the tag with "/", and eventId reaches Diagnostics as
        // "subject=run-7".
        Logger.warning(LogTags.RELAY_HTTP, "timed out", filterTag = "retry", eventId = "run-7")
        Logger.error(LogTags.BACKUP, "failed", data = 42)
        // A line without data hands no thunk, which would show as "data=null".
        assertEquals(listOf("WARNING RelayHttp/retry | subject=run-7 | timed out", "ERROR Backup | failed | data=42"), records)
        // While Diagnostics is installed, nothing reaches the sink.
        assertTrue(lines.isEmpty())
    }
}
