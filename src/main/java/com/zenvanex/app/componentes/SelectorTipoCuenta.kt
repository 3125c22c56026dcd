/*
 * Draws a two-option toggle between "Paciente" and "Nutriólogo", with a white pill that slides
 * under the selected option. The selection is owned by the caller: the component only reads
 * `esNutriologo` and reports taps through `onCambioTipo`. The pill therefore moves only after the
 * caller passes back the new value. A translucent rounded track holds the pill, which is drawn
 * first so it sits behind a row of two equal tap targets.
 */
package com.zenvanex.app.componentes

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvanex.app.ui.theme.AzulOscuro
import com.zenvanex.app.ui.theme.GrisClaro
import com.zenvanex.app.ui.theme.RosaPrincipal

// Selector de tipo de cuenta (Paciente / Nutriólogo) con una píldora que marca la opción activa
@Composable
fun SelectorTipoCuenta(
    esNutriologo: Boolean,
    onCambioTipo: (Boolean) -> Unit
) {
    // `BoxWithConstraints` measures after the 4.dp padding, so `maxWidth` is the inner width. The
    // pill fills half of that width, and its offset of `maxWidth / 2` lines it up exactly with the
    // right-hand weighted box. For example, a 328.dp container gives a 320.dp inner width, a
    // 160.dp pill, and an offset of 0.dp or 160.dp.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(GrisClaro.copy(alpha = 0.5f))
            .padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Desplazamiento animado: la píldora se desliza media anchura interior a la derecha
        val animOffset by animateDpAsState(targetValue = if (esNutriologo) maxWidth / 2 else 0.dp, label = "offset")

        // Píldora de fondo bajo la opción seleccionada
        Box(
            modifier = Modifier
                .fillMaxWidth(0.5f) // Ocupa mitad del contenedor
                .fillMaxHeight()
                .offset(x = animOffset)
                .shadow(4.dp, RoundedCornerShape(12.dp))
                .background(Color.White, RoundedCornerShape(12.dp))
        )

        // Fila con las opciones clickeables
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Opción: Paciente (Izquierda)
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable { onCambioTipo(false) },
                contentAlignment = Alignment.Center
            ) {
                // Both labels read the same boolean, so exactly one is bold and coloured while the
                // other is grey. Tapping the option that is already selected still calls
                // `onCambioTipo` with the same value, so the caller must tolerate repeated values.
                Text(
                    text = "Paciente",
                    color = if (!esNutriologo) AzulOscuro else Color.Gray,
                    fontWeight = if (!esNutriologo) FontWeight.Bold else FontWeight.Medium,
                    fontSize = 15.sp
                )
            }

            // Opción: Nutriólogo (Derecha)
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable { onCambioTipo(true) },
                contentAlignment = Alignment.Center
            ) {
                // The selected right-hand label uses `RosaPrincipal` rather than `AzulOscuro`, so
                // the active colour also shows which account type is chosen.
                Text(
                    text = "Nutriólogo",
                    color = if (esNutriologo) RosaPrincipal else Color.Gray,
                    fontWeight = if (esNutriologo) FontWeight.Bold else FontWeight.Medium,
                    fontSize = 15.sp
                )
            }
        }
    }
}
