package com.zenvanex.app.pantallas

@Suppress("ReplaceGetOrSet", "ReplacePutWithAssignment")
private class CambiarDiaAction(
    private val viewModel: com.zenvanex.app.ui.viewmodels.ComidasViewModel,
    private val diaAbrev: String
) : () -> Unit {
    /**
     * Always selects the one day abbreviation this action was built with.
     */
    override fun invoke() {
        viewModel.cambiarDia(diaAbrev)
    }
}
