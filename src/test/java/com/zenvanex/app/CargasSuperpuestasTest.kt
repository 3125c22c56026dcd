/*
 * Drives AlimentosViewModel and ComidasViewModel against a NourishApiService built as a dynamic
 * proxy. In that proxy, calls whose arguments hit a held set stay suspended until the test answers
 * them in a chosen order. Each test starts two loads, answers the later request first and the
 * earlier one second, and then checks that the view model still shows the later request.
 * Api.soltar resumes a parked continuation and then idles the Robolectric main looper, so that
 * work resumed on Main runs before the assertions.
 */
package com.zenvanex.app

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenvanex.app.datos.SessionManager
import com.zenvanex.app.datos.TokenManager
import com.zenvanex.app.datos.modelos.Dieta
import com.zenvanex.app.datos.modelos.PorcionComida
import com.zenvanex.app.datos.modelos.RegistroComidaDia
import com.zenvanex.app.datos.modelos.Usuario
import com.zenvanex.app.datos.red.NourishApiService
import com.zenvanex.app.datos.repositorios.ComidasRepositorio
import com.zenvanex.app.datos.repositorios.DietasRepositorio
import com.zenvanex.app.datos.repositorios.UsuarioRepositorio
import com.zenvanex.app.ui.viewmodels.AlimentosViewModel
import com.zenvanex.app.ui.viewmodels.ComidasViewModel
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** Search and diary loads that overlap: an earlier request answered last must not win. */
@RunWith(AndroidJUnit4::class)
class CargasSuperpuestasTest {

    /**
     * The API answered from [respuesta], as Retrofit would (a cancelled call ends in cancellation);
     * a call with an argument in [retenidos] waits for [soltar].
     */
    private class Api(val retenidos: Set<String>, val respuesta: (String) -> Any?) {
        /**
         * Held calls in arrival order, each paired with the arguments it was made with (without
         * the continuation). soltar picks the last match, so repeated arguments release the newest
         * call first.
         */
        private val esperando = mutableListOf<Pair<List<Any?>, CancellableContinuation<Any?>>>()

        /**
         * Every interface method lands in this handler. The API methods are suspend functions, so
         * their Java signature ends with a Continuation parameter; that is why args.last() is
         * treated as the continuation and dropped from the data.
         */
        val servicio = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NourishApiService::class.java)) { _, metodo, args ->
            val datos = args.dropLast(1)
            // Calls whose arguments contain a held value park their continuation. Others resume at
            // once with Response.success around whatever respuesta returns for the method name.
            val llamada: suspend () -> Any? = {
                suspendCancellableCoroutine { c ->
                    if (datos.any { it in retenidos }) esperando += datos to c
                    else c.resume(Response.success(respuesta(metodo.name)))
                }
            }
            // Runs the lambda on the caller's own continuation. When the call is parked, this
            // returns COROUTINE_SUSPENDED, which the proxy hands back so the caller suspends.
            // Otherwise it returns the value directly.
            @Suppress("UNCHECKED_CAST")
            llamada.startCoroutineUninterceptedOrReturn(args.last() as Continuation<Any?>)
        } as NourishApiService

        /** Answers the newest waiting call with [argumento]. */
        fun soltar(argumento: String, valor: Any?) {
            // last throws if no parked call carries this argument, so soltar may only be called
            // after the view model has issued that request.
            esperando.last { argumento in it.first }.second.resume(Response.success(valor))
            // Without idling the main looper, the view model's resumed coroutine would not update
            // its state before the next release or assertion.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun laBusquedaAnteriorQueTerminaDespuesNoPisaLaNueva() {
        // Both search texts are held. respuesta only answers calls that are not held, and it gives
        // an empty list.
        val api = Api(setOf("ma", "man")) { emptyList<Any>() }
        val vm = AlimentosViewModel(ComidasRepositorio(api.servicio))
        vm.buscarAlimento("ma")
        vm.buscarAlimento("man")
        // "man" is answered first with Mango. The stale "ma" then arrives with Manzana and must be
        // discarded.
        api.soltar("man", listOf(PorcionComida("Mango", calorias = 60)))
        api.soltar("ma", listOf(PorcionComida("Manzana", calorias = 52)))
        assertEquals(listOf("Mango"), vm.comidas.map { it.nombre })
        // The late answer must not surface as an error either.
        assertNull(vm.error)
    }

    @Test
    fun elDiaAnteriorQueTerminaDespuesNoReemplazaAlElegido() {
        // Only calls whose arguments include "Lunes" or "Martes" wait. The user and active-diet
        // lookups answer at once, with user u1 and diet d1.
        val api = Api(setOf("Lunes", "Martes")) { metodo ->
            when (metodo) {
                "obtenerUsuarioActual" -> Usuario(_id = "u1")
                "obtenerDietasActivas" -> listOf(Dieta(_id = "d1", nombre = "Plan", descripcion = ""))
                else -> emptyList<Any>()
            }
        }
        val contexto = ApplicationProvider.getApplicationContext<Context>()
        val vm = ComidasViewModel(
            ComidasRepositorio(api.servicio),
            UsuarioRepositorio(api.servicio, TokenManager(contexto), SessionManager()),
            DietasRepositorio(api.servicio)
        )
        // cambiarDia takes abbreviations, but the held values are full day names. soltar finds a
        // waiting call only if the requests for "Lun" and "Mar" carry "Lunes" and "Martes".
        vm.cambiarDia("Lun")
        vm.cambiarDia("Mar")
        api.soltar("Martes", listOf(RegistroComidaDia(_id = "r2", id_dieta = "d1", dia = "Martes")))
        api.soltar("Lunes", listOf(RegistroComidaDia(_id = "r1", id_dieta = "d1", dia = "Lunes")))
        // r1 arrives after r2, yet only r2, from the day chosen last, may become the current
        // record.
        assertEquals("r2", vm.idRegistroActual)
    }
}
