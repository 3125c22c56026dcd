/*
 * Walks through the recipe search, the per-day diary, portion removal, equivalents and the
 * new-food form in the UI, signed in as a seeded user. The app talks to the server held by
 * PruebaNourish. abrirRecetas stores a token before launch and opens the Recetas tab, so every
 * test starts there. The helpers wait for text or content descriptions before acting.
 * registrosDeAna reads the server's store directly, so tests can check what the UI actually saved.
 * The expected kcal figures come from the server's seed data.
 */
package com.zenvanex.app

import androidx.compose.ui.test.performTextReplacement
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class ComidasTest : PruebaNourish() {
    /**
     * Index 0 is Monday, matching java.time's DayOfWeek values 1..7 after subtracting one.
     */
    private val abreviaturas = listOf("LUN", "MAR", "MIE", "JUE", "VIE", "SAB", "DOM")
    private val hoy = abreviaturas[LocalDate.now().dayOfWeek.value - 1]
    /**
     * value % 7 gives the next day's index. Monday (1) gives MAR, and Sunday (7) wraps to 0, LUN.
     * So otroDia never equals hoy.
     */
    private val otroDia = abreviaturas[LocalDate.now().dayOfWeek.value % 7]

    @Before
    fun abrirRecetas() {
        conSesion("ana@nourish.mx", "ana12345")
        abrirApp()
        tocarIcono("Recetas")
    }

    private fun registrosDeAna(): List<JsonObject> {
        val token = tokenDe("ana@nourish.mx", "ana12345")
        // Goes around HTTP with a fresh token. The cast assumes GET comidas answers with a JSON
        // array.
        return (servidor.almacen.atender("GET", listOf("comidas"), emptyMap(), JsonObject(emptyMap()), token).cuerpo as JsonArray).map { it.jsonObject }
    }

    @Test
    fun explorarBuscarYVerInformacionNutricional() {
        texto("Avena")
        escribir("Buscar alimento...", "pollo")
        tocarIcono("Buscar")
        texto("Pechuga de pollo")
        // "Avena" vanishing shows that the search replaced the initial listing instead of adding
        // to it.
        compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("Avena") == 0 }
        // escribir finds a field by its visible text, which after the first search is the typed
        // "pollo".
        escribir("pollo", "manzana verde")
        tocarIcono("Buscar")
        tocar("Manzana")
        texto("Información nutricional")
        texto("52 kcal")
        tocarIcono("Volver")
        texto("Manzana")
    }

    @Test
    fun diarioPorDia() {
        tocar("Diario")
        // Today's seeded breakfast totals 239 kcal. The other day shows 0, which proves the diary
        // is filtered per day.
        texto("08:00 · 239 kcal")
        texto("14:00 · 165 kcal")
        texto("20:00 · 0 kcal")
        texto("Plátano")
        tocar(otroDia)
        texto("08:00 · 0 kcal")
        tocar(hoy)
        texto("08:00 · 239 kcal")
    }

    @Test
    fun agregarAlimentoCreaYLuegoActualizaElRegistro() {
        tocar("Diario")
        tocar(otroDia)
        texto("08:00 · 0 kcal")
        tocarIcono("Agregar a CENA")
        escribir("Alimento", "yo")
        tocar("Yogur natural · 61 kcal")
        tocar("Guardar")
        texto("20:00 · 61 kcal")
        // r1 is today's seeded record, so anything else was created by this save on the other day.
        val creado = registrosDeAna().filter { it["_id"]!!.jsonPrimitive.content != "r1" }
        assertEquals(1, creado.size)
        tocarIcono("Agregar a CENA")
        escribir("Alimento", "Manzana")
        tocar("Calcular kcal")
        texto("52")
        tocar("Guardar")
        texto("20:00 · 113 kcal")
        val actualizado = registrosDeAna().filter { it["_id"]!!.jsonPrimitive.content != "r1" }
        // The second save must update the record it created, not add a new one.
        assertEquals(creado.single()["_id"], actualizado.single()["_id"])
        // Splitting on the "alimento" key gives one more piece than it has occurrences, so 2 means
        // two foods: 61 + 52 = 113 kcal.
        assertEquals(2, actualizado.single()["momentos"].toString().split("\"alimento\"").size - 1)
    }

    @Test
    fun quitarPorcionRecalculaLasKcal() {
        tocar("Diario")
        tocarIcono("Quitar Avena")
        // Breakfast drops from 239 to 89 kcal, so the total is recomputed without Avena.
        texto("08:00 · 89 kcal")
        compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("Avena") == 0 }
        val r1 = registrosDeAna().single { it["_id"]!!.jsonPrimitive.content == "r1" }
        // The server's copy of r1 must no longer contain Avena, not only the screen.
        assertEquals(false, r1.toString().contains("Avena"))
    }

    @Test
    fun verEquivalenteDeUnaPorcion() {
        tocar("Diario")
        tocarIcono("Equivalente de Plátano")
        texto("Frutas · 89 kcal / 100g")
        texto("Manzana")
        // Diferencia is the equivalent's kcal minus the original's: Manzana 52 − Plátano 89 = −37.
        texto("Diferencia: -37 kcal")
    }

    @Test
    fun equivalencias() {
        tocar("Equivalencias")
        escribir("Alimento a sustituir...", "a")
        tocarIcono("Buscar equivalentes")
        // A one-letter query is rejected before searching.
        texto("Por favor ingresa al menos 2 caracteres para buscar.")
        // The field is found by its current value, "a".
        escribir("a", "brocoli")
        tocarIcono("Buscar equivalentes")
        texto("Verduras · 34 kcal / 100g")
        texto("Zanahoria")
        // Zanahoria is 7 kcal above brocoli's 34, so it has 41 kcal.
        texto("Diferencia: 7 kcal")
        tocarIcono("Limpiar")
        compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("Zanahoria") == 0 }
    }

    @Test
    fun registroDeAlimentoConCalculoNutricional() {
        tocarIcono("Coach")
        texto("Añadir Nuevo Alimento")
        tocar("GUARDAR ALIMENTO")
        // The name check runs before any calculation.
        texto("El nombre es obligatorio")
        escribir("Ej. Sopa de verduras", "Aguacate")
        tocar("Calcular nutrición (Edamam)")
        texto("160 kcal")
        texto("14.7 g")
        texto("8.5 g")
        texto("2.0 g")
        tocar("GUARDAR ALIMENTO")
        texto("Plan Equilibrado 1800")
    }
}
