/*
 * Stand-in for the asset server behind netBaseUrl (net/BasicConstants.kt), which can't be had here. It serves the
 * files of a folder (this one, stubs/server: template/new/index.json, the templates and their thumbnails, font/ files
 * and font/FontPreview/ images) and takes the feedback POST (netBaseUrl + "feedback"), storing each JSON body it gets
 * as a file. Start: main(port, folder, feedback folder); point the program at it with -Dsheets.netBaseUrl=<baseUrl>
 * or SHEETS_NET_BASE_URL=<baseUrl>.
 */
package server

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class AssetServer(root: File, private val feedbackDir: File, port: Int = 0) {
    private val root = root.canonicalFile
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The address to give netBaseUrl (ends in "/"). */
    val baseUrl: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        if (exchange.requestMethod == "POST" && path == "feedback") return receiveFeedback(exchange)
        val file = File(root, path).canonicalFile
        if (exchange.requestMethod != "GET" || !file.isFile || !file.startsWith(root)) return exchange.sendResponseHeaders(404, -1)
        val type = mapOf("json" to "application/json; charset=utf-8", "png" to "image/png", "ttf" to "font/ttf")[file.extension]
        exchange.responseHeaders.add("Content-Type", type ?: "application/octet-stream")
        exchange.sendResponseHeaders(200, file.length())
        file.inputStream().use { it.copyTo(exchange.responseBody) }
    }

    /** Keeps a JSON object that has a non-empty "content"; anything else is refused with 400. */
    private fun receiveFeedback(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().decodeToString()
        val content = runCatching { JsonParser.parseString(body).asJsonObject.get("content").asString }.getOrNull()
        if (content.isNullOrBlank()) return exchange.sendResponseHeaders(400, -1)
        feedbackDir.mkdirs()
        File(feedbackDir, "feedback-${System.nanoTime()}.json").writeText(body)
        val answer = "{\"code\":0}".toByteArray()
        exchange.sendResponseHeaders(200, answer.size.toLong())
        exchange.responseBody.write(answer)
    }
}

/** Arguments: port (8080), served folder (stubs/server), feedback folder (<tmp>/sheets-feedback). */
fun main(args: Array<String>) {
    val root = File(args.getOrNull(1) ?: "stubs/server")
    val feedback = File(args.getOrNull(2) ?: File(System.getProperty("java.io.tmpdir"), "sheets-feedback").path)
    val server = AssetServer(root, feedback, args.getOrNull(0)?.toInt() ?: 8080).start()
    println("Asset server: ${server.baseUrl} serves ${root.absolutePath}, feedback goes to ${feedback.absolutePath}")
    Thread.currentThread().join()
}
