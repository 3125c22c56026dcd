/*
 * Sends a wearable health reading (steps, calories burned, heart rate) to the API and reports the
 * outcome as a Result.
 */
package com.zenvanex.app.datos.repositorios

import com.zenvanex.app.datos.modelos.DatosSaludWearable
import com.zenvanex.app.datos.red.NourishApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WearableRepositorio @Inject constructor(
    private val apiService: NourishApiService
) {
    suspend fun guardarMetricas(usuarioId: String, datos: DatosSaludWearable): Result<Boolean> {
        return try {
            // Each numeric metric is sent as its string form.
            val datosMap = mapOf(
                "pasos" to datos.pasos.toString(),
                "kcal_quemadas" to datos.caloriasQuemadas.toString(),
                "ritmo_cardiaco" to datos.ritmoCardiaco.toString()
            )
            val response = apiService.registrarWearable(datosMap)
            // The response body is ignored; any 2xx status yields true.
            if (response.isSuccessful) {
                Result.success(true)
            } else {
                Result.failure(Exception("Error al guardar métricas"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
