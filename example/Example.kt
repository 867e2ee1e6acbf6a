// The README's example: a host that sets up com.ralrazo.logger and logs through it.
import com.ralrazo.logger.LogTags
import com.ralrazo.logger.Logger
import com.ralrazo.logger.LoggerConfiguration
import com.ralrazo.logger.TraceSource
import com.ralrazo.logger.TraceSources
import com.ralrazo.logger.causeChain
import dev.diagnostics.Diagnostics
import java.io.IOException
import java.security.MessageDigest

/**
 * developerMode holds a function rather than a flag, so returning true here lets the debug line
 * below through.
 */
fun main() {
    LoggerConfiguration.developerMode = { true }
    // Only the first of these three identical warnings is written; the two repeats are held, and
    // the flush further down writes a single "Repeated 2 more times" line for them.
    repeat(3) { Logger.warning(LogTags.RELAY_HTTP, "timed out", filterTag = "retry", data = mapOf("attempt" to 3)) }
    Logger.error(LogTags.BACKUP, "backup failed", throwable = IllegalStateException("disk full"))
    Logger.debug(LogTags.FEED_SYNC, "feed polled")
    // Prints "RuntimeException: sync failed ← IOException: socket closed", outermost first.
    println(RuntimeException("sync failed", IOException("socket closed")).causeChain())

    TraceSources.register(object : TraceSource {
        override fun install(hash: (ByteArray) -> ByteArray, emit: (String) -> Unit) {
            // Hex-encodes the hash that installAll hands in, then keeps its first 12 characters.
            val digest = hash("device-42".toByteArray()).joinToString("") { "%02x".format(it) }
            emit("trace source installed for device ${digest.take(12)}")
        }

        override fun uninstall() = println("trace source uninstalled")
    })
    TraceSources.installAll({ MessageDigest.getInstance("SHA-256").digest(it) }, ::println)
    TraceSources.uninstallAll()

    // The flush comes before Diagnostics is installed, so the count line still reaches standard
    // output; the warning after the install goes to the Diagnostics writer, with eventId as its
    // subject.
    Logger.flush()
    Diagnostics.install { println("diagnostics: $it") }
    Logger.warning(LogTags.LAN_SYNC_WORKER, "peer unreachable", eventId = "run-7")
}
