/*
 * Lets the user change a full name in a small form. startForResult opens it with the current name,
 * and the confirm button trims the text; if anything is left, it returns the name as RESULT_OK
 * data and closes. Leaving by the toolbar's navigation finishes without setting a result, which
 * the caller sees as cancelled.
 */
package com.cyvoria.rider.ui.member.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.cyvoria.rider.R
import com.cyvoria.rider.config.C
import com.my.carey.cm.widget.Toasty

/**
 * Edits the member's full name and hands it back under EXTRA_FULL_NAME.
 */
class EditFullNameActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_full_name)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        val fullName = findViewById<EditText>(R.id.fullName)
        // Prefills the field; a missing extra gives null, which leaves the field empty.
        fullName.setText(intent.getStringExtra(EXTRA_FULL_NAME))
        findViewById<Button>(R.id.confirm).setOnClickListener {
            val name = fullName.text.toString().trim()
            // A name of only spaces trims to empty and is refused with a toast, so the page stays
            // open.
            if (name.isEmpty()) {
                Toasty.error(this, R.string.hint_full_name)
                return@setOnClickListener
            }
            setResult(RESULT_OK, Intent().putExtra(EXTRA_FULL_NAME, name))
            finish()
        }
    }

    companion object {
        const val EXTRA_FULL_NAME = "extra_full_name"

        fun startForResult(activity: Activity, fullName: String) {
            val intent = Intent(activity, EditFullNameActivity::class.java).putExtra(EXTRA_FULL_NAME, fullName)
            activity.startActivityForResult(intent, C.REQUEST_CODE_EDIT_FULL_NAME)
        }
    }
}
