/*
 * Builds the screen for entering a new food and its nutrition values, reading and writing every
 * field directly on the shared RegistroAlimentosViewModel, so each recomposition shows that view
 * model's current state. The name field feeds calcularNutricionEdamam, which is reachable from
 * both the search icon and the button below it, and four nutrient rows show calorias,
 * carbohidratos, proteinas and grasas with plus buttons that raise them in place. Saving goes
 * through guardarAlimento, and the screen leaves itself only once the view model reports
 * operacionExitosa. The private FilaNutricional composable draws each nutrient row.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.zenvanex.app.componentes.AlertaNourish
import com.zenvanex.app.componentes.BarraInferior
import com.zenvanex.app.componentes.EncabezadoApp
import com.zenvanex.app.ui.theme.azulOscuro
import com.zenvanex.app.ui.theme.colorCalorias
import com.zenvanex.app.ui.theme.colorCarbos
import com.zenvanex.app.ui.theme.colorGrasas
import com.zenvanex.app.ui.theme.colorProteina
import com.zenvanex.app.ui.theme.grisFondo
import com.zenvanex.app.ui.theme.rosaPrincipal
import com.zenvanex.app.ui.viewmodels.RegistroAlimentosViewModel

/**
 * The opt-in is required because the screen uses Material 3 APIs that are marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PantallaAnadirComida(
    navController: NavHostController,
    viewModel: RegistroAlimentosViewModel = hiltViewModel()
) {
    // The effect is keyed on operacionExitosa, so it restarts each time that flag changes. It pops
    // only when the flag is true, so a change back to false does nothing. If the flag is already
    // true on first composition, the screen closes at once.
    LaunchedEffect(viewModel.operacionExitosa) {
        if (viewModel.operacionExitosa) {
            navController.popBackStack()
        }
    }

    // The route string passed to BarraInferior must match this screen's route so the bottom bar
    // treats it as the current destination.
    Scaffold(
        topBar = { EncabezadoApp(mostrarVolver = true, alVolver = { navController.popBackStack() }) },
        bottomBar = { BarraInferior(navController, "registro_alimentos") }
    ) { relleno ->
        Column(
            modifier = Modifier.fillMaxSize().padding(relleno).verticalScroll(rememberScrollState()).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Añadir Nuevo Alimento", color = azulOscuro, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)

            Spacer(modifier = Modifier.height(24.dp))

            // This is a decorative image placeholder with a plus badge. It has no click handler
            // and no content descriptions, so it does nothing and accessibility services skip it.
            Box(
                modifier = Modifier.size(140.dp).background(grisFondo, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Default.Image, contentDescription = null, modifier = Modifier.size(56.dp), tint = Color.LightGray)
                // align(BottomEnd) pins the 36.dp badge to the corner of the 140.dp circle's
                // bounding box, not to the circle's edge.
                Box(
                    modifier = Modifier.align(Alignment.BottomEnd).size(36.dp).background(rosaPrincipal, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Default.Add, contentDescription = null, tint = Color.White)
                }
            }

            Spacer(modifier = Modifier.height(32.dp))

            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                Text("Nombre del Alimento", color = azulOscuro, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(8.dp))
                
                OutlinedTextField(
                    value = viewModel.nombre,
                    onValueChange = { viewModel.nombre = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Ej. Sopa de verduras") },
                    trailingIcon = {
                        if (viewModel.calculandoEdamam) {
                            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = rosaPrincipal, strokeWidth = 2.dp)
                        } else {
                            // Unlike the button below, this icon has no nombre.isNotBlank() check,
                            // so tapping it with an empty name still calls
                            // calcularNutricionEdamam.
                            IconButton(onClick = { viewModel.calcularNutricionEdamam() }) {
                                Icon(Icons.Default.Search, contentDescription = "Calcular", tint = rosaPrincipal)
                            }
                        }
                    },
                    shape = RoundedCornerShape(16.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = rosaPrincipal,
                        unfocusedBorderColor = Color.LightGray
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The button is enabled only when no calculation is running and the name has a
                // non-whitespace character. For example, a name of only spaces keeps it disabled.
                OutlinedButton(
                    onClick = { viewModel.calcularNutricionEdamam() },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    enabled = !viewModel.calculandoEdamam && viewModel.nombre.isNotBlank()
                ) {
                    Text("Calcular nutrición (Edamam)", fontWeight = FontWeight.Bold)
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                Text("Información Nutricional", color = azulOscuro, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(16.dp))
                
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFF1F3F4))
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        // Each row's lambda changes the view model field directly. Calories step
                        // by 10 and the other nutrients step by 1. For example, calorias 250
                        // becomes "260 kcal" after one tap, and proteinas 12 becomes "13 g". No
                        // row offers a way to decrease a value.
                        FilaNutricional("Calorías", "${viewModel.calorias} kcal", colorCalorias) { viewModel.calorias += 10 }
                        HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), color = Color.White, thickness = 1.dp)
                        FilaNutricional("Carbohidratos", "${viewModel.carbohidratos} g", colorCarbos) { viewModel.carbohidratos += 1 }
                        HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), color = Color.White, thickness = 1.dp)
                        FilaNutricional("Proteína", "${viewModel.proteinas} g", colorProteina) { viewModel.proteinas += 1 }
                        HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), color = Color.White, thickness = 1.dp)
                        FilaNutricional("Grasa", "${viewModel.grasas} g", colorGrasas) { viewModel.grasas += 1 }
                    }
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            // The current error value is handed to AlertaNourish on every recomposition, right
            // above the save button.
            AlertaNourish(viewModel.error)

            // The button is disabled while cargando is true, which blocks repeated taps from
            // calling guardarAlimento again during a save.
            Button(
                onClick = { viewModel.guardarAlimento() },
                modifier = Modifier.fillMaxWidth().height(56.dp),
                enabled = !viewModel.cargando,
                colors = ButtonDefaults.buttonColors(containerColor = rosaPrincipal),
                shape = RoundedCornerShape(24.dp)
            ) {
                // While saving, the label is swapped for a 24.dp spinner that fits inside the
                // 56.dp button, so the button keeps its height.
                if (viewModel.cargando) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White)
                } else {
                    Text("GUARDAR ALIMENTO", fontSize = 18.sp, fontWeight = FontWeight.Black)
                }
            }
        }
    }
}

/**
 * Lays out one nutrient as a label on the left and the preformatted value plus an add button on
 * the right, using SpaceBetween to push the two groups apart. The caller builds valor including
 * its unit and supplies the increment in alPresionar, so this row holds no state of its own.
 */
@Composable
private fun FilaNutricional(etiqueta: String, valor: String, color: Color, alPresionar: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(etiqueta, color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Text(valor, color = azulOscuro, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(modifier = Modifier.width(12.dp))
            IconButton(
                onClick = alPresionar,
                modifier = Modifier.size(32.dp).background(color.copy(alpha = 0.2f), CircleShape)
            ) {
                Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(20.dp), tint = color)
            }
        }
    }
}
