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
}
