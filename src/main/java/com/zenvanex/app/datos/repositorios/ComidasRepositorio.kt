/*
 * Wraps the remote nutrition API in suspend calls that return a Kotlin Result. Thrown exceptions
 * and unsuccessful responses become failures instead of propagating. The daily meal-log endpoint
 * feeds both the raw log and a flattened list of foods with no repeated names. The food-search
 * endpoint feeds both portion suggestions and simple Comida entries. Saving chooses between update
 * and create based on the record's id.
 */
package com.zenvanex.app.datos.repositorios

import android.util.Log
import com.zenvanex.app.datos.modelos.AlimentoIA
import com.zenvanex.app.datos.modelos.Comida
import com.zenvanex.app.datos.red.NourishApiService
import com.zenvanex.app.datos.modelos.PorcionComida
import com.zenvanex.app.datos.modelos.RegistroComidaDia
import com.zenvanex.app.utils.ManejadorErrores
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ComidasRepositorio @Inject constructor(
    private val apiService: NourishApiService
) {
    /**
     * A successful response with no body becomes an empty list rather than a failure. The failure
     * message is whatever ManejadorErrores extracts from the response.
     */
    suspend fun obtenerDiarioComidas(): Result<List<RegistroComidaDia>> {
        return try {
            val response = apiService.obtenerComidasDiarias()
            if (response.isSuccessful) {
                val lista = response.body() ?: emptyList()
                Result.success(lista)
            } else {
                Result.failure(Exception(ManejadorErrores.extraerMensaje(response)))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Handles responses the same way as obtenerDiarioComidas, passing dietaId and dia to the API
     * unchanged.
     */
    suspend fun obtenerComidasPorDietaYDia(dietaId: String, dia: String): Result<List<RegistroComidaDia>> {
        return try {
            val response = apiService.obtenerComidasPorDietaYDia(dietaId, dia)
            if (response.isSuccessful) {
                val lista = response.body() ?: emptyList()
                Result.success(lista)
            } else {
                Result.failure(Exception(ManejadorErrores.extraerMensaje(response)))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun guardarRegistroDia(registro: RegistroComidaDia): Result<RegistroComidaDia> {
        return try {
            Log.d("ComidasRepo", "Guardando registro -> Dieta: ${registro.id_dieta}, Dia: ${registro.dia}")

            // A non-null _id sends the record to the update call under that id; a null _id sends
            // it to create.
            val response = if (registro._id != null) {
                apiService.actualizarRegistroComida(registro._id!!, registro)
            } else {
                apiService.crearRegistroComida(registro)
            }

            // Unlike the list methods, a successful response with a null body counts as a failure
            // here. The saved record is read from the body's datos field.
            if (response.isSuccessful && response.body() != null) {
                val registroGuardado = response.body()!!.datos
                Log.i("ComidasRepo", "EXITO AL GUARDAR: ${response.code()}")
                Result.success(registroGuardado)
            } else {
                val errorMsg = ManejadorErrores.extraerMensaje(response)
                Log.e("ComidasRepo", "ERROR AL GUARDAR: ${response.code()} -> $errorMsg")
                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            // The exception is logged and then returned as the failure, so callers still receive
            // it.
            Log.e("ComidasRepo", "FALLO CRITICO: ${e.message}")
            Result.failure(e)
        }
    }

    suspend fun buscarSugerenciasAlimentos(query: String): Result<List<PorcionComida>> {
        return try {
            val response = apiService.buscarAlimentos(query)
            if (response.isSuccessful) {
                Result.success(response.body() ?: emptyList())
            } else {
                // Uses a fixed message rather than extracting one from the response.
                Result.failure(Exception("Error al buscar alimentos"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun obtenerComidas(): Result<List<Comida>> {
        return try {
            val response = apiService.obtenerComidasDiarias()
            if (response.isSuccessful && response.body() != null) {
                // Platillos del diario sin repetir nombre
                val platillosSinId = response.body()!!.flatMap { it.momentos }.flatMap { it.porciones }.map {
                    Comida(nombre = it.alimento, calorias = it.calorias)
                }.distinctBy { it.nombre }
                Result.success(platillosSinId)
            } else {
                Result.failure(Exception("Error al obtener platillos"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun buscarAlimentos(query: String): Result<List<Comida>> {
        return try {
            val response = apiService.buscarAlimentos(query)
            if (response.isSuccessful && response.body() != null) {
                // Each search result keeps only its alimento name and calories.
                val lista = response.body()!!.map { Comida(nombre = it.alimento, calorias = it.calorias) }
                Result.success(lista)
            } else {
                Result.failure(Exception("Error en búsqueda"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun crearComida(nombre: String, kcal: Int, prot: Float, carbs: Float, grasas: Float): Result<Comida> {
        // No API call is made; the Comida is built locally and always succeeds.
        return Result.success(Comida(nombre = nombre, calorias = kcal, proteinas = prot))
    }

    suspend fun consultarNutricionEdamam(platillo: String): Result<AlimentoIA> {
        return try {
            val response = apiService.buscarEquivalenciasIA(platillo)
            if (response.isSuccessful && response.body() != null) {
                // Only the original field of the response body is returned.
                Result.success(response.body()!!.original)
            } else {
                Result.failure(Exception("No se encontraron datos de nutrición en Edamam"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
