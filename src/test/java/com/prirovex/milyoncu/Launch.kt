package com.prirovex.milyoncu

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app under Robolectric and prints what the start screen shows: each visible view's
 * id name and text. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val activity = launchApp().get()
        println("Screen of ${activity.javaClass.simpleName}:")
        print(activity.window.decorView, 0)
    }

    private fun print(view: View, depth: Int) {
        // isShown is false when any parent is hidden too, so a hidden subtree is skipped with a
        // single check.
        if (!view.isShown) return
        // Ids of 0 or below print no name, and runCatching turns an id with no resource entry into
        // no name instead of an exception.
        val name = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()
        // Views with neither a name nor text print nothing, but their children are still visited.
        if (name != null || !text.isNullOrEmpty()) {
            println("  ".repeat(depth) + "${view.javaClass.simpleName} ${name ?: ""} ${text?.let { "\"$it\"" } ?: ""}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
