/*
 * Builds the home screen. PantallaInicio reads state from InicioViewModel and WearableViewModel,
 * starts the data load, and passes plain values and a sync callback to PantallaInicioContent,
 * which draws everything and holds only local UI state. The content shows the user's name and
 * initial, today's calories against the goal, and three watch metrics that each start a sync when
 * tapped. It also shows the first active diet and a Sunday-to-Saturday strip of day chips built by
 * obtenerDiasSemanaActual. Picking a chip filters recent activities by the day's number or short
 * name in each fecha, and sync results and errors appear as snackbars.
 */
package com.zenvanex.app.pantallas

import android.util.Log

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsRun
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.zenvanex.app.componentes.BarraInferior
import com.zenvanex.app.componentes.TarjetaNourish
import com.zenvanex.app.datos.modelos.ActividadFisica
import com.zenvanex.app.datos.modelos.DatosSaludWearable
import com.zenvanex.app.datos.modelos.Dieta
import com.zenvanex.app.datos.modelos.Usuario
import com.zenvanex.app.ui.theme.azulMedio
import com.zenvanex.app.ui.theme.azulOscuro
import com.zenvanex.app.ui.theme.grisWithed
import com.zenvanex.app.ui.theme.rosaPrincipal
import com.zenvanex.app.ui.theme.NourishAppTema
import com.zenvanex.app.ui.viewmodels.InicioViewModel
import com.zenvanex.app.ui.viewmodels.WearableViewModel

import java.util.Calendar

/**
 * Collects datosSalud from the wearable view model as Compose state, so new watch readings
 * recompose the screen. The other values are read from the view model properties each time this
 * function composes and are passed down as they are.
 */
@Composable
fun PantallaInicio(
    navController: NavHostController,
    viewModel: InicioViewModel = hiltViewModel(),
    wearViewModel: WearableViewModel = hiltViewModel()
) {
    val datosSalud by wearViewModel.datosSalud.collectAsState()

    // Keyed on Unit, so cargarDatos runs once when this screen enters composition and not on
    // recompositions. Leaving the screen and coming back runs it again.
    LaunchedEffect(Unit) {
        viewModel.cargarDatos()
    }

    // The bottomBar lambda passes this screen's InicioViewModel into BarraInferior and replaces
    // the default bar, which PantallaInicioContent builds without it.
    PantallaInicioContent(
        navController = navController,
        cargando = viewModel.cargando,
        usuario = viewModel.usuario,
        caloriasHoy = viewModel.caloriasHoy,
        metaDiaria = viewModel.metaDiaria,
        dietasActivas = viewModel.dietasActivas,
        actividadesRecientes = viewModel.actividadesRecientes,
        datosSalud = datosSalud,
        sincronizando = wearViewModel.sincronizando,
        ultimaSincronizacionExitosa = wearViewModel.ultimaSincronizacionExitosa,
        errorSincronizacion = wearViewModel.errorSincronizacion,
        onSincronizarAhora = { wearViewModel.sincronizarAhora() },
        bottomBar = { BarraInferior(navController, "inicio", viewModel) }
    )
}

/**
 * Returns the seven days of the current Sunday-to-Saturday week in order. With firstDayOfWeek set
 * to SUNDAY, setting DAY_OF_WEEK to SUNDAY moves the calendar back to the Sunday of this week.
 * Example: on a Wednesday the 15th the list runs Dom 12 to Sáb 18, and only Mié has esHoy set.
 */
fun obtenerDiasSemanaActual(): List<DiaSemanaInfo> {
    val calendar = Calendar.getInstance().apply { firstDayOfWeek = Calendar.SUNDAY }
    // apply returns the same Calendar, so inicioSemana and calendar are one object, and the loop
    // below moves it forward in place.
    val inicioSemana = calendar.apply { set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) }
    // A second, unchanged instance holds the current moment for the esHoy test.
    val hoy = Calendar.getInstance()
    // Index 0 must be Sunday to line up with inicioSemana, which starts on Sunday.
    val nombres = listOf("Dom", "Lun", "Mar", "Mié", "Jue", "Vie", "Sáb")

    return buildList {
        // esHoy compares year and day of year rather than day of month. A week that crosses a
        // month or year end therefore still marks only the current day.
        repeat(7) { index ->
            add(
                DiaSemanaInfo(
                    nombreCorto = nombres[index],
                    numeroDia = inicioSemana.get(Calendar.DAY_OF_MONTH),
                    esHoy = inicioSemana.get(Calendar.YEAR) == hoy.get(Calendar.YEAR) &&
                        inicioSemana.get(Calendar.DAY_OF_YEAR) == hoy.get(Calendar.DAY_OF_YEAR)
                )
            )
            // Adding to DAY_OF_MONTH rolls into the next month or year as needed, so 31 December
            // is followed by 1 January.
            inicioSemana.add(Calendar.DAY_OF_MONTH, 1)
        }
    }
}

