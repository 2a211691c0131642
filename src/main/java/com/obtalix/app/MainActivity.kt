package com.obtalix.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.platform.LocalContext
import com.obtalix.app.core.navigation.ObtaLixApp
import com.obtalix.app.core.theme.ObtaLixTheme

/** Single activity host for the Compose-only Food Journal UI. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both bars get a fully transparent scrim (color 0) with dark icons, so content draws
        // beneath them.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(0, 0),
            navigationBarStyle = SystemBarStyle.light(0, 0),
        )
        setContent {
            // Read the container through the composition so the content lambda captures nothing.
            val container = (LocalContext.current.applicationContext as ObtaLixApplication).container
            ObtaLixTheme {
                // All dependencies come from the one container built in
                // ObtaLixApplication.onCreate, so every screen shares the same instances.
                ObtaLixApp(container = container)
            }
        }
    }
}
