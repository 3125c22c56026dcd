/*
 * Renders one physical activity as a compact row: a tinted circular icon badge, the activity type
 * with its duration and date, and a calorie pill at the end. All values come from the given
 * ActividadFisica and nothing is stored or changed.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvanex.app.datos.modelos.ActividadFisica
import com.zenvanex.app.ui.theme.AzulOscuro
import com.zenvanex.app.ui.theme.RosaClaro
import com.zenvanex.app.ui.theme.RosaPrincipal

@Composable
fun ActividadFisicaTarjeta(act: ActividadFisica) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A 42 dp circle filled with RosaClaro at 40% opacity, with the 22 dp icon centred inside
        // it.
        Box(
            modifier = Modifier
                .size(42.dp)
                .background(RosaClaro.copy(alpha = 0.4f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The icon is picked from the type string; contentDescription is null because the type
            // text beside it already names the activity.
            Icon(
                obtenerIconoPorNombre(act.tipo),
                contentDescription = null,
                tint = RosaPrincipal,
                modifier = Modifier.size(22.dp)
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // Weight 1f gives this column all the leftover width, which pushes the calorie pill to the
        // row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(act.tipo, fontWeight = FontWeight.ExtraBold, fontSize = 14.sp, color = AzulOscuro)
            // A null fecha shows as "Hoy", so a 30-minute activity with no date reads "30 min •
            // Hoy".
            Text("${act.duracion_min} min • ${act.fecha ?: "Hoy"}", fontSize = 12.sp, color = Color.Gray)
        }
        Surface(shape = CircleShape, color = Color(0xFFFFF3E0)) {
            // The value is always prefixed with a plus sign, so 250 reads "+250 kcal".
            Text(
                text = "+${act.calorias_quemadas} kcal",
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                color = Color(0xFFE65100),
                fontSize = 12.sp,
                fontWeight = FontWeight.Black
            )
        }
    }
}
