package com.obtalix.app

import android.app.Application
import com.obtalix.app.data.AppContainer

/** Application entry point that owns dependency assembly for the process. */
class ObtaLixApplication : Application() {
    /**
     * Assigned once in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var container: AppContainer
        private set

    override fun onCreate() {
        super.onCreate()
        container = AppContainer(this)
    }
}
