package com.zenvanex.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onAllNodesWithText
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
        captura("arranque")
        println("Captura: app/target/arranque.png")
    }
}
