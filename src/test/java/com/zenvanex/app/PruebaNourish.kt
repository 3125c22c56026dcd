package com.zenvanex.app

import android.content.Context
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenvanex.stubs.ServidorNourish
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith

/**
 * Base of the job tests: the backend stand-in runs on the loopback port that the app's
 * url_base_api names, reseeded before each test; the app starts as MainActivity.
 */
@RunWith(AndroidJUnit4::class)
abstract class PruebaNourish {
    @get:Rule
    val compose = createEmptyComposeRule()

    var escenario: ActivityScenario<MainActivity>? = null

    @Before
    fun sembrarServidor() {
        servidor.almacen.sembrar()
    }

    @After
    fun cerrar() {
        escenario?.close()
    }

    /** Guarda el token que da el servidor, como lo haría un login anterior. */
    fun conSesion(correo: String, clave: String) {
        val respuesta = servidor.almacen.atender(
            "POST", listOf("login"), emptyMap(),
            JsonObject(mapOf("correo" to JsonPrimitive(correo), "password" to JsonPrimitive(clave))), null
        )
        val token = (respuesta.cuerpo as JsonObject)["token"]!!.jsonPrimitive.content
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("nourish_sesion", Context.MODE_PRIVATE)
            .edit().putString("token", token).commit()
    }

    fun abrirApp() {
        escenario = ActivityScenario.launch(MainActivity::class.java)
    }

    fun esperar(texto: String, substring: Boolean = false, tiempo: Long = 10_000) {
        compose.waitUntil(tiempo) { compose.onAllNodesWithText(texto, substring = substring).fetchSemanticsNodes().isNotEmpty() }
    }

    fun texto(texto: String, substring: Boolean = false): SemanticsNodeInteraction {
        esperar(texto, substring)
        return compose.onAllNodesWithText(texto, substring = substring).onFirst()
    }

    fun tocar(texto: String) {
        texto(texto).performScrollTo().performClick()
    }

    fun escribir(etiqueta: String, valor: String) {
        texto(etiqueta).performScrollTo().performTextReplacement(valor)
    }

    companion object {
        val servidor: ServidorNourish by lazy { ServidorNourish().iniciar() }
    }
}
