package id.my.yasnufa.app

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// Helpers shared by the Robolectric tests and the start launcher: the app started as it starts
// itself, and what it shows read back.

val context: Context get() = ApplicationProvider.getApplicationContext()

/** Runs what is due, and a frame's time so that requested layouts happen. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

/** The update and feed checks finish on an IO thread: run the main looper until [done] holds. */
fun idleUntil(done: () -> Boolean) {
    // At most 200 rounds, each 20 ms of looper time plus 25 ms of real sleep: about 5 s of wall
    // time (4 s simulated) before "timed out".
    repeat(200) {
        idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

/** The launcher intent from the manifest, the splash, then the MainActivity the splash asks for. */
fun launchApp(): MainActivity {
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    assertEquals(SplashActivity::class.java.name, launch.component!!.className)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    // 1.5 s of looper time for the splash to finish and start its next activity. If the splash
    // waits longer, the isFinishing check below fails.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
    assertTrue(splash.isFinishing)
    // The splash's own intent is reused, so its extras and flags reach MainActivity as they would
    // on a device.
    val next = shadowOf(splash).nextStartedActivity
    assertEquals(MainActivity::class.java.name, next.component!!.className)
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { idle() }
}

/** MainActivity as a notification would open it; its permission request is set aside. */
fun startMain(intent: Intent = Intent()): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also {
        idle()
        // This drops the permission request, so a test's later nextStartedActivity sees only what
        // the test itself set off.
        shadowOf(it).clearNextStartedActivities()
    }

/**
 * The bottom nav's first child must be a ViewGroup holding one item per index. An index out of
 * range gives null and fails the cast.
 */
fun MainActivity.navItem(index: Int): ViewGroup =
    (findViewById<ViewGroup>(R.id.bottomNav).getChildAt(0) as ViewGroup).getChildAt(index) as ViewGroup

fun MainActivity.tapNav(index: Int) {
    navItem(index).performClick()
    idle()
}

/** The red dot that CurvedBottomNavView adds over each item. */
fun MainActivity.badgeShown(index: Int) = navItem(index).getChildAt(1).visibility == View.VISIBLE

fun MainActivity.currentFragment(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.fragmentContainer)

fun visibleTexts(view: View): List<String> = when {
    // isShown is false when any ancestor is hidden, so a hidden group's whole subtree is skipped.
    // Blank texts are dropped, and the order is depth-first child order.
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

/** What SwipeRefreshLayout does once a pull passes its threshold: the spinner shows, the listener runs. */
fun pull(view: SwipeRefreshLayout) {
    // The spinner is turned on before the listener runs, as in a real pull. The private field name
    // "mListener" is read by reflection, so a library that renames it throws NoSuchFieldException.
    view.isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(view)
        as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/**
 * This fails with a ClassCastException when the latest dialog is not an appcompat AlertDialog, or
 * with a NullPointerException when there is none.
 */
fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

fun AlertDialog.title(): String =
    findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

/** Types [text] into the dialog's field (when given) and presses [button]. */
fun AlertDialog.answer(text: String?, button: Int = AlertDialog.BUTTON_POSITIVE) {
    // This uses the first EditText found depth-first. The !! fails when the dialog has no field at
    // all.
    if (text != null) findEditText(window!!.decorView)!!.setText(text)
    getButton(button).performClick()
    idle()
}

private fun findEditText(view: View): EditText? = when (view) {
    is EditText -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
    else -> null
}
