package com.ralrazo.logger

/**
 * Late-bound sink and the debug gate, installed at startup so [Logger] reaches the
 * platform sink without the call sites taking a logger dependency.
 */
object LoggerConfiguration {
    /**
     * Whether [Logger.debug] is emitted. Defaults off. [Logger.warning] / [Logger.error]
     * ignore it and always emit.
     */
    var developerMode: () -> Boolean = { false }

    /**
     * Override sink for a formatted line when no diagnostics are installed. Null → println.
     */
    var lineSink: ((String) -> Unit)? = null
}
