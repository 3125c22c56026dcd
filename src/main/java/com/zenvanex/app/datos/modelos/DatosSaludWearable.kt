/*
 * Holds one serializable snapshot of wearable health and ambient readings, together with the time
 * it was synchronized.
 */
package com.zenvanex.app.datos.modelos

import kotlinx.serialization.Serializable

/**
 * Every field defaults to zero, so kotlinx.serialization can decode input that omits any of them.
 */
@Serializable
data class DatosSaludWearable(
    val ritmoCardiaco: Int = 0,
    val pasos: Int = 0,
    val caloriasQuemadas: Float = 0f,
    val presion: Float = 0f,
    val temperatura: Float = 0f,
    val humedad: Float = 0f,
    val luz: Float = 0f,
    val oxigenoSangre: Float = 0f,
    val fechaSincronizacion: Long = 0L
)
