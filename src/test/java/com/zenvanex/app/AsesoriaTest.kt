/*
 * Tests linking, appointments, chats and a nutritionist's patient list. They drive the UI and
 * check the server's store directly through get, using each user's token.
 */
package com.zenvanex.app

import android.os.Looper
import java.time.Duration
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AsesoriaTest : PruebaNourish() {

    /**
     * Splits the path into segments, so "chat/mensajes/u2" becomes chat, mensajes, u2, and returns
     * only the response body.
     */
    private fun get(ruta: String, token: String) =
        servidor.almacen.atender("GET", ruta.split("/"), emptyMap(), JsonObject(emptyMap()), token).cuerpo

    @Test
    fun vincularYDesvincularNutriologo() {
        conSesion("luis@nourish.mx", "luis12345")
        abrirApp()
        tocarIcono("Asesoría")
        texto("María Fernanda López Ramírez")
        // Waits up to 10 s for exactly two Vincular labels, so the list has loaded before one is
        // tapped. The same wait at the end checks the screen returns to that state after
        // unlinking.
        compose.waitUntil(10_000) { compose.onAllNodesWithTextCount("Vincular") == 2 }
        tocar("Vincular")
        texto("¡Vinculación exitosa!")
        texto("Desvincular")
        // Confirms on the server that the link reached the nutritionist's patient list.
        assertTrue(get("pacientes", tokenDe("maria@nourish.mx", "maria12345")).toString().contains("Luis Martínez Díaz"))
        tocar("Desvincular")
        tocar("Confirmar")
        texto("Has cancelado la asesoría con éxito")
        compose.waitUntil(10_000) { compose.onAllNodesWithTextCount("Vincular") == 2 }
    }

    @Test
    fun misCitas() {
        conSesion("ana@nourish.mx", "ana12345")
        abrirApp()
        tocarIcono("Asesoría")
        tocar("Mis Citas")
        texto("Revisión mensual", substring = true)
        texto("2026-12-20 10:00", substring = true)
    }

    @Test
    fun conversacionesYChatConSondeo() {
        conSesion("ana@nourish.mx", "ana12345")
        abrirApp()
        tocarIcono("Asesoría")
        tocar("Mis Chats")
        tocar("María Fernanda López Ramírez")
        texto("Hola Ana, ¿cómo vas con el plan?")
        // Tapped before any text is typed; the server must still hold only one message afterwards.
        tocarIcono("Enviar")
        compose.waitForIdle()
        val ana = tokenDe("ana@nourish.mx", "ana12345")
        assertEquals(1, (get("chat/mensajes/u2", ana) as JsonArray).size)
        escribir("Escribe un mensaje...", "Muy bien, gracias")
        tocarIcono("Enviar")
        texto("Muy bien, gracias")
        assertEquals(2, (get("chat/mensajes/u2", ana) as JsonArray).size)
        // A reply from the other account is written straight to the store. Idling the main looper
        // for 3 s then lets the screen's periodic listener pick it up.
        servidor.almacen.atender(
            "POST", listOf("chat", "enviar"), emptyMap(),
            JsonObject(mapOf("receptor_id" to JsonPrimitive("u1"), "contenido" to JsonPrimitive("Excelente, sigue así"))),
            tokenDe("maria@nourish.mx", "maria12345")
        )
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        texto("Excelente, sigue así")
    }

    @Test
    fun pacientesDelNutriologoYSuChat() {
        conSesion("maria@nourish.mx", "maria12345")
        abrirApp()
        tocarIcono("Pacientes")
        texto("Ana García Ruiz")
        texto("29 años • Bajar 5 kg")
        texto("40%")
        tocar("Chat")
        texto("Hola Ana, ¿cómo vas con el plan?")
    }
}
