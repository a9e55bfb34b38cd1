/*
 * Runs as a test that finds the app's launcher activity through a MAIN/LAUNCHER query limited to
 * this package. It starts that activity fully, makes it visible, and prints its class, title and
 * tab labels. It then renders the window into a 480 by 800 PNG. GraphicsMode NATIVE makes
 * Robolectric draw with real graphics, so the bitmap holds actual pixels.
 */
package com.melnetec.todolist

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's host part (README): under Robolectric, resolves the launcher activity
 * through the manifest's MAIN/LAUNCHER intent, starts it, prints what the first screen shows and
 * saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first throws when no activity answers the launcher query, ending the run.
        val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        val activityClass = Class.forName(launcher.name).asSubclass(android.app.Activity::class.java)
        // The launch intent is made explicit with the found class, so the activity receives the
        // launcher intent itself.
        val activity = Robolectric.buildActivity(activityClass, launch.setClassName(app, launcher.name)).setup().visible().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        println("Started ${launcher.name}")
        println("Title: ${activity.title}")
        // The selected tab's label gets a leading asterisk, and the labels are joined with " | ".
        println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { (if (it == tabs.selectedTabPosition) "*" else "") + tabs.getTabAt(it)!!.text })

        val root = activity.window.decorView
        // The decor view is measured and laid out at the bitmap's exact size before drawing, so
        // the picture fills the whole bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // This relative path resolves against the working directory of the test run.
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${png.absolutePath}")
    }
}
