/*
 * Builds the physical-activity screen, which shows daily totals, a scrollable row of exercise
 * presets, an error card, the activity history, and a dialog for logging a new activity. All data
 * comes from ActividadViewModel. The screen reads its list, totals and loading flags, and the
 * dialog reads and writes tipoActividad, duracion and calorias on it directly. A local flag opens
 * and closes the dialog. A preset tap first calls seleccionarPreset and then opens the dialog, and
 * confirming hands the save to registrarActividad along with a callback that closes the dialog.
 * Two helpers turn strings into icons: one by exact preset icon name, one by keywords found in the
 * activity type the user typed.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DirectionsBike
import androidx.compose.material.icons.filled.DirectionsRun
import androidx.compose.material.icons.filled.DirectionsWalk
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pool
import androidx.compose.material.icons.filled.SelfImprovement
import androidx.compose.material.icons.filled.Sports
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.zenvanex.app.componentes.BarraInferior
import com.zenvanex.app.componentes.EncabezadoApp
import com.zenvanex.app.componentes.TarjetaNourish
import com.zenvanex.app.datos.modelos.ActividadFisica
import com.zenvanex.app.ui.theme.azulOscuro
import com.zenvanex.app.ui.theme.grisFondo
import com.zenvanex.app.ui.theme.rosaClaro
import com.zenvanex.app.ui.theme.rosaPrincipal
import com.zenvanex.app.ui.viewmodels.ActividadViewModel
import com.zenvanex.app.ui.viewmodels.PresetEjercicio

/**
 * Entry composable for the screen. The view model comes from hiltViewModel, so it is scoped to the
 * current navigation entry and keeps its fields while this screen stays on the back stack. The
 * dialog is composed after the Scaffold, outside its content, so it shows above the whole screen.
 */
