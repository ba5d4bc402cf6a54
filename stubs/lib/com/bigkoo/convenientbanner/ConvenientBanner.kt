// Stand-in for ConvenientBanner 2.1.x (com.bigkoo:convenientbanner), which no registry here serves:
// only the members this app calls, on a ViewPager2 with a row of page indicators.
package com.bigkoo.convenientbanner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder

/** Pages through a list of items, turning to the next one every 5 s while turning is on. */
class ConvenientBanner<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val pager = ViewPager2(context)
    private val indicators = LinearLayout(context)
    private var indicatorIds = IntArray(0)
    private var count = 0
    private var turning = false
    private val turn = object : Runnable {
        override fun run() {
            // After the last page this stub sets the pager back to page 0, sliding back across
            // every page, while the library's banner loops by default and moves on forward to the
            // first page again.
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            postDelayed(this, 5000L)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(indicators, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = updateIndicators()
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun setPages(holderCreator: CBViewHolderCreator<*>, datas: List<T>): ConvenientBanner<T> {
        count = datas.size
        pager.adapter = object : RecyclerView.Adapter<Holder<T>>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<T> {
                val view = LayoutInflater.from(parent.context).inflate(holderCreator.getLayoutId(), parent, false)
                view.layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                return holderCreator.createHolder(view) as Holder<T>
            }

            override fun onBindViewHolder(holder: Holder<T>, position: Int) = holder.updateUI(datas[position])

            override fun getItemCount() = datas.size
        }
        updateIndicators()
        return this
    }

    fun setPointViewVisible(visible: Boolean): ConvenientBanner<T> {
        indicators.visibility = if (visible) VISIBLE else GONE
        return this
    }

    /** ids[0] marks the other pages, ids[1] the current one. */
    fun setPageIndicator(ids: IntArray): ConvenientBanner<T> {
        indicatorIds = ids
        updateIndicators()
        return this
    }

    private fun updateIndicators() {
        indicators.removeAllViews()
        if (indicatorIds.size < 2) return
        for (i in 0 until count) {
            indicators.addView(ImageView(context).apply {
                setImageResource(indicatorIds[if (i == pager.currentItem) 1 else 0])
                setPadding(6, 6, 6, 6)
            })
        }
    }

    fun startTurning() {
        if (turning) return
        turning = true
        postDelayed(turn, 5000L)
    }

    fun stopTurning() {
        turning = false
        removeCallbacks(turn)
    }
}
