/*
 * Checks startup routing: with no saved session the login screen opens, and after signing in the
 * home screen does.
 */
package com.zenvanex.app

import org.junit.Test

class ArranqueTest : PruebaNourish() {
    @Test
    fun sinTokenAbreLoginYConTokenAbreInicio() {
        abrirApp()
        texto("INGRESAR")
        cerrar()
        conSesion("ana@nourish.mx", "ana12345")
        abrirApp()
        texto("Ana", substring = true)
        texto("Plan Equilibrado 1800")
    }
}
