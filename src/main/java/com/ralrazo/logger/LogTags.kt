package com.ralrazo.logger

import dev.diagnostics.LogTag

/**
 * The code-area a log line belongs to, rendered as its stable machine [tag]. The set is
 * closed and compile-time checked, so a mistyped tag at a call site is a compile error.
 * Finer localisation within a code area is the call-site `filterTag`.
 */
enum class LogTags(override val tag: String) : LogTag {
    /**
     * Output carries these strings, not the constant names. Changing one moves every line to a new
     * bucket, e.g. `WARNING [RelayHttp/retry] timed out` becomes whatever the new string reads.
     */
    NL_PIPELINE("NlPipeline"),
    CODE_GENERATOR("CodeGenerator"),
    COMPOSITIONAL_TRANSLATOR("CompositionalTranslator"),
    DSL("DSL"),
    CALENDAR_SHARING("CalendarSharing"),
    SHARING_RUNTIME("SharingRuntime"),
    LAN_SYNC_COORDINATOR("LanSyncCoordinator"),
    RELAY_MAILBOX("RelayMailbox"),
    RELAY_HTTP("RelayHttp"),
    LAN_SYNC_WORKER("LanSyncWorker"),
    EVENT_REPOSITORY("EventRepository"),
    EVENT_DETAIL("EventDetail"),
    INNER_EVENT("InnerEvent"),
    RECURRENCE("Recurrence"),
    FEED_SYNC("FeedSync"),
    OS_CALENDAR_IMPORTER("OsCalendarImporter"),
    CALENDAR_SYNC("CalendarSync"),
    LOCATION("Location"),
    LOG_STREAM("LogStream"),
    BACKGROUND_REFRESH("BackgroundRefresh"),
    CALENDAR_STATE("CalendarState"),
    COLOUR("Colour"),
    DURATION_PICKER("DurationPicker"),
    NOTES("Notes"),
    BACKUP("Backup"),
    WEB_CLIENT("WebClient"),
    EVENT_LINK("EventLink"),
    ALERTS("Alerts"),
}
