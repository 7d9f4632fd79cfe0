package com.galtevio.fridamanager.model

/** assetUrl is the release's frida-server for this phone's ABI, or null. */
data class FridaRelease(val tagName: String, val publishedAt: String, val assetUrl: String?)
