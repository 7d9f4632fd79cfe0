package com.galtevio.fridamanager.model

/** One Frida release; assetUrl is its frida-server for this phone's ABI, null when it has none. */
data class FridaRelease(val tagName: String, val publishedAt: String, val assetUrl: String?)
