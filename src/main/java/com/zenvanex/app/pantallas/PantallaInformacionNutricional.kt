/*
 * Shows one food's name and calorie count, both passed in by the caller, above a circular icon and
 * a row of three macronutrient figures. The outer column stacks the shared app header over a
 * centered, padded content column. The header's back action pops the navigation back stack. The
 * private DatoMacro helper draws each macro as a bold colored value above a label in the same
 * color.
 */
package com.zenvanex.app.pantallas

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zenvanex.app.componentes.EncabezadoApp
import com.zenvanex.app.ui.theme.azulOscuro
import com.zenvanex.app.ui.theme.rosaPrincipal

/**
 * The name and calories come only from the two parameters, so the caller must resolve them before
 * calling; navController is used only to go back.
 */
@Composable
fun PantallaInformacionNutricional(
    navController: NavHostController,
    nombreAlimento: String,
    caloriasAlimento: Int
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back action calls popBackStack, which returns false and leaves the screen in place
        // when there is no earlier destination to return to.
        EncabezadoApp(
            mostrarVolver = true,
            alVolver = { navController.popBackStack() }
        )

        // The padding is applied after fillMaxWidth, so the 24 dp inset sits inside the full width
        // on every side, and CenterHorizontally centers each child.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Información nutricional",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(24.dp))

            Text(
                text = nombreAlimento,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(24.dp))

            // Círculo con ícono de cubiertos
            Box(
                modifier = Modifier
                    .size(180.dp)
                    .background(Color(0xFFF0F0F0), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription makes accessibility services skip the icon, since the
                // food name is already given as text.
                Icon(
                    imageVector = Icons.Default.Restaurant,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = rosaPrincipal
                )
            }

            Spacer(Modifier.height(20.dp))

            // The number is written as it is, so 52 renders "52 kcal" and negative or zero values
            // are not clamped.
            Text(
                text = "$caloriasAlimento kcal",
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(24.dp))

            // Datos dummy de macros
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // SpaceEvenly puts equal gaps before, between and after the three columns, and
                // each value is a string, so it is drawn exactly as written with no unit
                // formatting.
                DatoMacro(valor = "17'", etiqueta = "Carbohidratos", color = rosaPrincipal)
                DatoMacro(valor = "0.3'", etiqueta = "Proteína", color = Color(0xFF4CAF50))
                DatoMacro(valor = "0.2'", etiqueta = "Grasa", color = azulOscuro)
            }
        }
    }
}

/**
 * Both texts take the same color; only the value is enlarged to 22 sp and bold, while the label
 * keeps the default text style.
 */
@Composable
private fun DatoMacro(valor: String, etiqueta: String, color: Color) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = valor,
            color = color,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = etiqueta,
            color = color
        )
    }
}
