/*
 * Serves stubs/server through AssetServer on one free port shared by all UI tests. The init block
 * sets sheets.netBaseUrl before any start, so after stop, requests still go to the same URL and
 * fail. start does nothing while a server is already running.
 */
package netmine

import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import server.AssetServer
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files

/** The stand-in asset server (stubs/server) on a free local port; netBaseUrl points at it from the first use on. */
object TestServer {
    /**
     * Binding port 0 and closing at once yields a free port number.
     */
    private val port = ServerSocket(0).use { it.localPort }
    val feedbackDir: File = Files.createTempDirectory("feedback").toFile()
    private var server: AssetServer? = null

    init {
        System.setProperty("sheets.netBaseUrl", "http://127.0.0.1:$port/")
    }

    fun start() {
        if (server == null) server = AssetServer(File("stubs/server"), feedbackDir, port).start()
    }

    fun stop() {
        server?.stop()
        server = null
    }
}

/**
 * Fails after 15 s if no node shows the text.
 */
fun ComposeContentTestRule.waitForText(text: String) =
    waitUntil(15_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
