/*
 * Holds one composable lambda for row content in a process-wide object, so every caller reuses the
 * same instance.
 */
package com.zenvanex.app.pantallas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The lambda is built once with a fixed key and tracking off, then cast to a function of RowScope,
 * Composer and an Int.
 */
object `ComposableSingletons$PantallaRegistroUsuarioKt` {
  // Shared composable lambda instance for the registration screen's row content
  @JvmField
  internal var lambda_1: (RowScope, Composer, Int) ->
      Unit = composableLambdaInstance(615980395, false, `ComposableSingletons$PantallaRegistroUsuarioKt$1`) as (RowScope, Composer, Int) -> Unit
}
