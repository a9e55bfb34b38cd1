package com.melnetec.todolist.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RemoteViews
import app.ui.ids.BackgroundExecutor
import app.ui.ids.DateTitle
import app.ui.ids.ThemeHelper
import app.cache.tasks.TaskRepository2
import com.melnetec.todolist.R
import com.melnetec.todolist.activity.MainActivity
import e.u.w
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**Implementation of App Widget functionality.*/
class TaskListWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        ThemeHelper.applyTheme(context)

        // There may be multiple widgets active, so update all of them
        for (widgetId in appWidgetIds) {
            val updateWidgetView = buildViews(context, widgetId)

            appWidgetManager.updateAppWidget(widgetId, updateWidgetView)
        }
    }

    /**
     * Handles the widget's own actions: checking or unchecking a task and reloading the widget.
     * Any other action is passed on to [AppWidgetProvider].
     */
    override fun onReceive(context: Context, intent: Intent) {
        val widgetManager = AppWidgetManager.getInstance(context)
        val widgetsIds = widgetManager.getAppWidgetIds(
            ComponentName(context, TaskListWidgetProvider::class.java)
        )

        when(intent.action)
        {
            // Check or uncheck a task triggered by the user interacting with a task checkbox
            "com.melnetec.todolist.ACTION_CHECK_UNCHECK_TASK" -> {
                BackgroundExecutor.execute {
                    val taskId = intent.extras?.getLong("taskId")!!
                    val isTaskComplete = intent.extras?.getBoolean("isTaskComplete")!!

                    val repo = TaskRepository2.create(context)
                    val taskListItem = repo.taskDao.findById(taskId)
                    taskListItem.enabled = isTaskComplete
                    repo.taskDao.update(taskListItem)
                    repo.close()

                    widgetManager.notifyAppWidgetViewDataChanged(widgetsIds, R.id.widgetListView)
                }
                return
            }

            "com.melnetec.todolist.ACTION_RELOAD_WIDGET" -> {
                ThemeHelper.applyTheme(context)

                // There may be multiple widgets active, so update all of them
                for (widgetId in widgetsIds) {
                    val updateWidgetViews = buildViews(context, widgetId)

                    widgetManager.partiallyUpdateAppWidget(widgetId, updateWidgetViews)

                    // Reload the list items of each widget
                    widgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.widgetListView)
                }
                return
            }
            else -> super.onReceive(context, intent)
        }
    }

    private fun buildViews(context: Context, appWidgetId: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.task_list_widget)

        val remoteViewsServiceIntent = Intent(context, TaskListRemoteViewsService::class.java).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
        }

        if(w.a(context))
        {
            // The list items are provided by the remote views service
            views.setRemoteAdapter(R.id.widgetListView, remoteViewsServiceIntent)

            // The empty view is displayed when the collection has no items. It should be a sibling of the collection view.
            views.setTextViewText(R.id.emptyWidgetListView,
                context.getString(R.string.task_list_widget_empty_message))

            // Default to launch the app
            views.setOnClickPendingIntent(
                R.id.emptyWidgetListView, launchAppPendingIntent(context, launchWidgetTourFlow = false)
            )
        }
        else {
            // Show a prompt to the user that they can get setup to the use the widget
            views.setTextViewText(R.id.emptyWidgetListView,
                context.getString(R.string.task_list_widget_locked_message))

            // When this prompt is clicked, launch the app which will start the get the widget flow
            views.setOnClickPendingIntent(
                R.id.emptyWidgetListView, launchAppPendingIntent(context, launchWidgetTourFlow = true)
            )

        }

        // Show the empty view while the list has no items
        views.setEmptyView(R.id.widgetListView, R.id.emptyWidgetListView)

        // Template for the check/uncheck broadcast sent by the list items
        views.setPendingIntentTemplate(R.id.widgetListView,
            actionPendingIntent(context, appWidgetId, "com.melnetec.todolist.ACTION_CHECK_UNCHECK_TASK"))

        // The title shows today's date, with today's date title as superscript when there is one

        // Get the DateTitle for the current date if it exists
        val today = LocalDate.now()
        val headingText = DateTimeFormatter.ofPattern("eeee, LLL d").format(today)
        val currentDateTitle = DateTitle.getDateTitles().firstOrNull { dateTitle ->
            dateTitle.date == today
        }

        if (currentDateTitle != null && !currentDateTitle.isSomeday) {
            views.setViewVisibility(R.id.widgetTitleSuperscript, VISIBLE)
            views.setTextViewText(R.id.widgetTitleSuperscript, currentDateTitle.title)
            views.setTextViewText(R.id.widgetTitle, headingText)
        }
        else {
            // Without a superscript the title is either the someday date title or the date
            val displayHeading = if (currentDateTitle != null && currentDateTitle.isSomeday)
                currentDateTitle.title
            else
                headingText
            views.setViewVisibility(R.id.widgetTitleSuperscript, GONE)
            views.setViewPadding(R.id.widgetTitle,24,18,24,18)
            views.setTextViewText(R.id.widgetTitleSuperscript, "")
            views.setTextViewText(R.id.widgetTitle, displayHeading)
        }

        // Clicking the widget launches the app
        views.setOnClickPendingIntent(R.id.widgetContent, launchAppPendingIntent(context, false))

        // The refresh button reloads the widget
        views.setOnClickPendingIntent(R.id.refreshWidgetButton,
            PendingIntent.getBroadcast(
                context,
                0,
                actionIntent(context, "com.melnetec.todolist.ACTION_RELOAD_WIDGET"),
                0
            )
        )

        views.setViewVisibility(R.id.refreshWidgetButton, VISIBLE)

        // Update the widget's colours
        views.setTextColor(R.id.widgetTitleSuperscript,
            TypedValue().apply {
                context.theme.resolveAttribute(R.attr.textColorLight, this, true)
            }.data)

        views.setTextColor(R.id.widgetTitle,
            TypedValue().apply {
                context.theme.resolveAttribute(R.attr.textColorLight, this, true)
            }.data)

        views.setInt(R.id.emptyWidgetListView, "setBackgroundColor",
            TypedValue().apply {
                context.theme.resolveAttribute(android.R.attr.windowBackground, this, true)
            }.data)

        views.setTextColor(R.id.emptyWidgetListView,
            TypedValue().apply {
                context.theme.resolveAttribute(R.attr.textColorSemiMuted, this, true)
            }.data)

        views.setInt(R.id.widgetContent, "setBackgroundColor",
            TypedValue().apply {
                context.theme.resolveAttribute(R.attr.colorPrimary, this, true)
            }.data)

        views.setInt(R.id.widgetListView, "setBackgroundColor",
            TypedValue().apply {
                context.theme.resolveAttribute(android.R.attr.windowBackground, this, true)
            }.data)

        return views
    }

    companion object {

        fun notifyWidgetsChanged(context: Context) {
            val widgetManager = AppWidgetManager.getInstance(context)
            val widgetsIds = widgetManager.getAppWidgetIds(
                ComponentName(context, TaskListWidgetProvider::class.java)
            )

            // Reload the list items of each widget
            for (id in widgetsIds) {
                widgetManager.notifyAppWidgetViewDataChanged(id, R.id.widgetListView)
            }
        }

        /**
         * Returns an [Intent]
         * @param context The [Context] used to create the intent.
         * @param taskId  The selected task Id
         * @param isTaskComplete  A flag indicating if the task should be marked as complete or not
         *
         * @return An [Intent] to check or uncheck a task.
         */
        fun checkUncheckIntent(context: Context, taskId: Long, isTaskComplete: Boolean): Intent {
            return Intent(context, TaskListWidgetProvider::class.java).apply {
                putExtra("com.melnetec.todolist.ACTION_CHECK_UNCHECK_TASK", taskId)
                putExtra("taskId", taskId)
                putExtra("isTaskComplete", isTaskComplete)
            }
        }

        // Convenience functions

        private fun actionPendingIntent(context: Context, appWidgetId: Int, action: String): PendingIntent {
            val intent = Intent(context, TaskListWidgetProvider::class.java).apply {
                this.action = action
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }

            return PendingIntent.getBroadcast(
                context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        private fun launchAppPendingIntent(context: Context, launchWidgetTourFlow: Boolean): PendingIntent {

            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("launchGetTheWidgetFlow", launchWidgetTourFlow)
                this.action = if(launchWidgetTourFlow) "com.melnetec.todolist.ACTION_LAUNCH_APP_THEN_GET_WIDGET_FLOW" else "com.melnetec.todolist.ACTION_LAUNCH_APP"
            }

            return PendingIntent.getActivity(
                context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        fun actionIntent(context: Context, action: String): Intent {
            return Intent(context, TaskListWidgetProvider::class.java).apply {
                this.action = action
                val listWidgetIDs = AppWidgetManager.getInstance(context).getAppWidgetIds(
                    ComponentName(context, TaskListWidgetProvider::class.java)
                )
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, listWidgetIDs)
            }
        }
    }
}
