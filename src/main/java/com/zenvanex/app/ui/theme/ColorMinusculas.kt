package com.zenvanex.app.ui.theme

// Los mismos colores con nombre en minúscula, como los importan varias pantallas
// (en su propio archivo: en Color.kt chocarían con los getters JVM de los otros)
val rosaPrincipal = RosaPrincipal
val rosaClaro = RosaClaro
val grisWithed = GrisWithed
val azulOscuro = AzulOscuro
val azulMedio = AzulMedio
val grisFondo = GrisFondo
val grisClaro = GrisClaro
val blancoPuro = BlancoPuro
val colorCalorias = ColorCalorias
val colorProteina = ColorProteina
val colorCarbos = ColorCarbos
val colorGrasas = ColorGrasas
