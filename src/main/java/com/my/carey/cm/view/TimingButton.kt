/*
 * start() disables the button, cancels any running countdown and then ticks once a second for a
 * minute. Each tick shows the seconds left, and the label saved at start comes back at the end.
 */
package com.my.carey.cm.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A button that, once started, counts down 60 s disabled and then shows its own text again.
 */
class TimingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private var timer: CountDownTimer? = null

    fun start() {
        val label = text
        isEnabled = false
        timer?.cancel()
        timer = object : CountDownTimer(60_000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                isEnabled = false
                // The count rounds up: 59,990 ms left shows (59990+999)/1000 = 60s, and 1 ms left
                // shows 1s.
                text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                text = label
                isEnabled = true
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling on detach stops the timer from updating a view that has left the window.
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
