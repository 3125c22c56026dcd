package com.zenvanex.app.pantallas

/**
 * Gives every item the same null content type, so all share one type.
 */
object NullContentType : (Any?) -> Any? {
        override fun invoke(p1: Any?): Any? = null
    }
