/*
 * Checks how causeChain renders a throwable and its causes as one line. Links are the simple class
 * name and message joined by " ← ", outermost first. A null throwable or a null message gets a
 * placeholder. Long chains are cut to eight links that still end at the root, and a cycle stops at
 * the first throwable seen again.
 */
package com.ralrazo.logger

import java.io.IOException
import kotlin.test.Test
import kotlin.test.assertEquals

class CauseChainTest {
    @Test
    fun `runs outer first and root last`() {
        val failure = RuntimeException("sync failed", IOException("socket closed"))
        assertEquals("RuntimeException: sync failed ← IOException: socket closed", failure.causeChain())
    }

    @Test
    fun `a missing throwable or message reads as such`() {
        assertEquals("no exception", (null as Throwable?).causeChain())
        assertEquals("IllegalStateException: (no message)", IllegalStateException().causeChain())
    }

    @Test
    fun `a long chain keeps eight links ending with the root`() {
        // The fold wraps "root" in nine more IOExceptions, so the outermost is "9" and the chain
        // holds ten throwables; only eight links come back, which means some middle links are
        // dropped.
        val failure = (1..9).fold(IOException("root")) { cause, n -> IOException("$n", cause) }
        val links = failure.causeChain().split(" ← ")
        assertEquals(listOf("IOException: 9", "IOException: 8"), links.take(2))
        assertEquals(8, links.size)
        assertEquals("IOException: root", links.last())
    }

    @Test
    fun `a cycle ends at the first throwable seen again`() {
        val a = IllegalStateException("A")
        val b = IllegalArgumentException("B", a)
        // a was built without a cause, so initCause is allowed here; it closes the loop a → b → a.
        a.initCause(b)
        assertEquals("IllegalStateException: A ← IllegalArgumentException: B", a.causeChain())
    }
}
