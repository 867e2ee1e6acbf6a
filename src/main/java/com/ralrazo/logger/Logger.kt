package com.ralrazo.logger

import dev.diagnostics.Diagnostics
import dev.diagnostics.LogLevel

object Logger {
    // Shared by every thread that logs, so each call into it holds its lock.
    private val repeatedLines = RepeatedLines()

    /**
     * @param throwable optional cause, handed on with the line. Omit for ordinary warnings.
     * @param eventId optional run id shared across related log lines; orthogonal to [filterTag].
     */
    fun warning(
        tag: LogTags,
        message: String,
        filterTag: String? = null,
        throwable: Throwable? = null,
        data: Any? = null,
        eventId: String? = null,
    ) {
        log(LogLevel.WARNING, tag, message, filterTag, throwable, data, eventId)
    }

    /** See [warning]. */
    fun error(
        tag: LogTags,
        message: String,
        filterTag: String? = null,
        throwable: Throwable? = null,
        data: Any? = null,
        eventId: String? = null,
    ) {
        log(LogLevel.ERROR, tag, message, filterTag, throwable, data, eventId)
    }

    /**
     * Emitted only while [LoggerConfiguration.developerMode] returns true. Use for
     * high-frequency trace/verbose lines.
     */
    fun debug(
        tag: LogTags,
        message: String,
        filterTag: String? = null,
        throwable: Throwable? = null,
        data: Any? = null,
        eventId: String? = null,
    ) {
        // The gate is read on every call, so changing developerMode at runtime takes effect at
        // once. It applies even when Diagnostics is installed.
        if (!LoggerConfiguration.developerMode()) return
        log(LogLevel.DEBUG, tag, message, filterTag, throwable, data, eventId)
    }

    /** Writes the closing line of every burst still held back; a host calls it before it exits. */
    fun flush() {
        synchronized(repeatedLines) { repeatedLines.takeAll().forEach(::write) }
    }

    /**
     * Routes to [Diagnostics] when the host has installed it. Otherwise folds repeats of one line
     * within a window ([RepeatedLines]), formats each line written and each burst's closing line,
     * and hands it to [LoggerConfiguration.lineSink], or prints it when no sink is set.
     */
    private fun log(
        level: LogLevel,
        tag: LogTags,
        message: String,
        filterTag: String?,
        throwable: Throwable?,
        data: Any?,
        eventId: String?,
    ) {
        // Once Diagnostics is installed, format and lineSink are bypassed and the line goes only
        // to Diagnostics, with eventId handed on as its subject.
        if (Diagnostics.isInstalled()) {
            // Build the payload thunk once, only when data is present — null for a
            // data-less line so diagnostics skips the stringify entirely.
            val payload: (() -> Any?)? = if (data != null) ({ data }) else null
            when (level) {
                LogLevel.DEBUG -> Diagnostics.debug(tag, filterTag = filterTag, throwable = throwable, data = payload, subject = eventId) { message }
                LogLevel.WARNING -> Diagnostics.warning(tag, filterTag = filterTag, throwable = throwable, data = payload, subject = eventId) { message }
                LogLevel.ERROR -> Diagnostics.error(tag, filterTag = filterTag, throwable = throwable, data = payload, subject = eventId) { message }
            }
            return
        }
        val now = System.currentTimeMillis()
        synchronized(repeatedLines) {
            repeatedLines.takeFinished(now).forEach(::write)
            val line = LogLine(level, tag, message, filterTag, eventId, throwable?.causeChain())
            // A throwable adds its full stack trace, so one line can span many rows.
            if (repeatedLines.admit(line, now) == Admission.WRITE) {
                write(format(level, tag, message, filterTag, throwable, data))
            }
        }
    }

    private fun write(repeated: RepeatedLine) {
        val line = repeated.line
        write(format(line.level, line.tag, repeated.message, line.filterTag, null, line.failure))
    }

    private fun write(line: String) {
        val sink = LoggerConfiguration.lineSink
        // A set sink replaces println rather than adding to it, so nothing then reaches standard
        // output.
        if (sink != null) sink(line) else println(line)
    }
}
