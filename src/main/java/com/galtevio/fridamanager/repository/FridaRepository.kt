package com.galtevio.fridamanager.repository

import android.content.Context
import android.os.Build
import com.galtevio.fridamanager.data.SettingsStore
import com.galtevio.fridamanager.model.FridaRelease
import com.galtevio.fridamanager.ui.theme.*
import com.galtevio.fridamanager.ui.theme.LogLevel.*
import java.io.File
import java.net.URL
import java.time.LocalDateTime
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray
import org.tukaani.xz.XZInputStream

private const val SERVER_NAME = "frida-server"

/** Installs the Frida server in the files dir, runs it through `su -c`, and logs each action. */
class FridaRepository(private val context: Context) {
    val settings = SettingsStore(context) { log(INFO, "Settings", it) }
    private val prefs = settings.prefs
    private val logFile = File(context.filesDir, "manager.log")
    private val binary get() = File(context.filesDir, prefs.getString("binary_name", SERVER_NAME)!!)
    private val running get() = pids().isNotEmpty()
    private val arch get() = Build.SUPPORTED_ABIS[0].let { mapOf("arm64-v8a" to "arm64", "armeabi-v7a" to "arm")[it] ?: it }
    private val mutableState = MutableStateFlow(currentState(null))
    val state: StateFlow<MainState> = mutableState

    private fun currentState(newerVersion: String?) = MainState(
        running,
        prefs.getString("installed_version", null),
        newerVersion,
        prefs.getBoolean("check_for_updates", false),
        binary.name != SERVER_NAME,
    )

    suspend fun refresh() = withContext(Dispatchers.IO) {
        val installed = prefs.getString("installed_version", null)
        val newest = if (installed == null || !prefs.getBoolean("check_for_updates", false)) null
        else runCatching { fetchReleases()[0].tagName }.getOrNull()
        mutableState.value = currentState(newest?.takeIf { it != installed })
    }

    suspend fun fetchReleases(): List<FridaRelease> = withContext(Dispatchers.IO) {
        runCatching {
            val releases = JSONArray(URL("${settings.releasesUrl}/repos/frida/frida/releases").readText())
            List(releases.length()) { i ->
                val release = releases.getJSONObject(i)
                val tag = release.getString("tag_name")
                val assets = release.getJSONArray("assets")
                val asset = (0 until assets.length()).map(assets::getJSONObject)
                    .find { it.getString("name") == "frida-server-$tag-android-$arch.xz" }
                FridaRelease(tag, release.optString("published_at").take(10), asset?.getString("browser_download_url"))
            }
        }.onFailure { log(ERROR, "Releases", "Could not load releases: ${it.message}") }.getOrThrow()
    }

    suspend fun downloadAndInstall(release: FridaRelease): InstallResult = withContext(Dispatchers.IO) {
        val part = File(context.filesDir, "download.part")
        try {
            val url = release.assetUrl ?: error("No frida-server for $arch in ${release.tagName}")
            XZInputStream(URL(url).openStream()).use { input -> part.outputStream().use { input.copyTo(it) } }
            check(part.setExecutable(true) && part.renameTo(binary)) { "Could not install ${binary.path}" }
            prefs.edit().putString("installed_version", release.tagName).apply()
            log(INFO, "Install", "Installed Frida server ${release.tagName}")
            refresh()
            InstallResult.Success
        } catch (e: Exception) {
            part.delete()
            log(ERROR, "Install", "Install of ${release.tagName} failed: ${e.message}")
            InstallResult.Failed(e.message ?: e.toString())
        }
    }

    suspend fun toggleServer() = withContext(Dispatchers.IO) {
        if (running) stop() else start()
        refresh()
    }

    suspend fun uninstall(): Boolean = withContext(Dispatchers.IO) {
        if (running) stop()
        val ok = !binary.exists() || binary.delete()
        if (ok) prefs.edit().remove("installed_version").apply()
        log(if (ok) INFO else ERROR, "Uninstall", if (ok) "Uninstalled Frida server" else "Could not delete ${binary.path}")
        refresh()
        ok
    }

    suspend fun setCheckForUpdates(enabled: Boolean) {
        prefs.edit().putBoolean("check_for_updates", enabled).apply()
        log(INFO, "Settings", "Check for updates: $enabled")
        refresh()
    }

    suspend fun setAnonymizerEnabled(enabled: Boolean): AnonymizerResult = withContext(Dispatchers.IO) {
        val old = binary
        val new = File(context.filesDir, if (enabled) (1..10).map { ('a'..'z').random() }.joinToString("") else SERVER_NAME)
        val wasRunning = running
        if (wasRunning) stop()
        val renamed = !old.exists() || old.renameTo(new)
        if (renamed) prefs.edit().putString("binary_name", new.name).apply()
        val message = if (renamed) "Server file is now ${new.name}" else "Could not rename ${old.name} to ${new.name}"
        log(if (renamed) INFO else ERROR, "Anonymizer", message)
        if (wasRunning) start()
        refresh()
        if (renamed) AnonymizerResult.Success else AnonymizerResult.Failed(message)
    }

    internal suspend fun readLogs() = withContext(Dispatchers.IO) {
        if (!logFile.exists()) emptyList() else logFile.readLines().map {
            val (level, time, tag, message) = it.split('\t', limit = 4)
            LogEntry(LogLevel.valueOf(level), time, tag, message)
        }
    }

    private suspend fun start() {
        val endpoint = settings.endpoint
        if (!binary.exists()) return log(ERROR, "Server", "No Frida server installed")
        su("'${binary.path}' -l '$endpoint' >/dev/null 2>&1 &")
        if (awaitRunning(true)) log(INFO, "Server", "Started ${binary.name} on $endpoint")
        else log(ERROR, "Server", "Frida server did not start")
    }

    private suspend fun stop() {
        su("kill ${pids()}")
        if (awaitRunning(false)) log(INFO, "Server", "Stopped ${binary.name}")
        else log(ERROR, "Server", "Frida server did not stop")
    }

    private suspend fun awaitRunning(wanted: Boolean) = withTimeoutOrNull(5000) { while (running != wanted) delay(100) } != null

    private fun pids() = su("pidof ${binary.name}").trim()

    private fun su(command: String) = ProcessBuilder("su", "-c", command).start()
        .run { inputStream.bufferedReader().readText().also { waitFor() } }

    private fun log(level: LogLevel, tag: String, message: String) = synchronized(logFile) {
        logFile.appendText("$level\t${LocalDateTime.now().withNano(0)}\t$tag\t${message.replace('\n', ' ')}\n")
    }
}
