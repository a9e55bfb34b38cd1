/*
 * Sets up the app process by initialising ThreeTen time zone data and observing the whole
 * process's lifecycle. When the app leaves the foreground, the task list widget is told to update.
 */
package com.melnetec.todolist

import android.app.Application
import android.content.Intent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.melnetec.todolist.widget.TaskListWidgetProvider

import com.jakewharton.threetenabp.AndroidThreeTen

class MainApplication : Application(), LifecycleObserver {

    var isForeground = false

    /**
     * When isOpen is true, a reload broadcast is sent with the action string below; otherwise
     * TaskListWidgetProvider.notifyWidgetsChanged is called.
     */
    fun notifyWidget(isOpen: Boolean) {
        if (isOpen) {
            val createReloadIntent: Intent? = TaskListWidgetProvider.actionIntent(
                this,
                "com.melnetec.todolist.ACTION_RELOAD_WIDGET"
            )
            sendBroadcast(createReloadIntent)
        } else {
            TaskListWidgetProvider.notifyWidgetsChanged(this)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Initialize time zone rules.
        AndroidThreeTen.init(this)
        // Register for lifecycle events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * When the application is moved to background, update the widget.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        // ProcessLifecycleOwner sends ON_STOP once the last visible activity has stopped, not for
        // each activity.
        notifyWidget(isForeground)
    }
}
