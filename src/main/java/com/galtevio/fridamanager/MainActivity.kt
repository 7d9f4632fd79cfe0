package com.galtevio.fridamanager

import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.galtevio.fridamanager.repository.FridaRepository
import com.galtevio.fridamanager.ui.theme.AppContent

class FridaManagerApp : Application() {
    val repository by lazy { FridaRepository(this) }
}

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AppContent((application as FridaManagerApp).repository) }
    }
}
