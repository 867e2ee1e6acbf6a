package com.ralrazo.logger

import dev.diagnostics.LogLevel

/**
 * One logging call rendered into what it would say, with any failure carried as text
 * in [failure].
 */
internal data class LogLine(
    val level: LogLevel,
    val tag: LogTags,
    val message: String,
    val filterTag: String?,
    val eventId: String?,
    val failure: String?,
)
