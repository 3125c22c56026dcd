package com.zenvanex.app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenvanex.stubs.ServidorNourish
import java.io.File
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

    /** Inicia sesión en el servidor y devuelve su token. */
    fun tokenDe(correo: String, clave: String): String {
        val respuesta = servidor.almacen.atender(
            "POST", listOf("login"), emptyMap(),
            JsonObject(mapOf("correo" to JsonPrimitive(correo), "password" to JsonPrimitive(clave))), null
        )
        return (respuesta.cuerpo as JsonObject)["token"]!!.jsonPrimitive.content
    }

    /** Guarda el token que da el servidor, como lo haría un login anterior. */
    fun conSesion(correo: String, clave: String) {
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("nourish_sesion", Context.MODE_PRIVATE)
            .edit().putString("token", tokenDe(correo, clave)).commit()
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

    fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(texto: String) =
        onAllNodesWithText(texto).fetchSemanticsNodes().size

    /** Desplaza hasta el nodo cuando está dentro de un contenedor con scroll. */
    fun visible(nodo: SemanticsNodeInteraction) = nodo.also { runCatching { it.performScrollTo() } }

    fun tocar(texto: String, substring: Boolean = false) {
        visible(texto(texto, substring)).performClick()
    }

    fun tocarIcono(descripcion: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription(descripcion).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(descripcion).onFirst().performClick()
    }

    fun escribir(etiqueta: String, valor: String) {
        visible(texto(etiqueta)).performTextReplacement(valor)
    }

    /** Dibuja la ventana de la actividad en target/<nombre>.png (con GraphicsMode NATIVE). */
    fun captura(nombre: String) {
        compose.waitForIdle()
        escenario!!.onActivity { actividad ->
            val vista = actividad.window.decorView
            val imagen = Bitmap.createBitmap(vista.width, vista.height, Bitmap.Config.ARGB_8888)
            vista.draw(Canvas(imagen))
            File("target/$nombre.png").outputStream().use { imagen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    companion object {
        /**
         * Robolectric gives each test configuration its own class loader, so a server started
         * under another one may still hold the port: it is stopped first.
         */
        val servidor: ServidorNourish by lazy {
            (System.getProperties()["nourish.detener"] as? Runnable)?.run()
            ServidorNourish().iniciar().also { System.getProperties()["nourish.detener"] = Runnable { it.detener() } }
        }
    }
}
