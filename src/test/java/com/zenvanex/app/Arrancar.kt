package com.zenvanex.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onAllNodesWithText
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start (README, "Start"): the backend stand-in and MainActivity under Robolectric,
 * its host. Prints the texts of the first screen and saves a screenshot to app/target/arranque.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Arrancar : PruebaNourish() {
    @Test
    fun arrancar() {
        abrirApp()
        esperar("Nourish")
        compose.waitForIdle()
        println("=== Nourish: pantalla inicial ===")
        compose.onAllNodesWithText("", substring = true, useUnmergedTree = true).fetchSemanticsNodes().forEach { nodo ->
            nodo.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  " + it.text) }
            nodo.config.getOrNull(SemanticsProperties.EditableText)?.let { println("  [campo] " + it.text) }
        }
        escenario!!.onActivity { actividad ->
            val vista = actividad.window.decorView
            val imagen = Bitmap.createBitmap(vista.width, vista.height, Bitmap.Config.ARGB_8888)
            vista.draw(Canvas(imagen))
            File("target/arranque.png").outputStream().use { imagen.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Captura: app/target/arranque.png")
        }
    }
}
