/*
 * Hands each caller of onGetViewFactory a new TaskListWidgetFactory, built from the application
 * and the calling intent.
 */
package com.melnetec.todolist.widget

import android.content.Intent
import android.widget.RemoteViewsService
import app.widget.tasklist.TaskListWidgetFactory

/** Provides the new RemoteViewsFactory objects*/
class TaskListRemoteViewsService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        TaskListWidgetFactory(application, intent)
}
