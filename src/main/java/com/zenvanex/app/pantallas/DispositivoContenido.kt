/*
 * Shows the current user from InicioViewModel as a circle with content from NombreInicialColumna,
 * followed by the full name, email and role. Any missing value is shown as empty text.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvanex.app.ui.theme.AzulOscuro
import com.zenvanex.app.ui.theme.RosaClaro
import com.zenvanex.app.ui.viewmodels.InicioViewModel

/**
 * Tarjeta del usuario en el perfil: inicial, nombre completo, correo y rol.
 */
@Composable
fun DispositivoContenido(viewModel: InicioViewModel) {
    val usuario = viewModel.usuario
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.size(56.dp).background(RosaClaro, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // NombreInicialColumna(usuario) returns a composable, and the trailing () invokes it
            // inside the circle.
            NombreInicialColumna(usuario)()
        }
        Spacer(Modifier.width(16.dp))
        Column {
            Text(usuario?.nombreCompleto ?: "", color = AzulOscuro, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(usuario?.correoUsuario ?: "", color = Color.Gray, fontSize = 13.sp)
            // Only the first character is uppercased, so "paciente" shows as "Paciente"; a null
            // role becomes "" and stays empty.
            Text((usuario?.rol ?: "").replaceFirstChar { it.uppercase() }, color = Color.Gray, fontSize = 13.sp)
        }
    }
}
