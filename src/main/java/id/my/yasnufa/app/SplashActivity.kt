/*
 * Shows a short animated splash and then hands off to MainActivity. The night mode is set before
 * super.onCreate, so the first inflated layout already uses the saved theme. All entrance
 * animations start at once with staggered delays, while a main-looper Handler posts the switch
 * 1400 ms later, apart from the animation. onDestroy clears that Handler, so a pending switch is
 * dropped.
 */
package id.my.yasnufa.app

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

class SplashActivity : AppCompatActivity() {
    /**
     * Kept as a field so onDestroy can cancel what onCreate posted; the main looper makes the
     * runnable run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved dark mode applies from the first screen on, as PengaturanFragment sets it.
        AppCompatDelegate.setDefaultNightMode(
            if (AppPrefs.isDarkMode(this)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val logoCard = findViewById<View>(R.id.splashLogoCard)
        val textGroup = findViewById<View>(R.id.splashTextGroup)
        val tagline = findViewById<View>(R.id.splashTagline)

        // Animasi masuk: logo zoom-in + fade, teks muncul belakangan + cepat.
        val logoFade = ObjectAnimator.ofFloat(logoCard, View.ALPHA, 0f, 1f).apply { duration = 500 }
        val logoScaleX = ObjectAnimator.ofFloat(logoCard, View.SCALE_X, 0.7f, 1f).apply { duration = 500 }
        val logoScaleY = ObjectAnimator.ofFloat(logoCard, View.SCALE_Y, 0.7f, 1f).apply { duration = 500 }
        // Timeline: the logo ends at 500 ms, the text runs from 300 to 700 ms and the tagline from
        // 450 to 850 ms, all before the 1400 ms handoff.
        val textFade = ObjectAnimator.ofFloat(textGroup, View.ALPHA, 0f, 1f).apply { duration = 400; startDelay = 300 }
        val taglineFade = ObjectAnimator.ofFloat(tagline, View.ALPHA, 0f, 1f).apply { duration = 400; startDelay = 450 }
        AnimatorSet().apply {
            playTogether(logoFade, logoScaleX, logoScaleY, textFade, taglineFade)
            start()
        }

        handler.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            // finish removes the splash, so Back from the main screen does not return here.
            finish()
        }, 1400L)
    }

    override fun onDestroy() {
        // A splash left or rotated during the delay does not open the main screen itself.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
