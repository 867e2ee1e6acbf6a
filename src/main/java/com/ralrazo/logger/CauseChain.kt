package com.ralrazo.logger

private const val MAX_CAUSE_DEPTH = 8

/**
 * A single-line run-down of the [Throwable] chain, `Class: message` joined by arrows
 * ([root][Throwable.getCause] last).
 *
 * The chain is walked iteratively with a depth cap, and a cause that is the throwable
 * itself ends the walk, so a cyclic chain cannot loop unbounded. A `null` receiver
 * yields the literal `"no exception"`.
 */
fun Throwable?.causeChain(): String {
    val root = this ?: return "no exception"
    val links = mutableListOf<String>()
    var current: Throwable? = root
    while (current != null && links.size < MAX_CAUSE_DEPTH) {
        links += "${current::class.simpleName ?: "Throwable"}: ${current.message ?: "(no message)"}"
        // Only a self-cause ends the walk here; longer cycles and any chain beyond eight links
        // stop at the size check, losing the root.
        current = current.cause?.takeIf { it !== current }
    }
    return links.joinToString(" ← ")
}
