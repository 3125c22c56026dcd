/*
 * Plain unit tests, run without Robolectric, of the Json configuration from NetworkModule and of
 * the error text ManejadorErrores takes from server bodies.
 */
package com.zenvanex.app

import com.zenvanex.app.datos.modelos.RegistroComidaDia
import com.zenvanex.app.datos.modelos.RespuestaAuth
import com.zenvanex.app.datos.modelos.Usuario
import com.zenvanex.app.di.NetworkModule
import com.zenvanex.app.utils.ManejadorErrores
import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules under the jobs: how server JSON is read, and which error text reaches the user. */
class ReglasTest {
    /**
     * This is the same Json the app's network layer is given, so the cases exercise the app's own
     * decoding settings.
     */
    private val json = NetworkModule.proveerJson()

    @Test
    fun nombreComoObjetoOTextoYIdDeDietaComoTextoONumero() {
        // A nombre object gives "Ana García", with the empty apellido_m left out. A plain string
        // is used as is.
        val conObjeto = json.decodeFromString<Usuario>("""{"_id":"u1","nombre":{"nombres":"Ana","apellido_p":"García","apellido_m":""},"correo":"a@b.mx"}""")
        assertEquals("Ana García", conObjeto.nombreCompleto)
        assertEquals("Luis", json.decodeFromString<Usuario>("""{"nombre":"Luis"}""").nombreCompleto)
        // With no name at all, nombreCompleto falls back to the e-mail.
        assertEquals("a@b.mx", json.decodeFromString<RespuestaAuth>("""{"user":{"email":"a@b.mx"}}""").usuarioFinal.nombreCompleto)
        // A numeric id_dieta decodes to the string "1".
        assertEquals("1", json.decodeFromString<RegistroComidaDia>("""{"id_dieta":1,"dia":"Lunes"}""").id_dieta)
        assertEquals("d1", json.decodeFromString<RegistroComidaDia>("""{"id_dieta":"d1","dia":"Lunes"}""").id_dieta)
    }

    @Test
    fun mensajeDeErrorDelServidor() {
        assertEquals("Correo o contraseña incorrectos", ManejadorErrores.extraerMensaje("""{"mensaje":"Correo o contraseña incorrectos","codigo":401}"""))
        // Plain text passes through unchanged.
        assertEquals("Bad Gateway", ManejadorErrores.extraerMensaje("Bad Gateway"))
        // An HTML body of 133 characters is not shown; the generic server text is shown instead.
        assertEquals("Error en el servidor", ManejadorErrores.extraerMensaje("<html>" + "x".repeat(120) + "</html>"))
        assertEquals("Ocurrió un error inesperado", ManejadorErrores.extraerMensaje(" "))
    }
}
