package com.ralrazo.logger

import java.util.Collections
import java.util.IdentityHashMap

private const val MAX_CAUSE_DEPTH = 8

/**
 * A single-line run-down of the [Throwable] chain, `Class: message` joined by arrows
 * ([root][Throwable.getCause] last).
 *
 * The chain is walked iteratively, and a throwable already seen (by identity) ends the walk,
 * so a cyclic chain cannot loop unbounded. At most [MAX_CAUSE_DEPTH] links are kept, the
 * root still last. A `null` receiver yields the literal `"no exception"`.
 */
fun Throwable?.causeChain(): String {
    var current: Throwable? = this ?: return "no exception"
    val links = mutableListOf<String>()
    val seen = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
    while (current != null && seen.add(current)) {
        val link = "${current::class.simpleName ?: "Throwable"}: ${current.message ?: "(no message)"}"
        // Past the cap each link replaces the last one kept, so the root ends the run-down.
        if (links.size == MAX_CAUSE_DEPTH) links[MAX_CAUSE_DEPTH - 1] = link else links += link
        current = current.cause
    }
    return links.joinToString(" ← ")
}
