// Stand-in for ConvenientBanner 2.1.x (com.bigkoo:convenientbanner), which no registry here serves:
// only the members this app calls.
package com.bigkoo.convenientbanner.holder

import android.view.View

/** Makes the holder of each banner page from the inflated getLayoutId() layout. */
interface CBViewHolderCreator<H : Holder<*>> {
    fun createHolder(itemView: View): H

    fun getLayoutId(): Int
}
