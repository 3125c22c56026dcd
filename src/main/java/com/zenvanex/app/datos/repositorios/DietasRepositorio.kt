package com.zenvanex.app.datos.repositorios

import com.zenvanex.app.datos.modelos.Dieta
import com.zenvanex.app.datos.red.NourishApiService
import com.zenvanex.app.utils.ManejadorErrores
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DietasRepositorio @Inject constructor(
    private val apiService: NourishApiService
) {
    suspend fun obtenerDietasActivas(usuarioId: String): Result<List<Dieta>> = try {
        val response = apiService.obtenerDietasActivas(usuarioId)
        if (response.isSuccessful) Result.success(response.body() ?: emptyList())
        else Result.failure(Exception(ManejadorErrores.extraerMensaje(response)))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun obtenerTodasLasDietas(): Result<List<Dieta>> = try {
        val response = apiService.obtenerDietas()
        if (response.isSuccessful) Result.success(response.body() ?: emptyList())
        else Result.failure(Exception(ManejadorErrores.extraerMensaje(response)))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
