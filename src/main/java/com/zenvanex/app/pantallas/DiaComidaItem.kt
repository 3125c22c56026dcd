/*
 * Renders one day chip in a lazy list, taken from a list of (id, day, letter) triples. The chip
 * compares its day with the view model's diaSeleccionado to pick background, text colours and
 * shadow. A tap passes the triple's id to the view model's cambiarDia, so the selected day is held
 * by the view model and not by the chip.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvanex.app.ui.theme.AzulOscuro
import com.zenvanex.app.ui.theme.RosaPrincipal
import com.zenvanex.app.ui.viewmodels.ComidasViewModel

class DiaComidaItem(private val items: List<Triple<String, String, String>>, private val viewModel: ComidasViewModel) {

    @Composable
    operator fun LazyItemScope.invoke(indice: Int) {
        // indice must be a valid position in items, or the lookup throws; each triple is split
        // into id, day name and letter.
        val (id, dia, letra) = items[indice]
        // The match ignores letter case, so a day name differing from the stored selection only in
        // case still counts as selected.
        val isSelected = viewModel.diaSeleccionado.equals(dia, ignoreCase = true)
        
        Box(
            modifier = Modifier
                .size(width = 56.dp, height = 76.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(if (isSelected) RosaPrincipal else Color.White)
                .clickable { viewModel.cambiarDia(id) }
                .then(if (isSelected) Modifier.shadow(8.dp, RoundedCornerShape(20.dp)) else Modifier),
            contentAlignment = Alignment.Center
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    id.uppercase(),
                    color = if (isSelected) Color.White.copy(alpha = 0.8f) else Color.Gray,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    letra,
                    color = if (isSelected) Color.White else AzulOscuro,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }
        }
    }
}
