// Stand-in for the host's diagnostics library (dev.diagnostics), which no registry serves. It holds
// only the members that com.ralrazo.logger calls, plus install/uninstall for the host's part.
package dev.diagnostics

enum class LogLevel { DEBUG, WARNING, ERROR }

interface LogTag {
    val tag: String
}

/** Renders each call into one record and hands it to the writer the host installed. */
object Diagnostics {
    @Volatile
    private var writer: ((String) -> Unit)? = null

    fun install(writer: (String) -> Unit) {
        this.writer = writer
    }

    fun uninstall() {
        writer = null
    }

    fun isInstalled(): Boolean = writer != null

    fun debug(
        tag: LogTag,
        filterTag: String? = null,
        throwable: Throwable? = null,
        data: (() -> Any?)? = null,
        subject: String? = null,
        message: () -> String,
    ) = record(LogLevel.DEBUG, tag, filterTag, throwable, data, subject, message)

    fun warning(
        tag: LogTag,
        filterTag: String? = null,
        throwable: Throwable? = null,
        data: (() -> Any?)? = null,
        subject: String? = null,
        message: () -> String,
    ) = record(LogLevel.WARNING, tag, filterTag, throwable, data, subject, message)

    fun error(
        tag: LogTag,
        filterTag: String? = null,
        throwable: Throwable? = null,
        data: (() -> Any?)? = null,
        subject: String? = null,
        message: () -> String,
    ) = record(LogLevel.ERROR, tag, filterTag, throwable, data, subject, message)

    private fun record(
        level: LogLevel,
        tag: LogTag,
        filterTag: String?,
        throwable: Throwable?,
        data: (() -> Any?)?,
        subject: String?,
        message: () -> String,
    ) {
        val out = writer ?: return
        val bucket = if (filterTag == null) tag.tag else "${tag.tag}/$filterTag"
        val fields = listOfNotNull(
            "${level.name} $bucket",
            subject?.let { "subject=$it" },
            message(),
            data?.let { "data=${it()}" },
            throwable?.let { "throwable=$it" },
        )
        out(fields.joinToString(" | "))
    }
}
