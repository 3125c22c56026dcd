/*
 * Starts the app's single activity, wraps the Compose UI in the NourishAppTema theme, and hands
 * all screen switching to NavegacionNourish. NavegacionNourish builds one NavHost whose start
 * route comes from MainViewModel. It registers fourteen fixed routes and two routes with
 * arguments, and passes the same NavController to every screen so the screens can navigate to each
 * other by route string. Route arguments are read from the back-stack entry's Bundle, and a
 * missing value falls back to "" or 0.
 */
package com.zenvanex.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.zenvanex.app.navegacion.Rutas
import com.zenvanex.app.pantallas.PantallaActividadFisica
import com.zenvanex.app.pantallas.PantallaAjustesCuenta
import com.zenvanex.app.pantallas.PantallaAnadirComida
import com.zenvanex.app.pantallas.PantallaAsesoria
import com.zenvanex.app.pantallas.PantallaAvisoPrivacidad
import com.zenvanex.app.pantallas.PantallaChat
import com.zenvanex.app.pantallas.PantallaConexionDispositivo
import com.zenvanex.app.pantallas.PantallaInformacionNutricional
import com.zenvanex.app.pantallas.PantallaInicio
import com.zenvanex.app.pantallas.PantallaLogin
import com.zenvanex.app.pantallas.PantallaMisPacientes
import com.zenvanex.app.pantallas.PantallaPerfil
import com.zenvanex.app.pantallas.PantallaPlatillos
import com.zenvanex.app.pantallas.PantallaRegistrarseComo
import com.zenvanex.app.pantallas.PantallaRegistroEspecialista
import com.zenvanex.app.pantallas.PantallaRegistroUsuario
import com.zenvanex.app.ui.theme.NourishAppTema
import com.zenvanex.app.ui.viewmodels.MainViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this activity, which lets hiltViewModel() calls inside its composition get
 * Hilt-provided view models.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContent makes the Compose tree the activity's content, and NourishAppTema wraps it so
        // every screen reads the same theme.
        setContent {
            NourishAppTema {
                NavegacionNourish()
            }
        }
    }
}

/**
 * Todas las rutas de la app; la inicial depende de si hay un token guardado.
 */
@Composable
fun NavegacionNourish(mainViewModel: MainViewModel = hiltViewModel()) {
    val navController = rememberNavController()
    // remember runs obtenerDestinoInicial only on the first composition, so later recompositions
    // keep the same start destination even if the stored token changes afterwards, for example
    // after a login.
    val inicio = remember { mainViewModel.obtenerDestinoInicial() }
    NavHost(navController = navController, startDestination = inicio) {
        // Only the login route passes an explicit hiltViewModel(); every other screen relies on
        // its own default parameters.
        composable("login") { PantallaLogin(navController, hiltViewModel()) }
        composable("registrarse_como") { PantallaRegistrarseComo(navController) }
        composable("registro_usuario") { PantallaRegistroUsuario(navController) }
        composable("registro_especialista") { PantallaRegistroEspecialista(navController) }
        composable("aviso_privacidad") { PantallaAvisoPrivacidad(navController) }
        composable("inicio") { PantallaInicio(navController) }
        composable("platillos") { PantallaPlatillos(navController) }
        composable("registro_alimentos") { PantallaAnadirComida(navController) }
        composable("asesoria") { PantallaAsesoria(navController) }
        composable("mis_pacientes") { PantallaMisPacientes(navController) }
        composable("perfil") { PantallaPerfil(navController) }
        composable("actividad_fisica") { PantallaActividadFisica(navController) }
        composable("conexion_dispositivo") { PantallaConexionDispositivo(navController) }
        composable("ajustes_cuenta") { PantallaAjustesCuenta(navController) }
        // Both chat arguments are declared as strings, so a route built by Rutas.chat("7", "Ana")
        // gives id "7" and nombre "Ana"; a missing argument becomes "".
        composable(
            Rutas.CHAT,
            arguments = listOf(navArgument("id") { type = NavType.StringType }, navArgument("nombre") { type = NavType.StringType })
        ) { entrada ->
            PantallaChat(navController, entrada.arguments?.getString("id") ?: "", entrada.arguments?.getString("nombre") ?: "")
        }
        // calorias is typed IntType, so "informacion_nutricional/Manzana/95" yields nombre
        // "Manzana" and calorias 95; a null Bundle gives 0.
        composable(
            Rutas.INFORMACION_NUTRICIONAL,
            arguments = listOf(navArgument("nombre") { type = NavType.StringType }, navArgument("calorias") { type = NavType.IntType })
        ) { entrada ->
            PantallaInformacionNutricional(navController, entrada.arguments?.getString("nombre") ?: "", entrada.arguments?.getInt("calorias") ?: 0)
        }
    }
}
