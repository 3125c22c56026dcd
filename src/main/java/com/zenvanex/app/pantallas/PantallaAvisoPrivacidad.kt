/*
 * Shows a fixed privacy notice as scrollable text under the app header. Nothing is loaded or
 * saved, and the header's back arrow pops the navigation back stack to return to whichever screen
 * opened it.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zenvanex.app.componentes.EncabezadoApp
import com.zenvanex.app.ui.theme.azulOscuro

/**
 * Aviso de privacidad que abren los formularios de registro; la flecha regresa al formulario.
 */
@Composable
fun PantallaAvisoPrivacidad(navController: NavHostController) {
    // The Scaffold padding (relleno) is applied before verticalScroll, so the text never slides
    // under the header. The 24 dp added after the scroll belongs to the scrolled content and moves
    // with it.
    Scaffold(
        topBar = { EncabezadoApp("Aviso de Privacidad", true) { navController.popBackStack() } },
        containerColor = Color.White
    ) { relleno ->
        Column(
            modifier = Modifier.fillMaxSize().padding(relleno).verticalScroll(rememberScrollState()).padding(24.dp)
        ) {
            Text(
                "Tus datos personales (nombre, correo, cédula profesional, registros de comidas, " +
                    "actividad física y lecturas del reloj) se usan solo para darte el servicio de " +
                    "seguimiento nutricional y compartirlo con el nutriólogo que tú elijas.",
                color = azulOscuro
            )
            Spacer(Modifier.height(16.dp))
            Text(
                "No se venden ni se ceden a terceros.",
                color = azulOscuro
            )
        }
    }
}