@Composable
fun PantallaActividadFisica(
    navController: NavHostController,
    viewModel: ActividadViewModel = hiltViewModel()
) {
    // Controls whether the dialog is shown. The FAB and every preset tap set it to true.
    // Dismissing and the save callback set it to false. Plain remember does not keep it across
    // activity recreation, so the dialog closes on a configuration change.
    val mostrarDialogo = remember { mutableStateOf(false) }

    // Keyed on Unit, so the load runs once each time the screen enters composition, including on
    // return from another destination. Recompositions caused by view-model state changes do not
    // repeat it.
    LaunchedEffect(Unit) {
        viewModel.cargarActividades()
    }

    // The FAB clears viewModel.error before opening the dialog, so a message from an earlier
    // failed save does not appear in the new dialog. It does not reset tipoActividad, duracion or
    // calorias, so the dialog opens with whatever values the view model still holds.
    Scaffold(
        topBar = {
            EncabezadoApp("Actividad Física", true) {
                // popBackStack returns false when there is nothing to pop, for example when this
                // screen was opened as the first destination. In that case the action navigates to
                // "inicio", so the back arrow never does nothing.
                if (!navController.popBackStack()) navController.navigate("inicio")
            }
        },
        bottomBar = { BarraInferior(navController, "actividad_fisica") },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { 
                    viewModel.error = null
                    mostrarDialogo.value = true 
                },
                containerColor = rosaPrincipal,
                contentColor = Color.White,
                shape = CircleShape
            ) {
                // The button shows only an icon, so this description is the only label
                // accessibility services can announce.
                Icon(Icons.Default.Add, contentDescription = "Registrar Actividad")
            }
        },
        containerColor = grisFondo
    ) { relleno ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(relleno)
                .padding(horizontal = 20.dp)
        ) {
            // In the summary below, calories and minutes come from the view model's today totals.
            // The session count is the size of the whole loaded actividades list, not a separate
            // total.
            Spacer(modifier = Modifier.height(16.dp))

            // Resumen de Actividad (Banner)
            TarjetaResumenActividad(
                totalCalorias = viewModel.totalCaloriasHoy,
                totalMinutos = viewModel.totalMinutosHoy,
                totalSesiones = viewModel.actividades.size
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Ejercicios rápidos
            Text(
                "Ejercicios Comunes",
                color = azulOscuro,
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Text(
                "Toca un ejercicio para registrarlo rápidamente",
                color = Color.Gray,
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(12.dp))

            // A horizontally scrolling row inside a Column that does not scroll, so only the
            // presets scroll sideways. The 4dp end padding leaves a small gap after the last card.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                contentPadding = PaddingValues(end = 4.dp)
            ) {
                // seleccionarPreset runs before the flag flips. Both writes happen in the same
                // click handler, so the dialog's first frame already shows whatever the preset put
                // into the view-model fields.
                items(viewModel.presets) { preset ->
                    TarjetaPresetEjercicio(
                        preset = preset,
                        onClick = {
                            viewModel.seleccionarPreset(preset)
                            mostrarDialogo.value = true
                        }
                    )
                }
            }

            // The error card below is shown whenever viewModel.error is non-null. The dialog
            // renders the same message, so an error raised while saving appears both inside the
            // dialog and behind it on this screen.
            Spacer(modifier = Modifier.height(24.dp))

            // Error feedback
            viewModel.error?.let { error ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFFFEBEE)),
                    shape = RoundedCornerShape(16.dp)
                ) {
                    Text(
                        error,
                        modifier = Modifier.padding(12.dp),
                        color = Color.Red,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // Historial de Actividades
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Historial Reciente",
                    color = azulOscuro,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                // The count label is hidden for an empty list, so "0 registros" is never shown;
                // the empty-state card covers that case.
                if (viewModel.actividades.isNotEmpty()) {
                    Text(
                        text = "${viewModel.actividades.size} registros",
                        color = rosaPrincipal,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The spinner shows only when a load is running and nothing is loaded yet. During a
            // reload with items already present, the old list stays visible instead of blanking.
            // The empty-state card needs both not loading and an empty list. Every other case
            // falls to the list.
            if (viewModel.cargando && viewModel.actividades.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = rosaPrincipal)
                }
            } else if (viewModel.actividades.isEmpty()) {
                // The empty-state card sizes to its content instead of filling the remaining
                // height, so it sits just under the history header.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    shape = RoundedCornerShape(20.dp)
                ) {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            Icons.Default.DirectionsRun,
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = Color.LightGray
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            "Sin actividades registradas aún",
                            color = Color.Gray,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            } else {
                // This is the only vertical scroller on the screen. The summary, presets and
                // headers above it stay fixed. The 32dp bottom padding leaves space after the last
                // card when scrolled to the end.
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    contentPadding = PaddingValues(bottom = 32.dp)
                ) {
                    // Each element of viewModel.actividades becomes one TarjetaActividad, in the
                    // order the view model holds them.
                    items(viewModel.actividades) { actividad ->
                        TarjetaActividad(actividad = actividad)
                    }
                }
            }
        }
    }

    // Diálogo de Adición Rápida / Personalizada
    if (mostrarDialogo.value) {
        // Dismissing closes the dialog without touching the view-model fields. Saving does not
        // close it directly; the dialog closes only when registrarActividad calls the callback it
        // was given. If that call never comes, the dialog stays open and can show viewModel.error.
        DialogoRegistroActividad(
            viewModel = viewModel,
            onDismiss = { mostrarDialogo.value = false },
            onConfirm = {
                viewModel.registrarActividad {
                    mostrarDialogo.value = false
                }
            }
        )
    }
}

// ---- COMPONENTES VISUALES ----

