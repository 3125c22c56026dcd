/*
 * Wraps caller content in a full-width Material card with 24.dp rounded corners, whose color,
 * elevation and inner padding are adjustable.
 */
package com.zenvanex.app.componentes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Tarjeta redondeada de la app; su contenido se apila en columna.
 */
@Composable
fun TarjetaNourish(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    elevation: Dp = 4.dp,
    padding: Dp = 20.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    // fillMaxWidth is chained after the caller's modifier, so the card always spans the available
    // width whatever the caller passes.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = color),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation)
    ) {
        // The padding goes on the inner column, inside the card, so content is inset while the
        // card's shape and shadow stay at its edge.
        Column(modifier = Modifier.fillMaxWidth().padding(padding), content = content)
    }
}
