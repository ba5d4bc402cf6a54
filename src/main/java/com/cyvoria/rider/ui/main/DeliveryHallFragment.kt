/*
 * Shows delivery orders in three tabs (waiting for delivery, delivering, complete) and covers them
 * with a "not available" panel unless the cached store is a delivery store and the current member
 * appears in the team list. Two observers on an app-scoped AppCacheViewModel set the
 * storeAvailable and memberAvailable flags, and only the team-member observer calls
 * updateAvailable to redraw the panel. The observers are registered in onCreateView and removed in
 * onDestroyView. The host MainActivity, held only between onAttach and onDetach, provides the
 * loading indicator and scan navigation.
 */
package com.cyvoria.rider.ui.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.my.carey.cm.data.OperateResult
import com.my.carey.cm.di.ActivityScoped
import com.my.carey.model.constants.OrderStatus
import com.my.carey.model.constants.StoreType
import com.my.carey.model.mall.OrderModel
import com.my.carey.model.mall.store.StoreModel
import com.my.carey.model.member.MemberModel
import com.cyvoria.rider.R
import com.cyvoria.rider.base.App
import com.cyvoria.rider.vm.AppCacheViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

@ActivityScoped
class DeliveryHallFragment @Inject constructor() : DaggerFragment() {
    lateinit var adapter: BaseQuickAdapter<OrderModel, BaseViewHolder>
    lateinit var rootView: View
    var mainActivity: MainActivity? = null
    lateinit var appCacheViewModel: AppCacheViewModel
    var storeAvailable = false
    var memberAvailable = false

    /**
     * Only sets the flag and does not call updateAvailable, so a store change reaches the panel on
     * the next team-member emission.
     */
    private val storeLiveDataObserver = object : Observer<StoreModel?> {
        override fun onChanged(t: StoreModel?) {
            mainActivity?.dismissLoading()
            // A null store, or any store type other than Delivery, gives false.
            storeAvailable = t != null && t.storeType == StoreType.Delivery.ordinal
        }

    }

    private val teamMemberLiveDataObserver =
        object : Observer<OperateResult<List<MemberModel>>> {
            override fun onChanged(t: OperateResult<List<MemberModel>>) {
                mainActivity?.dismissLoading()
                // Resetting first means a failed result, null data, or a list without the current
                // member id all leave the flag false; the loop stops at the first matching id.
                memberAvailable = false
                if (t.success) {
                    t.data?.let { list ->
                        for (m in list) {
                            if (m.id == App.instance.memberId) {
                                memberAvailable = true
                                break
                            }
                        }
                    }
                }
                updateAvailable()
            }
        }

    /**
     * Keyed by status so getItem hands back the same page fragment each time a position is
     * requested.
     */
    val fragmentMap = HashMap<OrderStatus, OrderListFragment>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_delivery_hall, container, false)
        // The ViewModel is app-scoped, so cached store and team data outlive this fragment's view.
        appCacheViewModel = App.instance.getAppScopeViewModel(AppCacheViewModel::class.java)
        initView()
        // Bound to the view lifecycle, so delivery stops when the view is destroyed and resumes
        // with a recreated view.
        appCacheViewModel.storeLiveData.observe(viewLifecycleOwner, storeLiveDataObserver)
        appCacheViewModel.teamMemberLiveData.observe(
            viewLifecycleOwner,
            teamMemberLiveDataObserver
        )
        return rootView
    }

    private fun initView() {
        val statuses = arrayOf(
            OrderStatus.WaitDelivery,
            OrderStatus.WaitReceipt,
            OrderStatus.Complete
        )
        val pager = rootView.findViewById<ViewPager>(
            R.id.viewPager
        )
        // With this behaviour only the visible page reaches RESUMED; the other pages stay at
        // STARTED.
        pager.adapter = object : FragmentPagerAdapter(
            childFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                // Position 1, for example, maps to WaitReceipt; the first request creates that
                // fragment through newInstance and caches it.
                return fragmentMap[statuses[position]] ?: run {
                    val fg = OrderListFragment.newInstance(statuses[position])
                    fragmentMap[statuses[position]] = fg
                    fg
                }
            }

            override fun getCount(): Int {
                return statuses.size
            }

            // The first two statuses use local string resources; Complete falls back to the
            // status's own title.
            override fun getPageTitle(position: Int): CharSequence? {
                return when (statuses[position]) {
                    OrderStatus.WaitDelivery -> getString(R.string.order_status_waiting_delivery)
                    OrderStatus.WaitReceipt -> getString(R.string.order_status_delivering)
                    else -> statuses[position].title
                }
            }
        }
        // Tabs and their labels come from the adapter's page titles, so this has to run after the
        // adapter is set.
        rootView.findViewById<TabLayout>(
            R.id.tabLayout
        ).setupWithViewPager(rootView.findViewById(R.id.viewPager))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        appCacheViewModel.storeLiveData.removeObserver(storeLiveDataObserver)
        appCacheViewModel.teamMemberLiveData.removeObserver(teamMemberLiveDataObserver)
    }

    /**
     * Chooses what the panel shows. A failed store check takes precedence and offers Scan. A valid
     * store with no membership offers Refresh, whose reload comes back through the team-member
     * observer.
     */
    private fun updateAvailable() {
        if (storeAvailable && memberAvailable) {
            rootView.findViewById<ConstraintLayout>(
                R.id.notAvailableLayout
            ).visibility = View.GONE

        } else {
            rootView.findViewById<ConstraintLayout>(
                R.id.notAvailableLayout
            ).visibility = View.VISIBLE
            if (!storeAvailable) {
                rootView.findViewById<TextView>(
                    R.id.notAvailableMsg
                ).setText(R.string.not_joined_takeout_order_tips)
                rootView.findViewById<Button>(
                    R.id.notAvailableOperator
                ).setText(R.string.scan)
                rootView.findViewById<Button>(
                    R.id.notAvailableOperator
                ).setOnClickListener {
                    mainActivity?.navigatorScan()
                }
            } else {
                rootView.findViewById<TextView>(
                    R.id.notAvailableMsg
                ).setText(R.string.not_audit_tips)
                rootView.findViewById<Button>(
                    R.id.notAvailableOperator
                ).setText(R.string.refresh)
                rootView.findViewById<Button>(
                    R.id.notAvailableOperator
                ).setOnClickListener {
                    // Paired with dismissLoading in the observers, which hides it once new team
                    // data arrives.
                    mainActivity?.showLoading()
                    appCacheViewModel.loadTeamMember()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host is not MainActivity, mainActivity stays null and every mainActivity?. call
        // does nothing.
        if (context is MainActivity) {
            mainActivity = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to the activity after detaching.
        mainActivity = null
    }
}
