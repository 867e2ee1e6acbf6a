package com.ralrazo.logger

import dev.diagnostics.LogLevel

/**
 * Formats one line as `LEVEL [tag(/filterTag)] message [\ndata] [\ntrace]`.
 * Missing data or throwable contribute the empty string, so no trailing "null".
 */
internal fun format(
    level: LogLevel,
    tag: LogTags,
    message: String,
    filterTag: String?,
    throwable: Throwable?,
    data: Any?,
): String {
    val bucket = if (filterTag == null) tag.tag else "${tag.tag}/$filterTag"
    val datum = if (data != null) "\n$data" else ""
    val trace = if (throwable != null) "\n${throwable.stackTraceToString()}" else ""
    // Yields e.g. `ERROR [RelayHttp/retry] timed out`, then data via its toString and the trace,
    // each on new lines.
    return "${level.name} [$bucket] $message$datum$trace"
}
