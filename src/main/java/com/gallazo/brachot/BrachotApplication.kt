package com.gallazo.brachot

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import com.gallazo.brachot.models.BlessDataProvider
import unnamed.TimerManager

class BrachotApplication : Application(), Configuration.Provider {

    init {
        // Set at construction, before onCreate, so applicationContext() works from the moment the
        // framework builds the application; calling it earlier throws because instance is
        // lateinit.
        instance = this
    }

    companion object {
        private lateinit var instance: BrachotApplication

        fun applicationContext(): Context = instance.applicationContext
    }

    // WorkManager is initialised on demand from here: TimerManager enqueues the timers' work.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()

        // Initialize the TimerManager
        TimerManager.initialize(applicationContext())
        
        // Initialize the data provider
        BlessDataProvider.initialize(applicationContext())
    }
}
