package com.zenvanex.app.pantallas

@Suppress("ReplaceGetOrSet", "ReplacePutWithAssignment")
class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Maps an index to its item's key; the index must be within items.
     */
    override fun invoke(index: Int): Any {
        val item = items.get(index)
        return key.invoke(item)
    }
}
