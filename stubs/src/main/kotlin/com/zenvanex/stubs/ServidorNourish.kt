// Stand-in for the app's backend (the Retrofit API datos/red/NourishApiService.kt): the JDK's HTTP
// server on this machine's loopback, with an in-memory store seeded from the JSON files beside it.
package com.zenvanex.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class Respuesta(val codigo: Int, val cuerpo: JsonElement)

class ServidorNourish(private val puerto: Int = PUERTO) {
    val almacen = Almacen()
    private var servidor: HttpServer? = null

    fun iniciar(): ServidorNourish {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0)
        http.createContext("/") { atender(it) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "servidor-nourish").apply { isDaemon = true } }
        http.start()
        servidor = http
        return this
    }

    fun detener() {
        servidor?.stop(0)
        servidor = null
    }

    private fun atender(intercambio: HttpExchange) {
        val respuesta = try {
            val uri = intercambio.requestURI
            val segmentos = uri.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
            val consulta = (uri.rawQuery ?: "").split('&').filter { '=' in it }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
            val texto = intercambio.requestBody.readBytes().toString(Charsets.UTF_8)
            val cuerpo = if (texto.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(texto).jsonObject
            val token = intercambio.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            almacen.atender(intercambio.requestMethod, segmentos, consulta, cuerpo, token)
        } catch (e: Exception) {
            Respuesta(400, buildJsonObject { put("mensaje", "Petición no válida: ${e.message}") })
        }
        val bytes = respuesta.cuerpo.toString().toByteArray(Charsets.UTF_8)
        intercambio.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        intercambio.sendResponseHeaders(respuesta.codigo, bytes.size.toLong())
        intercambio.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val PUERTO = 8089
    }
}

fun main(args: Array<String>) {
    val puerto = args.firstOrNull()?.toInt() ?: ServidorNourish.PUERTO
    ServidorNourish(puerto).iniciar()
    println("Servidor Nourish (stand-in) en http://localhost:$puerto/")
    Thread.currentThread().join()
}
