package com.galtevio.fridamanager.ui.theme

/**
 * Default content type for lazy items: every item gets a null content type.
 */
internal object ItemsDefaultContentType : (Any?) -> Nothing? {
    /**
     * The Nothing? return type allows only null, whatever the item.
     */
    override fun invoke(item: Any?): Nothing? = null
}
