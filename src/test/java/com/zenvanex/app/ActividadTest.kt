package com.zenvanex.app

import org.junit.Before
import org.junit.Test

class ActividadTest : PruebaNourish() {
    @Before
    fun abrirActividad() {
        conSesion("ana@nourish.mx", "ana12345")
        abrirApp()
        tocar("Ver todo")
    }

    @Test
    fun listaConTotalesDelDia() {
        texto("Caminata")
        texto("120", substring = true)
        texto("1 registros")
    }

    @Test
    fun registrarConPresetYAMano() {
        texto("1 registros")
        tocar("Ciclismo")
        tocar("45m")
        texto("360")
        tocar("Guardar")
        texto("2 registros")
    }
}
