/*
 * Navigation callback: each call navigates to the nutritional-information route built from the
 * captured meal's name and calories.
 */
package com.zenvanex.app.pantallas

import androidx.navigation.NavHostController
import com.zenvanex.app.datos.modelos.Comida
import com.zenvanex.app.navegacion.Rutas

class NavegarInformacionNutricional (private val navController: NavHostController, private val comida: Comida) : () -> Unit {

    override fun invoke() {
        navController.navigate(Rutas.informacionNutricional(comida.nombre, comida.calorias))
    }
}
