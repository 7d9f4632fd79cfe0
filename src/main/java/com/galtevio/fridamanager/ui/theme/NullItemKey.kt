package com.galtevio.fridamanager.ui.theme

/**
 * Per-item lookup for the logs LazyColumn that returns null for every item.
 */
private object NullItemKey : (Any?) -> Any? {
    /**
     * A null key lets Compose key each item by its position.
     */
    override fun invoke(p1: Any?): Any? = null
}
