// Stand-in for ConvenientBanner 2.1.x (com.bigkoo:convenientbanner), which no registry here serves:
// only the members this app calls.
package com.bigkoo.convenientbanner.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** One banner page: initView finds the views of itemView, updateUI shows one item. */
abstract class Holder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        @Suppress("LeakingThis")
        initView(itemView)
    }

    protected abstract fun initView(itemView: View)

    abstract fun updateUI(data: T)
}
