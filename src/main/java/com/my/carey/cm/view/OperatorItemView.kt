/*
 * Inflates its row layout into itself and fills the title from the operatorTitle XML attribute.
 * The subtitle view is exposed so callers can set it.
 */
package com.my.carey.cm.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.my.carey.cm.R

/**
 * A settings row: its title (operatorTitle) on the left, operatorSubTitle on the right.
 */
class OperatorItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val operatorSubTitle: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_operator_item, this, true)
        operatorSubTitle = findViewById(R.id.operatorSubTitle)
        val a = context.obtainStyledAttributes(attrs, R.styleable.OperatorItemView)
        findViewById<TextView>(R.id.operatorTitle).text = a.getString(R.styleable.OperatorItemView_operatorTitle)
        // The styled attributes are recycled right after their one read; isClickable lets the row
        // take clicks itself.
        a.recycle()
        isClickable = true
    }
}
