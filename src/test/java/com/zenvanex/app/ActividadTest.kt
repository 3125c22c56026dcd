/*
 * UI tests for recording and listing activities. Each test signs in as a seeded user and opens the
 * app, sometimes first adding activities through the server's store or the device's
 * SharedPreferences cache, then checks texts and counts on screen.
 */
package com.zenvanex.app

import androidx.compose.ui.test.assertIsNotEnabled
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.Calendar
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Test

class ActividadTest : PruebaNourish() {
    /**
     * Sunday-first names, so dias[DAY_OF_WEEK % 7] is tomorrow: Wednesday is 4, giving Jue, and
     * Saturday is 7, giving Dom.
     */
    private val dias = listOf("Dom", "Lun", "Mar", "Mié", "Jue", "Vie", "Sáb")

    private fun abrir() {
        conSesion("ana@nourish.mx", "ana12345")
        abrirApp()
    }

    private fun actividadDeAna(json: String) {
        // Posts a JSON activity for the seeded user through the store with that user's token,
        // without going through the UI.
        servidor.almacen.atender("POST", listOf("actividades"), emptyMap(), Json.parseToJsonElement(json).jsonObject, tokenDe("ana@nourish.mx", "ana12345"))
    }

    @Test
    fun inicioMuestraPlanKcalYActividadesFiltradas() {
        // A fecha that holds the number of tomorrow's chip (Sunday's on a Saturday) only inside a
        // year is not that day's.
        val semana = Calendar.getInstance().apply { firstDayOfWeek = Calendar.SUNDAY; set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) }
        semana.add(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7)
        // With that day on the 7th the fecha becomes "enero de 2007". The chip's number then
        // appears only inside the year, and tapping tomorrow later must still show no activities.
        actividadDeAna("""{"id":"a2","tipo":"Remo","fecha":"enero de 20%02d"}""".format(semana.get(Calendar.DAY_OF_MONTH)))
        abrir()
        texto("Ana García Ruiz")
        texto("404 / 2000 kcal")
        texto("Plan Equilibrado 1800")
        texto("Caminata")
        tocarIcono("Recetas")
        texto("Explorar")
        tocarIcono("Coach")
        texto("Añadir Nuevo Alimento")
        tocarIcono("Asesoría")
        texto("Asesores")
        tocarIcono("Perfil")
        texto("Dispositivo Wearable")
        tocarIcono("Inicio")
        texto("404 / 2000 kcal")
        val manana = dias[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7]
        tocar(manana)
        texto("Sin actividades registradas")
        tocar("Ver")
        texto("Ejercicios Comunes")
        tocarIcono("Volver")
        tocar("Ver todo")
        texto("Ejercicios Comunes")
    }

    @Test
    fun listaUneLasDelServidorConLasDelDispositivo() {
        // commit() writes synchronously, so the cached local activity is stored before the app
        // opens.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("actividades_cache_v2", Context.MODE_PRIVATE).edit()
            .putString("lista_actividades", """[{"id":"local1","nombre":"Yoga","tipo":"Yoga","duracion_min":20,"calorias_quemadas":80,"fecha":"Hoy"}]""")
            .commit()
        abrir()
        tocar("Ver todo")
        texto("Caminata")
        texto("Yoga")
        // One activity from the server plus the cached one.
        texto("2 registros")
        texto("200")
        texto("50")
    }

    @Test
    fun dosActividadesIgualesDelServidorSonDos() {
        // Same tipo as the server's existing Caminata but a different id, so the list must keep
        // both.
        actividadDeAna("""{"id":"a2","tipo":"Caminata","duracion_min":30,"calorias_quemadas":120,"fecha":"Ayer"}""")
        abrir()
        tocar("Ver todo")
        texto("2 registros")
    }

    @Test
    fun registrarActividadConPresetYAMano() {
        abrir()
        tocar("Ver todo")
        texto("1 registros")
        tocar("Ciclismo")
        tocar("45m")
        texto("360")
        tocar("Guardar")
        texto("2 registros")
        tocarIcono("Registrar Actividad")
        escribir("Tipo de ejercicio", "")
        // A blank type keeps Guardar disabled.
        texto("Guardar").assertIsNotEnabled()
        escribir("Tipo de ejercicio", "Remo")
        escribir("Kcal", "200")
        tocar("Guardar")
        texto("3 registros")
        texto("Remo")
    }

    @Test
    fun sinServidorLaActividadSeGuardaEnElDispositivo() {
        abrir()
        tocar("Ver todo")
        texto("1 registros")
        servidor.detener()
        try {
            tocar("Natación")
            tocar("Guardar")
            texto("2 registros")
            texto("Natación")
        } finally {
            // Restarted in finally so the server is running again even when an assertion above
            // fails.
            servidor.iniciar()
        }
    }
}
