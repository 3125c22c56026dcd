/*
 * Holds header icon content as a ready composable lambda, so callers can pass it straight into any
 * slot that takes a @Composable () -> Unit.
 */
package com.zenvanex.app.componentes

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object IconosEncabezado {
  /**
   * White back-arrow icon used by the app header.
   */
  internal val flechaVolver: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = null, tint = Color.White)
  }
}
