/*
 * Wraps composable content in MaterialTheme with a light color scheme built from the palette: pink
 * primary, dark blue secondary, light grey background, white surface and transparent surface tint.
 */
package com.zenvanex.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val esquemaColores = lightColorScheme(
    primary = RosaPrincipal,
    secondary = AzulOscuro,
    background = GrisFondo,
    surface = Color.White,
    surfaceTint = Color.Transparent
)

@Composable
fun NourishAppTema(
    contenido: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = esquemaColores,
        content = contenido
    )
}