@Composable
fun TarjetaResumenActividad(
    totalCalorias: Int,
    totalMinutos: Int,
    totalSesiones: Int
) {
    // Shows the three totals with plain toString, so large numbers appear without grouping
    // separators. The totals are computed by the caller and passed in, not read from any state
    // here.
    TarjetaNourish(
        color = azulOscuro,
        elevation = 6.dp,
        padding = 18.dp
    ) {
        Column(horizontalAlignment = Alignment.Start) {
            Text(
                "RESUMEN DE ACTIVIDAD",
                color = rosaPrincipal,
                fontSize = 10.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 1.sp
            )
            Spacer(Modifier.height(12.dp))
            // SpaceAround gives the three metrics equal space around them, so they stay evenly
            // spread whatever the card width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                ItemMetrica(
                    icono = Icons.Default.LocalFireDepartment,
                    valor = totalCalorias.toString(),
                    unidad = "kcal quemadas",
                    colorIcono = rosaPrincipal
                )
                ItemMetrica(
                    icono = Icons.Default.Timer,
                    valor = totalMinutos.toString(),
                    unidad = "min activos",
                    colorIcono = Color(0xFFFFB74D)
                )
                ItemMetrica(
                    icono = Icons.Default.FitnessCenter,
                    valor = totalSesiones.toString(),
                    unidad = "sesiones",
                    colorIcono = Color(0xFF64B5F6)
                )
            }
        }
    }
}

/**
 * One metric: the icon and the value sit on one line, and the unit label sits below at 70% white.
 * The icon has no description, so accessibility services read only the two texts.
 */
