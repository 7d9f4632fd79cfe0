package com.galtevio.fridamanager.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

enum class ThemeMode { SYSTEM, LIGHT, DARK }

class SettingsStore(context: Context, private val onChange: (String) -> Unit) {
    val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)!!
    val bindAddress = MutableStateFlow(prefs.getString("bind_address", "127.0.0.1")!!)
    val fridaPort = MutableStateFlow(prefs.getInt("frida_port", 27042))
    val themeMode = MutableStateFlow(ThemeMode.valueOf(prefs.getString("theme_mode", "SYSTEM")!!))

    /** Where the server listens, in the ADDRESS:PORT form its -l option takes. */
    val endpoint get() = "${bindAddress.value}:${fridaPort.value}"

    /** Base of GitHub's API, or of a stand-in for it. */
    val releasesUrl get() = prefs.getString("releases_url", "https://api.github.com")!!

    suspend fun setBindAddress(address: String) = save(bindAddress, address, "Bind address") { putString("bind_address", address) }

    suspend fun setFridaPort(port: Int) = save(fridaPort, port, "Port") { putInt("frida_port", port) }

    suspend fun setThemeMode(mode: ThemeMode) = save(themeMode, mode, "Theme") { putString("theme_mode", mode.name) }

    private fun <T> save(flow: MutableStateFlow<T>, value: T, name: String, put: SharedPreferences.Editor.() -> Unit) {
        prefs.edit().apply(put).apply()
        flow.value = value
        onChange("$name set to $value")
    }
}
