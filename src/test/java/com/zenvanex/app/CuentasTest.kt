package com.zenvanex.app

import android.content.Context
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CuentasTest : PruebaNourish() {

    private fun aceptarAviso() {
        // The privacy consent is the first toggleable node. It is scrolled into view first because
        // the form can extend past the screen.
        compose.onAllNodes(isToggleable()).onFirst().performScrollTo().performClick()
    }

    /**
     * Reads the same preferences file and key that conSesion writes, so null means sign-out
     * removed the token.
     */
    private fun token() = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("nourish_sesion", Context.MODE_PRIVATE).getString("token", null)

    @Test
    fun registroDePacienteConSusValidaciones() {
        abrirApp()
        tocar("REGISTRARSE")
        tocar("Soy un Paciente")
        aceptarAviso()
        // Submitting the empty form must stop at the client-side required-field check.
        tocar("CREAR CUENTA")
        texto("Por favor completa todos los campos obligatorios")
        escribir("Nombres", "Paola")
        escribir("Apellido Paterno", "Núñez")
        escribir("Correo Electrónico", "ana@nourish.mx")
        escribir("Contraseña", "paola123")
        // A confirmation that differs from the password is caught before any request is sent.
        escribir("Confirmar Contraseña", "otra123")
        tocar("CREAR CUENTA")
        texto("Las contraseñas no coinciden")
        escribir("Confirmar Contraseña", "paola123")
        tocar("CREAR CUENTA")
        // The server refuses the existing address, and the app shows the text of its mensaje.
        texto("El correo ana@nourish.mx ya está registrado")
        escribir("Correo Electrónico", "paola@nourish.mx")
        tocar("CREAR CUENTA")
        // substring is used because the new user's name is matched inside longer text.
        texto("Paola Núñez", substring = true)
        // A patient account reaches the Asesoría tab.
        tocarIcono("Asesoría")
        texto("Asesores")
    }

    @Test
    fun registroDeNutriologoConCedula() {
        abrirApp()
        tocar("REGISTRARSE")
        tocar("Soy Nutriólogo")
        escribir("Cédula Profesional", "12345")
        tocar("Validar")
        // Five digits is below the seven-digit minimum, so it is rejected before any lookup.
        texto("La cédula debe tener al menos 7 dígitos")
        escribir("Cédula Profesional", "99999999")
        tocar("Validar")
        // 99999999 is not among the server's known cédulas, so the lookup fails.
        texto("No se encontró la cédula o el servicio no está disponible")
        escribir("Cédula Profesional", "87654321")
        tocar("Validar")
        // A known cédula fills in the holder's name and degree.
        texto("Jorge")
        texto("Maestría en Nutrición Clínica")
        escribir("Correo Electrónico", "jorge.h@nourish.mx")
        escribir("Contraseña", "jorge123")
        escribir("Confirmar Contraseña", "jorge123")
        aceptarAviso()
        tocar("FINALIZAR REGISTRO")
        texto("Jorge Hernández Soto", substring = true)
        // A nutritionist account gets the Pacientes tab instead.
        tocarIcono("Pacientes")
        texto("Mis Pacientes")
    }

    @Test
    fun inicioDeSesion() {
        abrirApp()
        tocar("INGRESAR")
        texto("Por favor completa todos los campos")
        escribir("Correo Electrónico", "ana@nourish.mx")
        escribir("Contraseña", "equivocada")
        tocar("INGRESAR")
        texto("Correo o contraseña incorrectos")
        escribir("Contraseña", "ana12345")
        tocar("INGRESAR")
        texto("Ana García Ruiz", substring = true)
    }

    @Test
    fun sesionGuardadaYCierreDeSesion() {
        conSesion("ana@nourish.mx", "ana12345")
        abrirApp()
        tocarIcono("Perfil")
        tocar("Cerrar Sesión")
        compose.waitForIdle()
        assertNull(token())
        // Robolectric records the relaunch of MainActivity instead of running it, so the test
        // reads the intent it was started with.
        val relanzada = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, relanzada.component?.className)
        // The old scenario is closed before launching again, so the new launch starts from the
        // now-empty session.
        cerrar()
        abrirApp()
        texto("INGRESAR")
    }

    @Test
    fun ajustesDeCuentaGuardanEnElServidor() {
        conSesion("ana@nourish.mx", "ana12345")
        abrirApp()
        tocarIcono("Perfil")
        tocar("Ajustes de cuenta")
        texto("ana@nourish.mx")
        texto("Paciente")
        // Waiting for the loaded surname keeps a late profile load from overwriting the edits
        // below.
        esperar("García")
        // An emptied name is rejected before anything is saved.
        escribir("Nombres", "")
        tocar("GUARDAR CAMBIOS")
        texto("El nombre no puede estar vacío")
        escribir("Nombres", "Ana Sofía")
        tocar("GUARDAR CAMBIOS")
        texto("Perfil actualizado con éxito")
        tocarIcono("Volver")
        // Reopening the screen reloads the profile, which shows the new name was persisted.
        tocar("Ajustes de cuenta")
        texto("Ana Sofía")
    }

    @Test
    fun avisoDePrivacidadDesdeAmbosFormularios() {
        abrirApp()
        tocar("REGISTRARSE")
        tocar("Soy un Paciente")
        tocar("Aviso de Privacidad")
        texto("No se venden", substring = true)
        tocarIcono("Volver")
        texto("CREAR CUENTA")
        tocarIcono("Volver")
        tocar("Soy Nutriólogo")
        tocar("Aviso de Privacidad")
        texto("No se venden", substring = true)
        tocarIcono("Volver")
        texto("FINALIZAR REGISTRO")
    }
}
