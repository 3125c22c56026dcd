/*
 * Keeps a list of physical activities in memory, mirrored as JSON in SharedPreferences, and merges
 * it with the server so activities stay visible without a connection. The list is loaded from disk
 * once, when the singleton is built, and each change is written back to disk right after it is
 * made. Fetching appends server activities whose id is not yet cached. Registering inserts locally
 * first, then tries the server and swaps in the server's copy on success. Both public calls return
 * success even when the network fails, carrying the local data.
 */
package com.zenvanex.app.datos.repositorios

import android.content.Context
import android.content.SharedPreferences
import com.zenvanex.app.datos.modelos.ActividadFisica
import com.zenvanex.app.datos.red.NourishApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@Singleton
class ActividadRepositorio @Inject constructor(
    private val apiService: NourishApiService,
    @ApplicationContext private val context: Context,
    private val json: Json
) {
    /**
     * The whole list lives as a single JSON string under the key lista_actividades.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("actividades_cache_v2", Context.MODE_PRIVATE)

    private val memoriaActividades = mutableListOf<ActividadFisica>()

    init {
        // Runs in the constructor, so the disk read happens on the thread that first builds the
        // singleton.
        cargarDesdeDiscoLocal()
    }

    private fun cargarDesdeDiscoLocal() {
        try {
            val jsonStr = prefs.getString("lista_actividades", null)
            // A missing or blank value leaves the list empty, and corrupt JSON is caught and also
            // leaves it unchanged.
            if (!jsonStr.isNullOrBlank()) {
                val guardadas = json.decodeFromString(ListSerializer(ActividadFisica.serializer()), jsonStr)
                memoriaActividades.clear()
                memoriaActividades.addAll(guardadas)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun guardarEnDiscoLocal() {
        try {
            // toList writes a snapshot of the list rather than the live mutable list.
            val jsonStr = json.encodeToString(ListSerializer(ActividadFisica.serializer()), memoriaActividades.toList())
            prefs.edit().putString("lista_actividades", jsonStr).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun obtenerActividades(): Result<List<ActividadFisica>> {
        return try {
            val response = apiService.obtenerActividades()
            // An unsuccessful status or a null body skips the merge, and the cached list is still
            // returned as success.
            if (response.isSuccessful && response.body() != null) {
                val desdeApi = response.body()!!
                for (fisica in desdeApi) {
                    // Se considera duplicada si coincide el id
                    val existe = memoriaActividades.any {
                        // Two genuine activities with equal type, duration and calories stay two.
                        it.id == fisica.id
                    }
                    // Example: the cache holds ids 1 and 2 and the server returns 2 and 3, so only
                    // 3 is appended, giving 1, 2, 3. A cached entry changed on the server keeps
                    // its old values.
                    if (!existe) {
                        memoriaActividades.add(fisica)
                    }
                }
                guardarEnDiscoLocal()
            }
            Result.success(memoriaActividades.toList())
        } catch (e: Exception) {
            // Offline or on a parse error, whatever is cached is reported as a success.
            Result.success(memoriaActividades.toList())
        }
    }

    suspend fun registrarActividad(actividad: ActividadFisica): Result<ActividadFisica> {
        // An activity without an id gets the current millisecond timestamp as a string id.
        val objetoAInsertar = if (actividad.id == null) {
            actividad.copy(id = System.currentTimeMillis().toString())
        } else {
            actividad
        }

        // A duplicate id is not inserted again, but the request below is still sent.
        if (memoriaActividades.none { it.id == objetoAInsertar.id }) {
            memoriaActividades.add(0, objetoAInsertar)
            guardarEnDiscoLocal()
        }

        try {
            val response = apiService.registrarActividad(objetoAInsertar)
            if (response.isSuccessful && response.body() != null) {
                val guardadoServidor = response.body()!!
                // The entry is found by the local id, so if the server assigns a new id, the
                // cached entry takes the server's id from here on.
                val indice = memoriaActividades.indexOfFirst { it.id == objetoAInsertar.id }
                if (indice != -1) {
                    memoriaActividades[indice] = guardadoServidor
                }
                guardarEnDiscoLocal()
                return Result.success(guardadoServidor)
            }
        } catch (e: Exception) {
            // Sin conexión: se devuelve la copia local
        }

        // Reached after an exception or an unsuccessful response, and the local copy stays in the
        // cache.
        return Result.success(objetoAInsertar)
    }
}
