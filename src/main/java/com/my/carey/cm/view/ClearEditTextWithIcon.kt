/*
 * Keeps a clear icon in the end compound-drawable slot while the field holds text, and refreshes
 * it after every change. A touch released over the end strip empties the field and consumes the
 * event; any other touch goes to normal EditText handling.
 */
package com.my.carey.cm.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.my.carey.cm.R

/**
 * An EditText that shows a clear icon at its end while it holds text; a tap on the icon empties it.
 */
class ClearEditTextWithIcon @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * The bounds are set once here because setCompoundDrawablesRelative, unlike its
     * WithIntrinsicBounds variant, draws each drawable at the bounds it already has.
     */
    private val clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear)!!.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateIcon()
        })
        updateIcon()
    }

    private fun updateIcon() {
        val d = compoundDrawablesRelative
        // Only the end slot changes; the start, top and bottom drawables are passed back as they
        // were.
        setCompoundDrawablesRelative(d[0], d[1], if (text.isNullOrEmpty()) null else clearIcon, d[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The hit zone is measured from the right edge. For example, with width 600, paddingEnd 20
        // and a 48-wide icon, any x from 532 up counts.
        if (event.action == MotionEvent.ACTION_UP && !text.isNullOrEmpty() &&
            event.x >= width - paddingEnd - clearIcon.bounds.width()) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
