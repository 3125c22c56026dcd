/*
 * Fills a column with two profile options separated by a faint divider. "Ajustes de cuenta" opens
 * the "ajustes_cuenta" route. "Cerrar Sesión" is red and calls the view model's cerrarSesion, then
 * relaunches the app's launch activity in a fresh task.
 */
package com.zenvanex.app.pantallas

import android.content.Intent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import androidx.navigation.NavHostController

import com.zenvanex.app.ui.viewmodels.InicioViewModel

@Composable
fun ColumnScope.PantallaPerfilAjustesContent(
    navController: NavHostController,
    viewModel: InicioViewModel
) {
    // --- AJUSTES ---
    OpcionPerfil(Icons.Default.Settings, "Ajustes de cuenta") {
        navController.navigate("ajustes_cuenta")
    }

    HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp), color = Color.LightGray.copy(alpha = 0.5f))

    // Read here, in composable scope, because composition locals cannot be read inside the
    // non-composable click lambda below.
    val context = LocalContext.current // Para reiniciar la app

    // --- CERRAR SESIÓN ---
    OpcionPerfil(Icons.AutoMirrored.Filled.Logout, "Cerrar Sesión", Color.Red) {
        viewModel.cerrarSesion()
        // TRUCO: Reiniciar la app
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // NEW_TASK allows starting from a plain context, and CLEAR_TASK removes the existing back
        // stack, so Back cannot return to screens from before logout.
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
