package com.my.carey.cm.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.my.carey.cm.base.BaseDaggerActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The activity's ViewModel of that class, built by the injected factory (default key, so a plain
 * ViewModelProvider(activity) finds the same instance later).
 */
fun <T : ViewModel> BaseDaggerActivity.obtainViewModel(viewModelClass: Class<T>): T =
    ViewModelProvider(this, viewModelFactory).get(viewModelClass)

/** Epoch milliseconds as text in the given pattern. */
fun Long.formatDateTime(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))

/** An amount of money with the currency sign and two decimals, e.g. ¥37.50. */
fun Double.formatMoneyWithCurrency(): String = String.format(Locale.US, "¥%.2f", this)

/** A comma-separated list of image URLs as a list, blanks left out. */
fun String.images(): List<String> = split(",").map { it.trim() }.filter { it.isNotEmpty() }
