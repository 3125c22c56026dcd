/*
 * Renders the body of the selected tab inside a padded, full-size box, picking the recipe
 * explorer, meal diary or equivalences view by tab index. Shared state is written from inside the
 * tabs. The explorer puts a picked recipe into recetaParaAgregar. The diary's callback fills the
 * equivalences search and moves the selection to tab 2.
 */
package com.zenvanex.app.pantallas

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.zenvanex.app.datos.modelos.Comida
import com.zenvanex.app.ui.viewmodels.AlimentosViewModel
import com.zenvanex.app.ui.viewmodels.ComidasViewModel
import com.zenvanex.app.ui.viewmodels.EquivalenciasViewModel

/** Contenido de las pestañas: Explorar, Diario de comidas y Equivalencias. */
class ContenidoPestanas(
    private val alimentosViewModel: AlimentosViewModel,
    private val navController: NavHostController,
    private val comidasViewModel: ComidasViewModel,
    private val equivalenciasViewModel: EquivalenciasViewModel,
    private val recetaParaAgregar: MutableState<Comida?>,
    private val tabSeleccionada: MutableIntState
) {
    /**
     * targetTab selects the view; any index other than 0, 1 or 2 leaves the box empty.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, targetTab: Int) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            when (targetTab) {
                // The selection callback stores the picked recipe in recetaParaAgregar.
                0 -> VistaExplorarRecetas(
                    alimentosViewModel,
                    navController,
                    { recetaParaAgregar.value = it }
                )
                1 -> {
                    // Keyed on Unit, so the diary loads once each time tab 1 enters composition,
                    // not on every recomposition.
                    LaunchedEffect(Unit) { comidasViewModel.cargarDiario() }
                    // Viewing an equivalent copies the food name into the equivalences search,
                    // switches to tab 2, then starts the AI search with that text.
                    VistaDiarioComidas(
                        viewModel = comidasViewModel,
                        onVerEquivalente = { alimento ->
                            equivalenciasViewModel.busquedaIA = alimento
                            tabSeleccionada.intValue = 2
                            equivalenciasViewModel.buscarConIA()
                        }
                    )
                }
                2 -> VistaEquivalencias(equivalenciasViewModel)
            }
        }
    }
}
