/*
 * Callback that switches the view model's selected day to the given day abbreviation.
 */
package com.zenvanex.app.pantallas

import com.zenvanex.app.ui.viewmodels.ComidasViewModel

private class CambiarDiaAction(
    private val viewModel: ComidasViewModel,
    private val diaAbrev: String
) : () -> Unit {
    override fun invoke() {
        viewModel.cambiarDia(diaAbrev)
    }
}
