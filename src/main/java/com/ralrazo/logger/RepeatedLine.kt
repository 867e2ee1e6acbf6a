package com.ralrazo.logger

/**
 * The closing line for a run that came back as exactly the same string — "Repeated N more
 * times: <message>", carrying the [line] itself (level, tag, event id and failure).
 */
internal data class RepeatedLine(val line: LogLine, val times: Int) {
    /**
     * One run gives "Repeated 1 more time: …", otherwise "times".
     */
    val message: String
        get() = "Repeated $times more ${if (times == 1) "time" else "times"}: ${line.message}"
}
