/*
 * Checks the profile screen, the watch panel when no watch is reachable, the sync timeout, and
 * that a health reading reaches both the home screen and the server. Every test signs in as the
 * seeded user through abrir before launching. The last test builds a Wearable DataEvent by hand
 * and passes it straight to NourishWearableService.onDataChanged, so no paired device is needed.
 */
package com.zenvanex.app

import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.test.espresso.Espresso.pressBack
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemAsset
import com.google.android.gms.wearable.PutDataMapRequest
import com.zenvanex.app.datos.wearable.NourishWearableService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.mockito.Mockito.`when`
import org.mockito.Mockito.mock
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PerfilRelojTest : PruebaNourish() {

    private fun abrir() {
        conSesion("ana@nourish.mx", "ana12345")
        abrirApp()
    }

    @Test
    fun perfilConTarjetasYSusAccesos() {
        abrir()
        tocarIcono("Perfil")
        texto("Ana García Ruiz")
        texto("ana@nourish.mx")
        texto("No se detectó reloj")
        tocar("Ajustes de cuenta")
        texto("Información Personal")
        tocarIcono("Volver")
        tocar("No se detectó reloj")
        texto("Panel de Sensores")
    }

    @Test
    fun pantallaDelRelojSinRelojAlcanzable() {
        abrir()
        tocarIcono("Perfil")
        tocar("No se detectó reloj")
        texto("Buscando dispositivo...")
        // With no watch found, both sync buttons stay disabled. hasClickAction picks the button
        // rather than a bare label with the same text.
        compose.onNode(hasText("Actualizar Todo") and hasClickAction(), useUnmergedTree = false).assertIsNotEnabled()
        compose.onNode(hasText("Sincronizar Ritmo Cardíaco") and hasClickAction()).assertIsNotEnabled()
        pressBack()
        texto("Dispositivo Wearable")
    }

    @Test
    fun sincronizarSinRespuestaDelReloj() {
        abrir()
        tocar("CORAZÓN")
        // An indeterminate progress bar shows that the sync has started and is waiting.
        compose.waitUntil(5_000) { compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isNotEmpty() }
        // Moves the main looper's clock forward 26 seconds so timers within that span fire without
        // real waiting. The no-answer message is expected after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26))
        texto("El reloj no respondió", substring = true)
    }

    @Test
    fun lecturaDelRelojLlegaAInicioYServidor() {
        abrir()
        // The home screen already shows today's 404 of 2000 kcal before the reading arrives.
        texto("404 / 2000 kcal")
        // Serializes a DataMap under /health_data, as a watch would write it. The keys must match
        // the ones the service reads.
        val datos = PutDataMapRequest.create("/health_data").apply {
            dataMap.putInt("bpm", 72)
            dataMap.putInt("steps", 5432)
            dataMap.putInt("calories_burned", 250)
            dataMap.putFloat("spo2", 98f)
            dataMap.putLong("timestamp", System.currentTimeMillis())
        }.asPutDataRequest().data
        // A minimal DataItem whose data is the serialized map above.
        val item = object : DataItem {
            override fun getUri(): Uri = Uri.parse("wear://reloj/health_data")
            override fun setData(data: ByteArray?): DataItem = this
            override fun getAssets(): Map<String, DataItemAsset> = emptyMap()
            override fun getData(): ByteArray? = datos
            override fun freeze(): DataItem = this
            override fun isDataValid() = true
        }
        val evento = object : DataEvent {
            override fun getType() = DataEvent.TYPE_CHANGED
            override fun getDataItem() = item
            override fun freeze(): DataEvent = this
            override fun isDataValid() = true
        }
        // Only iterator() is stubbed on the mock, so the service must read the events by
        // iterating.
        val buffer = mock(DataEventBuffer::class.java)
        `when`(buffer.iterator()).thenReturn(mutableListOf<DataEvent>(evento).iterator())
        Robolectric.buildService(NourishWearableService::class.java).create().get().onDataChanged(buffer)
        texto("72")
        texto("5432")
        texto("250")
        // The upload runs asynchronously, so the test polls the server's store.
        compose.waitUntil(10_000) { servidor.almacen.wearables.isNotEmpty() }
        val guardado = servidor.almacen.wearables.single()
        // toString keeps the JSON quotes, which trim removes. u1 is the seeded user's id.
        assertEquals("u1", guardado["usuario_id"].toString().trim('"'))
        assertEquals("5432", guardado["pasos"].toString().trim('"'))
    }
}
