package com.zenvanex.app.pantallas

@Suppress("ReplaceGetOrSet", "ReplacePutWithAssignment")
class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Maps an index to its item's content type; the index must be within items.
     */
    override fun invoke(index: Int): Any? {
        val item = items.get(index)
        return contentType.invoke(item)
    }
}
