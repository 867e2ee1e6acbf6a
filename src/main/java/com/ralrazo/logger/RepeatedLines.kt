package com.ralrazo.logger

/**
 * Collapses repeated [LogLine]s within a window into one written line and a count. A burst's
 * window starts when its line is first admitted and is tumbling: once it has run out, the next
 * identical line opens a new burst.
 */
internal class RepeatedLines(
    private val windowMillis: Long = WINDOW_MILLIS,
    private val capacity: Int = CAPACITY,
) {
    private val bursts = LinkedHashMap<LogLine, Burst>()

    /**
     * A line only folds once it has a stored burst. Any other line is written, including every
     * copy of a line that found the table full.
     */
    fun admit(line: LogLine, now: Long): Admission {
        val burst = bursts[line]
        if (burst == null) return startBurst(line, now)
        // The first copy was written when the burst opened, so repeats counts only the folded
        // copies.
        burst.repeats++
        return if (burst.repeats == 1) Admission.FIRST_REPEAT else Admission.REPEAT
    }

    /**
     * With the default window, a burst started at 1_000 closes once now reaches 11_000.
     */
    fun takeFinished(now: Long): List<RepeatedLine> = take { now - it.startedAt >= windowMillis }

    fun takeAll(): List<RepeatedLine> = take { true }

    private fun startBurst(line: LogLine, now: Long): Admission {
        if (bursts.size < capacity) bursts[line] = Burst(now)
        return Admission.WRITE
    }

    private fun take(closing: (Burst) -> Boolean): List<RepeatedLine> {
        // Collected into a copy before removal, so the map isn't modified while being filtered.
        val closed = bursts.filterValues(closing)
        closed.keys.forEach(bursts::remove)
        // A burst without repeats is dropped unreported, because its one line was already written.
        return closed
            .filterValues { it.repeats > 0 }
            .map { RepeatedLine(it.key, it.value.repeats) }
    }

    private class Burst(val startedAt: Long) {
        var repeats = 0
    }

    companion object {
        // How long a burst of one line is folded before its count is reported.
        const val WINDOW_MILLIS = 10_000L
        // Distinct lines folded at once. Bounds memory; a line opening a burst past this writes
        // straight through.
        const val CAPACITY = 64
    }
}
