/*
 * Holds the latest AMap location in a LiveData that nothing in this class writes, so producers
 * post values through the exposed MutableLiveData.
 */
package com.cyvoria.rider.vm

import androidx.lifecycle.MutableLiveData
import com.amap.api.location.AMapLocation
import com.cyvoria.rider.base.BaseViewModel
import javax.inject.Inject

class LocationViewModel @Inject constructor() : BaseViewModel() {
    private val _locationLiveData = MutableLiveData<AMapLocation>()
    val locationLiveData: MutableLiveData<AMapLocation>
        get() = _locationLiveData
}
