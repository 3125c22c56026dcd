/*
 * Renders a daily-energy card: a flame icon with a caption, today's calories against a daily goal,
 * and a rounded bar filled by their ratio. The class holds the two numbers and is called like a
 * function from inside a column, so its content stacks in the caller's layout.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvanex.app.ui.theme.azulOscuro
import com.zenvanex.app.ui.theme.rosaClaro
import com.zenvanex.app.ui.theme.rosaPrincipal

/**
 * Both values are fixed for the instance, so showing other numbers requires a new instance.
 */
class CaloriasTarjetaContent(
    private val caloriasHoy: Int,
    private val metaDiaria: Int
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            Column {
                // Header de la Tarjeta
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon sits in its own centered column so it stays vertically centered
                    // next to the caption.
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            Icons.Default.LocalFireDepartment,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = rosaPrincipal
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    Text(
                        "ENERGÍA DIARIA",
                        color = Color.Gray,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 1.sp
                    )
                }

                Spacer(Modifier.height(20.dp))

                // Texto de Calorías consumidas
                Row(verticalAlignment = Alignment.Bottom) {
                    // The number is printed as a raw Int with no grouping, and the negative letter
                    // spacing tightens the large digits.
                    Text(
                        text = "$caloriasHoy",
                        color = azulOscuro,
                        fontSize = 48.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = (-2).sp
                    )
                    // With the row aligned to the bottom, the 12dp bottom padding lifts the goal
                    // text above the bottom of the large number.
                    Text(
                        text = " / $metaDiaria kcal",
                        color = Color.Gray,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(bottom = 12.dp, start = 8.dp)
                    )
                }

                Spacer(Modifier.height(16.dp))

                /// Barra de Progreso
                val progreso = remember(caloriasHoy, metaDiaria) {
                    { (caloriasHoy.toFloat() / metaDiaria).coerceIn(0f, 1f) }
                }
                // The remembered lambda is rebuilt only when either number changes, and the ratio
                // is clamped to 0..1. For example, 1500 of 2000 fills three quarters, 2600 of 2000
                // stays full, and a negative count shows empty.
                LinearProgressIndicator(
                    progress = progreso,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(12.dp)
                        .clip(CircleShape),
                    color = rosaPrincipal,
                    trackColor = rosaClaro.copy(alpha = 0.5f),
                    strokeCap = StrokeCap.Round
                )
            }
        }
    }
}
