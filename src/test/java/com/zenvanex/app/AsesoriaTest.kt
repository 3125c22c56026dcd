package com.zenvanex.app

import org.junit.Test

class AsesoriaTest : PruebaNourish() {
    @Test
    fun vincularYDesvincularNutriologo() {
        conSesion("ana@nourish.mx", "ana12345")
        abrirApp()
        tocarIcono("Asesoría")
        texto("Jorge Hernández Soto")
        texto("Desvincular")
        tocar("Vincular")
        texto("¡Vinculación exitosa!")
        compose.waitUntil(10_000) { compose.onAllNodesWithTextCount("Vincular") == 1 }
        tocar("Desvincular")
        tocar("Confirmar")
        texto("Has cancelado la asesoría con éxito")
        compose.waitUntil(10_000) { compose.onAllNodesWithTextCount("Vincular") == 2 }
    }
}