/**
 * Takes all data as parameters and keeps only the week list, the selected day and the snackbar
 * host as local state, so the caller decides where the values come from.
 */
@Composable
fun PantallaInicioContent(
    navController: NavHostController,
    cargando: Boolean,
    usuario: Usuario?,
    caloriasHoy: Int,
    metaDiaria: Int,
    dietasActivas: List<Dieta>,
    actividadesRecientes: List<ActividadFisica> = emptyList(),
    datosSalud: DatosSaludWearable,
    sincronizando: Boolean,
    ultimaSincronizacionExitosa: Boolean,
    errorSincronizacion: String?,
    onSincronizarAhora: () -> Unit,
    bottomBar: @Composable () -> Unit = { BarraInferior(navController, "inicio") }
) {
    // remember has no key, so the week is computed once while this composable stays in composition
    // and does not change on recomposition.
    val diasSemanaInfo = remember { obtenerDiasSemanaActual() }
    // Falls back to the first entry, Sunday, if no day has esHoy set, so diaHoyInfo is never null.
    val diaHoyInfo = remember { diasSemanaInfo.find { it.esHoy } ?: diasSemanaInfo.first() }
    // The selection starts on today and is local UI state. It resets to today whenever this
    // composable leaves composition and enters it again.
    var diaSeleccionadoInfo by remember { mutableStateOf(diaHoyInfo) }
    // Runs on every recomposition and logs the step count and sync timestamp being shown.
    Log.d("PantallaInicio", "Componiendo con Pasos: ${datosSalud.pasos}, TS: ${datosSalud.fechaSincronizacion}")
    
    val snackbarHostState = remember { SnackbarHostState() }

    // Restarts whenever the flag changes, so the success snackbar appears only when it turns true.
    // While it stays true, no second snackbar is shown.
    LaunchedEffect(ultimaSincronizacionExitosa) {
        if (ultimaSincronizacionExitosa) {
            snackbarHostState.showSnackbar("Datos actualizados correctamente")
        }
    }

    // Keyed on the message text. A new non-null message shows a snackbar, while the same text
    // again does not restart the effect and is not shown again. A null message shows nothing.
    LaunchedEffect(errorSincronizacion) {
        errorSincronizacion?.let {
            snackbarHostState.showSnackbar(it)
        }
    }

    // topBar is empty. The snackbar host shows the messages sent by the two effects above.
    Scaffold(
        topBar = {},
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = Color.White,
        bottomBar = bottomBar
    ) { padding ->
        if (cargando && usuario == null) {
            // The full-screen spinner appears only while loading with no user yet. Once a user is
            // present, later loads keep the content on screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(color = rosaPrincipal)
            }
        } else {
            // The Scaffold padding is applied outside the scroll, so the scrolling area stays
            // inside the bars. The 24.dp horizontal padding is applied inside the scroll and moves
            // with the content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(28.dp))

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // When loading is done and usuario is still null, the fixed fallback name
                        // is shown.
                        val nombreCompleto = usuario?.nombreCompleto ?: "Valeria"
                        Text(
                            text = "$nombreCompleto",
                            color = azulOscuro,
                            fontSize = 30.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 1.sp
                        )
                    }
                    // RoundedCornerShape(50) gives 50 percent corners, which turns the 56.dp
                    // surface into a circle.
                    Surface(modifier = Modifier.size(56.dp), shape = RoundedCornerShape(50), color = grisWithed) {
                        Box(contentAlignment = Alignment.Center) {
                            // Shows the first character of the full name in upper case. A null
                            // user or an empty name falls back to "?".
                            Text(
                                text = usuario?.nombreCompleto?.firstOrNull()?.uppercase() ?: "?",
                                color = azulOscuro,
                                fontWeight = FontWeight.Black
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(32.dp))

                // Shows consumed calories against the daily goal as two plain numbers, for example
                // 1200 / 2000 kcal. No ratio or progress value is computed here.
                TarjetaNourish(
                    content = { Text(text = "$caloriasHoy / $metaDiaria kcal", color = azulOscuro, fontSize = 24.sp, fontWeight = FontWeight.Black) },
                    color = Color.White,
                    elevation = 8.dp
                )

                Spacer(modifier = Modifier.height(32.dp))

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "DATOS DESDE EL RELOJ",
                        color = azulMedio,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 1.sp
                    )
                    
                    // A small inline spinner appears next to the heading only while a sync is
                    // running.
                    if (sincronizando) {
                        Spacer(modifier = Modifier.width(12.dp))
                        CircularProgressIndicator(
                            modifier = Modifier.size(14.dp),
                            color = rosaPrincipal,
                            strokeWidth = 2.dp
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // A heart rate of 0 or below counts as no reading and shows "--".
                val hayRitmoCardiaco = datosSalud.ritmoCardiaco > 0
                // Steps and burned calories count as present once a sync has a timestamp above 0.
                // After a sync, a value of 0 therefore shows as "0" rather than "--".
                val hayPasos = datosSalud.fechaSincronizacion > 0L
                val hayCalorias = datosSalud.fechaSincronizacion > 0L

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // All three metric cards call the same onSincronizarAhora, so tapping any of
                    // them starts a sync.
                    CardMetricaImpacto(
                        modifier = Modifier.weight(1f),
                        titulo = "Corazón",
                        valor = if (hayRitmoCardiaco) "${datosSalud.ritmoCardiaco}" else "--",
                        unidad = "BPM",
                        icono = Icons.Default.Favorite,
                        color = Color(0xFFFF1744),
                        onClick = onSincronizarAhora
                    )
                    Spacer(Modifier.width(12.dp))
                    CardMetricaImpacto(
                        modifier = Modifier.weight(1f),
                        titulo = "Pasos",
                        valor = if (hayPasos) "${datosSalud.pasos}" else "--",
                        unidad = "pasos",
                        icono = Icons.AutoMirrored.Filled.DirectionsRun,
                        color = Color(0xFF00E5FF),
                        onClick = onSincronizarAhora
                    )
                    Spacer(Modifier.width(12.dp))
                    CardMetricaImpacto(
                        modifier = Modifier.weight(1f),
                        titulo = "Quema",
                        valor = if (hayCalorias) "${datosSalud.caloriasQuemadas.toInt()}" else "--",
                        unidad = "kcal",
                        icono = Icons.Default.LocalFireDepartment,
                        color = Color(0xFFFF9100),
                        onClick = onSincronizarAhora
                    )
                }

                Spacer(modifier = Modifier.height(32.dp))

                // Only the first active diet is shown. An empty list gives the "Sin dieta activa"
                // text.
                val dietaActiva = dietasActivas.firstOrNull()

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "PLAN ACTUAL", color = azulMedio, fontSize = 12.sp, fontWeight = FontWeight.Black, letterSpacing = 1.sp)
                    TextButton(onClick = { navController.navigate("actividad_fisica") }) { Text("Ver") }
                }

                Spacer(modifier = Modifier.height(12.dp))

                TarjetaNourish(
                    content = { Text(text = dietaActiva?.nombre ?: "Sin dieta activa", color = Color.White) },
                    color = azulOscuro,
                    elevation = 12.dp
                )

                Spacer(modifier = Modifier.height(32.dp))

                Spacer(modifier = Modifier.height(32.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "ACTIVIDAD FÍSICA REGISTRADA",
                            color = azulMedio,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 1.sp
                        )
                        Text(
                            text = "Filtra tus entrenamientos por día",
                            color = Color.Gray,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    TextButton(onClick = { navController.navigate("actividad_fisica") }) {
                        Text("Ver todo")
                    }
                }

                Spacer(modifier = Modifier.height(14.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Seven fixed-size chips are spread out by SpaceBetween. diaSeleccionadoInfo
                    // always holds one of the items of this same remembered list, so the chip that
                    // was tapped is the one highlighted.
                    diasSemanaInfo.forEach { dia ->
                        val seleccionado = dia == diaSeleccionadoInfo

                        // The shadow comes before clip, so the clip does not cut it away. clip
                        // comes before background and clickable, so both the fill and the click
                        // ripple follow the 18.dp corners.
                        Column(
                            modifier = Modifier
                                .size(width = 44.dp, height = 62.dp)
                                .then(
                                    if (seleccionado) {
                                        // Only the selected chip gets a shadow. The other chips
                                        // pass the plain Modifier and add nothing to the chain.
                                        Modifier.shadow(elevation = 8.dp, shape = RoundedCornerShape(18.dp))
                                    } else {
                                        Modifier
                                    }
                                )
                                .clip(RoundedCornerShape(18.dp))
                                .background(if (seleccionado) rosaPrincipal else Color.White)
                                .clickable { diaSeleccionadoInfo = dia },
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = dia.nombreCorto,
                                color = if (seleccionado) Color.White.copy(alpha = 0.9f) else Color.Gray,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.ExtraBold
                            )
                            Spacer(Modifier.height(2.dp))
                            Text(
                                text = dia.numeroDia.toString(),
                                color = if (seleccionado) Color.White else azulOscuro,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Black
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Filtrar actividades según el día seleccionado; si no hay coincidencias y es hoy, se muestran todas
                val actividadesFiltradas = actividadesRecientes.filter { a ->
                    val dia = a.fecha?.lowercase() ?: "hoy"
                    // A null fecha is treated as "hoy", so undated activities only match when
                    // today is selected. The day number must equal a whole number in the fecha
                    // (so 3 does not match 13 or 2023); the short name is a substring test.
                    val numeros = dia.split(Regex("\\D+")).mapNotNull { it.toIntOrNull() }
                    if (diaSeleccionadoInfo.esHoy) {
                        dia == "hoy" || diaSeleccionadoInfo.numeroDia in numeros || dia.contains(diaSeleccionadoInfo.nombreCorto.lowercase())
                    } else {
                        // Other days use the same test without the "hoy" case. For "Mié" 3, a
                        // fecha holding the number 3 or containing "mié" matches.
                        diaSeleccionadoInfo.numeroDia in numeros || dia.contains(diaSeleccionadoInfo.nombreCorto.lowercase())
                    }
                }.ifEmpty { if (diaSeleccionadoInfo.esHoy) actividadesRecientes else emptyList() }

                // After the ifEmpty fallback, this is empty in two cases: another day is selected
                // and nothing matches, or today is selected and actividadesRecientes is itself
                // empty.
                if (actividadesFiltradas.isEmpty()) {
                    TarjetaNourish(
                        content = { Text("Sin actividades registradas", color = Color.Gray) },
                        color = Color.White,
                        elevation = 3.dp
                    )
                } else {
                    // At most three cards are shown even when more activities match. A null tipo
                    // is shown as "Actividad".
                    actividadesFiltradas.take(3).forEach { actividad ->
                        TarjetaNourish(
                            content = { Text(text = actividad.tipo ?: "Actividad", color = azulOscuro) },
                            color = Color.White,
                            elevation = 3.dp
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }

                // Leaves extra blank space below the last card at the end of the scroll.
                Spacer(modifier = Modifier.height(120.dp))
            }
        }
    }
}

/**
 * Draws one metric tile: an icon in a white circle, the title in capitals, and the value with its
 * unit, aligned at the bottom. clickable is added to the caller's modifier after its weight, so
 * the whole tile is the tap target.
 */
@Composable
fun CardMetricaImpacto(
    modifier: Modifier = Modifier,
    titulo: String,
    valor: String,
    unidad: String,
    icono: ImageVector,
    color: Color,
    onClick: () -> Unit = {}
) {
    TarjetaNourish(
        modifier = modifier.clickable { onClick() },
        elevation = 2.dp,
        padding = 16.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .size(36.dp)
                    .background(color = Color.White, shape = CircleShape),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon has a null content description, so accessibility services skip it and
                // the title text gives its meaning.
                Icon(icono, null, modifier = Modifier.size(20.dp), tint = color)
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = titulo.uppercase(),
                color = Color.Gray,
                fontSize = 10.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 0.5.sp
            )
            // Bottom alignment, together with the unit's 3.dp bottom padding, sets the small unit
            // text against the lower edge of the large value.
            Row(verticalAlignment = Alignment.Bottom) {
                Text(
                    text = valor,
                    color = azulOscuro,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = (-0.5).sp
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = unidad,
                    modifier = Modifier.padding(bottom = 3.dp),
                    color = color,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black
                )
            }
        }
    }
}

/**
 * Renders the full screen in the app theme with a NavHostController built from the preview
 * context. The view models come from the hiltViewModel defaults of PantallaInicio.
 */
@Preview(showBackground = true)
@Composable
fun PantallaInicioPreview() {
    NourishAppTema {
        PantallaInicio(navController = NavHostController(LocalContext.current))
    }
}
