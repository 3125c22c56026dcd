package com.zenvanex.app.datos.repositorios

import com.zenvanex.app.datos.modelos.Consulta
import com.zenvanex.app.datos.modelos.Nutriologo
import com.zenvanex.app.datos.modelos.Paciente
import com.zenvanex.app.datos.modelos.RespuestaVinculacion
import com.zenvanex.app.datos.red.NourishApiService
import com.zenvanex.app.utils.ManejadorErrores
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class PacienteRepositorio @Inject constructor(
    private val apiService: NourishApiService
) {
    suspend fun obtenerPacientes(): Result<List<Paciente>> = lista { apiService.obtenerPacientes() }

    suspend fun obtenerNutriologos(): Result<List<Nutriologo>> = lista { apiService.obtenerNutriologos() }

    suspend fun obtenerConsultas(): Result<List<Consulta>> = lista { apiService.obtenerConsultas() }

    suspend fun vincularNutriologo(idNutriologo: String): Result<RespuestaVinculacion> =
        vinculacion { apiService.vincularNutriologo(mapOf("nutriologo_id" to idNutriologo)) }

    suspend fun desvincularNutriologo(): Result<RespuestaVinculacion> =
        vinculacion { apiService.desvincularNutriologo() }

    private suspend fun <T> lista(llamada: suspend () -> Response<List<T>>): Result<List<T>> = try {
        val response = llamada()
        if (response.isSuccessful) Result.success(response.body() ?: emptyList())
        else Result.failure(Exception(ManejadorErrores.extraerMensaje(response)))
    } catch (e: Exception) {
        Result.failure(e)
    }

    private suspend fun vinculacion(llamada: suspend () -> Response<RespuestaVinculacion>): Result<RespuestaVinculacion> = try {
        val response = llamada()
        if (response.isSuccessful && response.body() != null) Result.success(response.body()!!)
        else Result.failure(Exception(ManejadorErrores.extraerMensaje(response)))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
