/*
 * Renders one row inside a card: a tinted circular running icon, two text lines naming the
 * selected day, and a plus button that navigates to the "actividad_fisica" route. The label reads
 * diaSeleccionadoInfo.value during composition, so when the caller replaces that state's value,
 * this content recomposes with the new day. As a ColumnScope extension, it can only be called from
 * inside a Column.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsRun
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zenvanex.app.ui.theme.AzulOscuro
import com.zenvanex.app.ui.theme.RosaClaro
import com.zenvanex.app.ui.theme.RosaPrincipal

// Card body shown when the selected day has no workouts; the button opens the activity screen.
@Composable
fun ColumnScope.PantallaInicioCardContent(
    diaSeleccionadoInfo: MutableState<DiaSemanaInfo>,
    navController: NavHostController
) {
    // Full width lets the weighted text column take the leftover space, which keeps the button at
    // the right edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon sits in a fixed 44dp circle whose fill is RosaClaro at 40% alpha.
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(RosaClaro.copy(alpha = 0.4f), CircleShape),
            contentAlignment = Alignment.Center
        ) { Icon(Icons.AutoMirrored.Filled.DirectionsRun, null, tint = RosaPrincipal) }
        Spacer(modifier = Modifier.width(14.dp))
        // weight(1f) gives this column whatever width the icon, spacer and button leave, so a long
        // label wraps instead of pushing the button out.
        Column(modifier = Modifier.weight(1f)) {
            // If nombreCorto were "Lun" and numeroDia 5, this would show "Sin entrenamientos el
            // Lun 5".
            Text(
                "Sin entrenamientos el " + diaSeleccionadoInfo.value.nombreCorto + " " + diaSeleccionadoInfo.value.numeroDia,
                color = AzulOscuro,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                "Toca para registrar tu ejercicio diario.",
                color = Color.Gray,
                fontSize = 11.sp
            )
        }
        // The route string must match a destination registered in the NavHost that owns
        // navController.
        IconButton(onClick = { navController.navigate("actividad_fisica") }) {
            Icon(Icons.Default.Add, contentDescription = null)
        }
    }
}
