package com.zenvanex.app.ui.theme

import androidx.compose.ui.graphics.Color

// Paleta de colores de la aplicación

val RosaPrincipal = Color(0xFFE91E8C)
val RosaOscuro = Color(0xFFC2185B)
val RosaClaro = Color(0xFFFFF1F7)
val GrisWithed = Color(0xFFF3F3F3)
val AzulOscuro = Color(0xFF1A237E)
val AzulMedio = Color(0xFF3F51B5)
val VerdeTexto = Color(0xFF3D7A3D)
val GrisFondo = Color(0xFFF8F9FA)
val GrisTexto = Color(0xFF495057)
val GrisClaro = Color(0xFFE9ECEF)
val BlancoPuro = Color(0xFFFFFFFF)

// Degradado
val GradienteInicio = Color(0xFFE91E8C)
/**
 * The gradient starts at the same value as RosaPrincipal, so changing one without the other makes
 * the gradient drift from the primary color.
 */
val GradienteFin = Color(0xFFFF4081)

// Colores de los indicadores nutricionales
val ColorCalorias = Color(0xFFFFA726) // Naranja
val ColorProteina = Color(0xFF66BB6A) // Verde
val ColorCarbos = Color(0xFF29B6F6)  // Azul claro
val ColorGrasas = Color(0xFFAB47BC)  // Púrpura
