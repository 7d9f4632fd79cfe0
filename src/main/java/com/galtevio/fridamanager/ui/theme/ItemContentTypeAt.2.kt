package com.galtevio.fridamanager.ui.theme

/**
 * index must be within items; the list is read at call time.
 */
@Suppress("FunctionName")
private fun <T> ItemContentTypeAt(
    contentType: ((item: T) -> Any?),
    items: List<T>,
): (Int) -> Any? = { index ->
    contentType(items[index])
}
