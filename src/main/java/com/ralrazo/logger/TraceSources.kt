package com.ralrazo.logger

/**
 * The process-wide list of registered [TraceSource]s. [installAll] and [uninstallAll] iterate
 * the live list.
 */
object TraceSources {
    private val sources = mutableListOf<TraceSource>()

    /** Adds [source] unless the same instance is already registered: registering twice is a no-op. */
    fun register(source: TraceSource) {
        if (sources.none { it === source }) sources.add(source)
    }

    /** Forgets the registered sources. */
    fun resetSources() {
        // Clearing calls no uninstall, so sources already installed are not told.
        sources.clear()
    }

    fun installAll(hash: (ByteArray) -> ByteArray, emit: (String) -> Unit) {
        // Runs in registration order. An exception from one source skips those after it.
        sources.forEach { it.install(hash, emit) }
    }

    fun uninstallAll() {
        sources.forEach(TraceSource::uninstall)
    }
}
