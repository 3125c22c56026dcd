/*
 * Shows the account-type screen where a new user picks how to register: a back button, a heading
 * and two tappable cards. Each card is drawn by the private CardOpcionElegante helper. The helper
 * takes its text, icon, accent color and click action as parameters, so the screen itself only
 * supplies content and navigation. Tapping a card navigates by route string through the passed
 * NavHostController, and the back button pops the current destination.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.MedicalServices
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zenvanex.app.ui.theme.AzulOscuro
import com.zenvanex.app.ui.theme.BlancoPuro
import com.zenvanex.app.ui.theme.GrisClaro
import com.zenvanex.app.ui.theme.RosaClaro
import com.zenvanex.app.ui.theme.RosaPrincipal

@Composable
fun PantallaRegistrarseComo(navController: NavHostController) {
    // The gradient runs top to bottom, from RosaClaro at 20% opacity to solid BlancoPuro, behind
    // all content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = Brush.verticalGradient(listOf(RosaClaro.copy(alpha = 0.2f), BlancoPuro))),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(24.dp))

            // popBackStack returns to the destination below this one on the back stack; its
            // Boolean result is ignored, so with nothing to pop the tap has no effect.
            IconButton(
                onClick = { navController.popBackStack() },
                modifier = Modifier
                    .size(48.dp)
                    .background(BlancoPuro, CircleShape)
            ) {
            }

            Spacer(Modifier.height(40.dp))

            Text(
                text = "Tipo de Cuenta",
                fontSize = 32.sp,
                fontWeight = FontWeight.ExtraBold,
                color = AzulOscuro,
                letterSpacing = 1.sp
            )

            Text(
                text = "Selecciona cómo quieres unirte a nosotros.",
                fontSize = 16.sp,
                color = Color.Gray,
                fontWeight = FontWeight.Light,
                modifier = Modifier.padding(bottom = 48.dp)
            )

            // spacedBy puts 24dp only between the two cards, not before the first or after the
            // last; the subtitle's 48dp bottom padding supplies the gap above them.
            Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
                // Each route string must match a destination registered in the navigation graph,
                // because navigate throws IllegalArgumentException for an unknown route.
                CardOpcionElegante(
                    titulo = "Soy un Paciente",
                    descripcion = "Quiero mejorar mi salud y nutrición.",
                    icono = Icons.Default.AccountCircle,
                    onClick = { navController.navigate("registro_usuario") }
                )

                // Only this card overrides colorIcono, so the specialist option shows a
                // RosaPrincipal accent while the patient option keeps the AzulOscuro default.
                CardOpcionElegante(
                    titulo = "Soy Nutriólogo",
                    descripcion = "Quiero ayudar a otros en su viaje.",
                    icono = Icons.Default.MedicalServices,
                    colorIcono = RosaPrincipal,
                    onClick = { navController.navigate("registro_especialista") }
                )
            }
        }
    }
}

/**
 * Draws one full-width selectable card; colorIcono tints both the icon and its circular backdrop,
 * so that one parameter sets the card's accent.
 */
@Composable
private fun CardOpcionElegante(
    titulo: String,
    descripcion: String,
    icono: ImageVector,
    colorIcono: Color = AzulOscuro,
    onClick: () -> Unit
) {
    // Passing onClick to Surface makes the whole card, padding included, a single tap target.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(24.dp),
        color = BlancoPuro,
        border = BorderStroke(1.dp, GrisClaro),
        shadowElevation = 2.dp,
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.padding(24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The 28dp icon sits centred in a 56dp circle, leaving 14dp on each side; the circle
            // is filled with the accent color at 10% opacity.
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .background(colorIcono.copy(alpha = 0.1f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // No content description is given, so the card's title and description text are
                // its only readable label.
                Icon(icono, contentDescription = null, modifier = Modifier.size(28.dp), tint = colorIcono)
            }
            Spacer(Modifier.width(20.dp))
            Column {
                // The title stays AzulOscuro whatever colorIcono is; only the icon and its
                // backdrop take the accent.
                Text(text = titulo, color = AzulOscuro, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(text = descripcion, color = Color.Gray, fontSize = 13.sp)
            }
        }
    }
}