@Composable
fun ItemMetrica(
    icono: ImageVector,
    valor: String,
    unidad: String,
    colorIcono: Color
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icono, contentDescription = null, modifier = Modifier.size(18.dp), tint = colorIcono)
            Spacer(Modifier.width(4.dp))
            Text(valor, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Black)
        }
        Spacer(Modifier.height(2.dp))
        Text(unidad, color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
fun TarjetaPresetEjercicio(
    preset: PresetEjercicio,
    onClick: () -> Unit
) {
    // Uses the exact-name lookup, because presets carry an icon name rather than free text.
    val icono = obtenerIconoEjercicio(preset.iconoNombre)
    // Only the exact strings "Alta" and "Media" get red or orange. Any other value, including
    // "alta" in lowercase, falls to green. This branch and the text-colour branch below must list
    // the same cases, or the background and text of one level will not match.
    val colorIntensidad = when (preset.intensidad) {
        "Alta" -> Color(0xFFFFEBEE)
        "Media" -> Color(0xFFFFF3E0)
        else -> Color(0xFFE8F5E9)
    }
    val colorTextoIntensidad = when (preset.intensidad) {
        "Alta" -> Color(0xFFD32F2F)
        "Media" -> Color(0xFFE65100)
        else -> Color(0xFF2E7D32)
    }

    // Because the Surface takes onClick, the whole card is the tap target. The fixed 135×120dp
    // size keeps every card in the row the same size, and the name is held to one line so a long
    // name cannot push the estimate out of the card.
    Surface(
        onClick = onClick,
        modifier = Modifier.size(width = 135.dp, height = 120.dp),
        shape = RoundedCornerShape(20.dp),
        color = Color.White,
        shadowElevation = 3.dp
    ) {
        // SpaceBetween pins the icon and intensity row to the top and the name and estimate to the
        // bottom of the fixed-height card.
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(38.dp)
                        .background(colorIntensidad, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(icono, contentDescription = null, modifier = Modifier.size(22.dp), tint = colorTextoIntensidad)
                }
                Surface(shape = CircleShape, color = colorIntensidad) {
                    Text(
                        text = preset.intensidad,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp),
                        color = colorTextoIntensidad,
                        fontSize = 8.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }

            Column {
                Text(
                    preset.nombre,
                    color = azulOscuro,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1
                )
                // Estimates 30 minutes at calPorMin. toInt drops any fraction instead of rounding:
                // calPorMin 7.25 gives 217.5, which shows as "~217 kcal / 30m".
                Text(
                    text = "~${(preset.calPorMin * 30).toInt()} kcal / 30m",
                    color = Color.Gray,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * The icon is picked by keyword matching on the free-text tipo. A typed activity still gets a
 * fitting icon without having to match a preset name.
 */
@Composable
fun TarjetaActividad(
    actividad: ActividadFisica
) {
    val icono = obtenerIconoPorNombre(actividad.tipo)
    TarjetaNourish(elevation = 3.dp) { 
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(rosaClaro.copy(alpha = 0.4f), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    icono,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = rosaPrincipal
                )
            }

            Spacer(Modifier.width(14.dp))

            // weight(1f) takes all width the icon and the numbers leave over, so the duration and
            // calories always sit against the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    actividad.tipo,
                    color = azulOscuro,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                // A null fecha is shown as "Hoy". Non-null dates are printed exactly as stored,
                // with no formatting.
                Text(
                    actividad.fecha ?: "Hoy",
                    color = Color.Gray,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            Column(horizontalAlignment = Alignment.End) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.Timer, contentDescription = null, modifier = Modifier.size(13.dp), tint = Color.Gray)
                    // The leading space separates the number from the timer icon, since the Row
                    // has no spacing.
                    Text(
                        " ${actividad.duracion_min} min",
                        color = azulOscuro,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(Modifier.height(2.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.LocalFireDepartment, contentDescription = null, modifier = Modifier.size(13.dp), tint = rosaPrincipal)
                    Text(
                        " ${actividad.calorias_quemadas} kcal",
                        color = rosaPrincipal,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Black
                    )
                }
            }
        }
    }
}

/**
 * Holds no state of its own. Every field reads and writes the view model, so typed values survive
 * closing and reopening the dialog until something in the view model resets them.
 */
@Composable
fun DialogoRegistroActividad(
    viewModel: ActividadViewModel,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Kept as strings so each chip can be compared directly with the view model's string duracion.
    val duracionesRapidas = listOf("15", "30", "45", "60")

    AlertDialog(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(28.dp),
        title = {
            Text(
                "Agregar Ejercicio",
                color = azulOscuro,
                fontWeight = FontWeight.ExtraBold,
                fontSize = 20.sp
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The same error the screen shows behind the dialog, repeated here so it stays
                // visible while the dialog covers that card.
                viewModel.error?.let {
                    Surface(
                        shape = RoundedCornerShape(12.dp),
                        color = Color(0xFFFFEBEE)
                    ) {
                        Text(
                            it,
                            modifier = Modifier.padding(8.dp),
                            color = Color.Red,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                // Tipo
                Text(
                    "Ejercicio:",
                    color = Color.Gray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                // Any edit to the type clears presetSeleccionado, so a preset-filled entry becomes
                // a custom one as soon as the user changes it. Calories and duration are left as
                // they were.
                OutlinedTextField(
                    value = viewModel.tipoActividad,
                    onValueChange = {
                        viewModel.tipoActividad = it
                        viewModel.presetSeleccionado = null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Tipo de ejercicio") },
                    placeholder = { Text("Ej. Correr") },
                    shape = RoundedCornerShape(16.dp)
                )

                // Rapida selection for minutes
                Text(
                    "Duración rápida:",
                    color = Color.Gray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // A chip is highlighted only when duracion equals its text exactly. Typing
                    // "30" in the field lights the 30m chip, but "030" does not. Chips and the
                    // field both go through actualizarDuracion, so both paths update duration the
                    // same way.
                    duracionesRapidas.forEach { min ->
                        FilterChip(
                            selected = viewModel.duracion == min,
                            onClick = {
                                viewModel.actualizarDuracion(min)
                            },
                            label = { Text("${min}m") },
                            shape = RoundedCornerShape(12.dp),
                            colors = FilterChipDefaults.filterChipColors(
                                selectedContainerColor = rosaPrincipal,
                                selectedLabelColor = Color.White
                            )
                        )
                    }
                }

                // Inputs
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    OutlinedTextField(
                        value = viewModel.duracion,
                        onValueChange = { valor -> viewModel.actualizarDuracion(valor) },
                        modifier = Modifier.weight(1f),
                        label = { Text("Minutos") },
                        shape = RoundedCornerShape(16.dp)
                    )

                    // Calories are written straight to the field, unlike duration, so nothing runs
                    // on this value until it is saved.
                    OutlinedTextField(
                        value = viewModel.calorias,
                        onValueChange = { valor -> viewModel.calorias = valor },
                        modifier = Modifier.weight(1f),
                        label = { Text("Kcal") },
                        shape = RoundedCornerShape(16.dp)
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick = onConfirm,
                enabled = !viewModel.cargando && viewModel.tipoActividad.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = rosaPrincipal),
                shape = CircleShape,
                modifier = Modifier.height(44.dp)
            ) {
                // The button, configured above, is disabled while cargando or while the type is
                // blank; whitespace-only counts as blank. Duration and calories are not checked
                // here, so any check on them rests with registrarActividad. The label switches to
                // "Guardando..." during the same loading state.
                Text(
                    if (viewModel.cargando) "Guardando..." else "Guardar",
                    fontWeight = FontWeight.Bold
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel calls the same onDismiss as tapping outside, so both only close the
                // dialog and keep the entered values.
                Text("Cancelar", color = Color.Gray, fontWeight = FontWeight.SemiBold)
            }
        }
    )
}

// ---- HELPERS DE ICONOGRAFÍA ----

fun obtenerIconoEjercicio(nombreIcono: String): ImageVector {
    // Matches the exact, case-sensitive name. "SportsSoccer" maps to the generic Sports icon. Any
    // unknown name, including an empty one, falls back to the running icon, the same one
    // "DirectionsRun" gets.
    return when (nombreIcono) {
        "MusicNote" -> Icons.Default.MusicNote
        "DirectionsBike" -> Icons.Default.DirectionsBike
        "DirectionsWalk" -> Icons.Default.DirectionsWalk
        "SportsSoccer" -> Icons.Default.Sports
        "Pool" -> Icons.Default.Pool
        "DirectionsRun" -> Icons.Default.DirectionsRun
        "FitnessCenter" -> Icons.Default.FitnessCenter
        "SelfImprovement" -> Icons.Default.SelfImprovement
        else -> Icons.Default.DirectionsRun
    }
}

/**
 * Picks an icon from keywords in free text. A name that matches no keyword, or an empty one, gets
 * the running icon.
 */
fun obtenerIconoPorNombre(nombre: String): ImageVector {
    // Kotlin's lowercase() does not depend on the device locale, so the same text always gives the
    // same icon. Accents are kept, so the checks below list accented spellings separately.
    val n = nombre.lowercase()
    // Checks run top to bottom and the first match wins: "Caminata en bici" matches "camin" first
    // and gets the walking icon. "Natación" and "Bailar" match through the "nata" and "bail"
    // fragments.
    return when {
        n.contains("camin") || n.contains("walk") -> Icons.Default.DirectionsWalk
        n.contains("bici") || n.contains("ciclism") || n.contains("bike") -> Icons.Default.DirectionsBike
        n.contains("pesa") || n.contains("gimnas") || n.contains("gym") || n.contains("kraft") -> Icons.Default.FitnessCenter
        n.contains("nata") || n.contains("swim") || n.contains("alberca") -> Icons.Default.Pool
        n.contains("yoga") || n.contains("estira") || n.contains("pilates") -> Icons.Default.SelfImprovement
        // "futbol" and "fútbol" are both listed because contains compares characters exactly and
        // lowercasing does not remove the accent.
        n.contains("futbol") || n.contains("fútbol") || n.contains("balon") || n.contains("deporte") -> Icons.Default.Sports
        n.contains("bail") || n.contains("zumba") || n.contains("danz") -> Icons.Default.MusicNote
        else -> Icons.Default.DirectionsRun
    }
}
