/*
 * STAND-IN for the app's two remote servers, which can't be had here: the update server
 * (https://updates.example/app/app-version.json, read by UpdateChecker) and the announcement feed
 * (https://portal.example/feed/pengumuman.json, read by AnnouncementChecker).
 * An HTTPS server on 127.0.0.1:443 that answers GET /some/path with the file at some/path under
 * the folder it is given, and 404 when there is none; it knows no answers of its own.
 * Its certificate is the build's self-signed one (-Dstub.keystore, made by pom.xml for both host
 * names); the JVM reaches it through -Djdk.net.hosts.file=stubs/hosts and trusts it through
 * -Djavax.net.ssl.trustStore, so the code's URLs stay as they are.
 */
package id.my.yasnufa.app.stubs

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object StubServer {

    /** The folder served; a later start() points the running server at another one. */
    @Volatile
    var root: File = File(".")

    private var server: HttpsServer? = null

    @Synchronized
    fun start(root: File) {
        this.root = root
        if (server != null) return
        val password = System.getProperty("stub.keystore.password").toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            FileInputStream(System.getProperty("stub.keystore")).use { load(it, password) }
        }
        val keys = KeyManagerFactory.getInstance("SunX509").apply { init(keyStore, password) }
        val ssl = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }

        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/") { exchange ->
                val file = File(this@StubServer.root, exchange.requestURI.path.removePrefix("/"))
                val body = if (file.isFile) file.readBytes() else null
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1L)
                body?.let { exchange.responseBody.write(it) }
                exchange.close()
            }
            start()
        }
    }
}
