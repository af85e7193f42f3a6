package com.gallazo.brachot

import android.app.Application
import android.content.Context
import com.gallazo.brachot.models.BlessDataProvider
import unnamed.TimerManager

class BrachotApplication : Application() {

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

    override fun onCreate() {
        super.onCreate()

        // Initialize the TimerManager
        TimerManager.initialize(applicationContext())
        
        // Initialize the data provider
        BlessDataProvider.initialize(applicationContext())
    }
}
