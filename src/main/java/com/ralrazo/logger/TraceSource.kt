package com.ralrazo.logger

/**
 * A source of trace lines outside the logging pipeline, installed and uninstalled through
 * [TraceSources].
 */
interface TraceSource {
    /**
     * Starts the source, handing it [hash] to hash data with and [emit] to emit lines through.
     */
    fun install(hash: (ByteArray) -> ByteArray, emit: (String) -> Unit)

    /**
     * Called by [TraceSources.uninstallAll] for each registered source, in registration order.
     */
    fun uninstall()
}
