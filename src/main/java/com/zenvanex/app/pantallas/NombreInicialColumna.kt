/*
 * Shows one pink, extra-bold letter centred in a column, taken from the start of the user's given
 * names.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zenvanex.app.datos.modelos.Usuario
import com.zenvanex.app.ui.theme.rosaPrincipal

class NombreInicialColumna(private val usuario: Usuario?) {

    @Composable
    operator fun invoke() {
        // A null user, name or names field, or empty names, all fall back to "D"; for example,
        // "Ana" gives "A".
        val inicial = usuario?.nombre?.nombres?.firstOrNull()?.toString() ?: "D"
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(inicial, color = rosaPrincipal, fontSize = 22.sp, fontWeight = FontWeight.Black)
        }
    }
}
