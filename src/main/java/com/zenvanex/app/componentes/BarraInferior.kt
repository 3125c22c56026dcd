/*
 * Draws a floating, pill-shaped bottom navigation bar whose tabs depend on the signed-in user's
 * role. BarraInferior reads the user from InicioViewModel and builds an ordered list of route,
 * icon and label triples. It renders one ItemMenuImpacto per entry and marks as selected the entry
 * whose route equals rutaActual. ItemMenuImpacto only animates its look from that flag and
 * forwards the tap back to BarraInferior, which navigates through the shared NavHostController.
 */
package com.zenvanex.app.componentes

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Message
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zenvanex.app.ui.theme.AzulOscuro
import com.zenvanex.app.ui.theme.RosaPrincipal
import com.zenvanex.app.ui.viewmodels.InicioViewModel

/**
 * rutaActual must equal one of the route strings below exactly for a tab to be highlighted; any
 * other route leaves every tab unselected.
 */
@Composable
fun BarraInferior(
    navController: NavHostController,
    rutaActual: String,
    inicioViewModel: InicioViewModel = hiltViewModel()
) {
    val usuario = inicioViewModel.usuario
    // A null user, or any role other than exactly "nutriologo", gets the patient tab set, so the
    // patient layout shows until a nutriologo user is available.
    val esNutriologo = usuario?.rol == "nutriologo"

    // --- CONFIGURACIÓN DE PESTAÑAS SEGÚN EL ROL ---
    val elementos = mutableListOf(
        Triple("inicio", Icons.Default.Home, "Inicio"),
        Triple("platillos", Icons.Default.Restaurant, "Recetas"),
        Triple("registro_alimentos", Icons.Default.LocalFireDepartment, if (esNutriologo) "Panel" else "Coach")
    )

    // Each branch adds exactly one item, so both roles end up with five tabs. Only the fourth tab
    // and the third label differ by role.
    if (esNutriologo) {
        elementos.add(Triple("mis_pacientes", Icons.Default.Groups, "Pacientes")) // <--- TAB PROFESIONAL
    } else {
        elementos.add(Triple("asesoria", Icons.Default.Message, "Asesoría"))
    }

    // Profile is appended after the role-specific tab, so it is the rightmost tab for both roles.
    elementos.add(Triple("perfil", Icons.Default.AccountCircle, "Perfil"))

    // The outer padding plus navigationBarsPadding keeps the bar away from the screen edges and
    // above the system navigation bar, so it floats instead of docking.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 24.dp)
            .navigationBarsPadding(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The shadow and the Surface use the same CircleShape, so the shadow follows the rounded
        // pill outline.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .shadow(
                    elevation = 16.dp,
                    shape = CircleShape,
                    spotColor = AzulOscuro.copy(alpha = 0.5f)
                ),
            shape = CircleShape,
            color = Color.White.copy(alpha = 0.95f)
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The order of elementos is the left-to-right order of the tabs, spaced evenly
                // across the row.
                elementos.forEach { (ruta, icono, etiqueta) ->
                    ItemMenuImpacto(
                        icono = icono,
                        etiqueta = etiqueta,
                        seleccionado = rutaActual == ruta,
                        onClick = {
                            if (rutaActual != ruta) {
                                // Tapping the tab that is already selected skips this call
                                // entirely.
                                navController.navigate(ruta) {
                                    // Popping back to "inicio" keeps tab switches from piling
                                    // screens onto the back stack. saveState together with
                                    // restoreState brings back a tab's earlier state when it is
                                    // reopened, and launchSingleTop avoids a duplicate copy of the
                                    // destination.
                                    popUpTo("inicio") { saveState = true }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * One round tab button whose icon tint, background and size all animate whenever seleccionado
 * changes.
 */
@Composable
private fun ItemMenuImpacto(
    icono: ImageVector,
    etiqueta: String,
    seleccionado: Boolean,
    onClick: () -> Unit
) {
    val colorIcono by animateColorAsState(
        targetValue = if (seleccionado) Color.White else Color.Gray.copy(alpha = 0.6f),
        animationSpec = tween(300),
        label = "colorIcono"
    )

    // The background fades over 400 ms against 300 ms for the tint, so the pink circle settles
    // after the icon has turned white.
    val bgIcono by animateColorAsState(
        targetValue = if (seleccionado) RosaPrincipal else Color.Transparent,
        animationSpec = tween(400),
        label = "bgIcono"
    )

    // The selected item grows from 40 dp to 42 dp using the default animation spec.
    val sizeIcono by animateDpAsState(
        targetValue = if (seleccionado) 42.dp else 40.dp,
        label = "sizeIcono"
    )

    // remember keeps the same interaction source across recompositions of the button.
    Box(
        modifier = Modifier
            .size(sizeIcono)
            .clip(CircleShape)
            .background(bgIcono)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null, // Sin efecto "ripple"
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // etiqueta is used only as the accessibility description; no visible text label is drawn.
        Icon(
            imageVector = icono,
            contentDescription = etiqueta,
            modifier = Modifier.size(24.dp),
            tint = colorIcono
        )
    }
}
