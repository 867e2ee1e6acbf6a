/*
 * Checks the TraceSources registry. Registering the same instance twice adds it once. installAll
 * calls each source in registration order with the hash and emit it is given, uninstallAll reaches
 * the same sources, and resetSources empties the list. TraceSources is shared, so tearDown resets
 * it after each test.
 */
package com.ralrazo.logger

import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class TraceSourcesTest {
    private val calls = mutableListOf<String>()
    /**
     * Reversing the bytes makes the hash visible in the output: "ab" becomes "ba".
     */
    private val reverse: (ByteArray) -> ByteArray = { it.reversedArray() }

    private fun source(name: String) = object : TraceSource {
        override fun install(hash: (ByteArray) -> ByteArray, emit: (String) -> Unit) {
            emit("$name installed, hash ${hash(name.toByteArray()).decodeToString()}")
        }

        override fun uninstall() {
            calls += "$name uninstalled"
        }
    }

    @AfterTest
    fun tearDown() = TraceSources.resetSources()

    @Test
    fun `each instance is installed once, in registration order, with the hash and emit handed in`() {
        val first = source("ab")
        TraceSources.register(first)
        TraceSources.register(source("cd"))
        // This is the same instance again; the expected calls show "ab" only once.
        TraceSources.register(first)
        TraceSources.installAll(reverse) { calls += it }
        TraceSources.uninstallAll()
        assertEquals(
            listOf("ab installed, hash ba", "cd installed, hash dc", "ab uninstalled", "cd uninstalled"),
            calls,
        )
    }

    @Test
    fun `after resetSources nothing is installed`() {
        TraceSources.register(source("ab"))
        TraceSources.resetSources()
        TraceSources.installAll(reverse) { calls += it }
        // emit is never called, because reset left no sources to install.
        assertTrue(calls.isEmpty())
    }
}
