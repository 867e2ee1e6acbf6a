package com.ralrazo.logger

/** What a repeat check decided to do with one observed line. */
internal enum class Admission {
    /** The first sight: emit the line itself. */
    WRITE,

    /** The first time the line has been held back while its text was unchanged. */
    FIRST_REPEAT,

    /** A further repeat of a line that is already being held back. */
    REPEAT,
}
