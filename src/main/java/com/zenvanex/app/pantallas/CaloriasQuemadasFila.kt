/*
 * Draws a compact row with the calories burned in one ActividadFisica: a small orange flame icon,
 * then the value with a " kcal" suffix in heavy dark-orange text. The class keeps the activity it
 * was built with and emits the row each time it is invoked from a composable.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvanex.app.datos.modelos.ActividadFisica

class CaloriasQuemadasFila(private val fisica: ActividadFisica) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A null contentDescription marks the flame as decorative, so accessibility services
            // read only the text beside it.
            Icon(
                imageVector = Icons.Default.LocalFireDepartment,
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                tint = Color(0xFFFF9100)
            )
            // The narrow 2dp gap keeps the icon and the number together as one label.
            Spacer(modifier = Modifier.width(2.dp))
            // The field is put into the string as it stands, so its formatting follows its type;
            // for example, 250 shows as "250 kcal".
            Text(
                text = "${fisica.calorias_quemadas} kcal",
                color = Color(0xFFE65100),
                fontSize = 11.sp,
                fontWeight = FontWeight.Black
            )
        }
    }

}
