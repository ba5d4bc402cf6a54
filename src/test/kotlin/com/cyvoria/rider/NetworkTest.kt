/*
 * Runs the team request end to end through the TeamViewModel obtained from App.instance, awaiting
 * loadTeam against the backend supplied by BackendTest. One case checks that a successful reply is
 * parsed into a model with its phone and address. The other checks that a rejected id comes back
 * with success false and with the server's code and message passed through unchanged.
 */
package com.cyvoria.rider

import com.cyvoria.rider.base.App
import com.cyvoria.rider.config.C
import com.cyvoria.rider.support.BackendTest
import com.cyvoria.rider.support.await
import com.cyvoria.rider.vm.TeamViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkTest : BackendTest() {
    @Test
    fun serviceCallReachesTheServerAndComesBackAsModel() {
        val result = App.instance.getAppScopeViewModel(TeamViewModel::class.java).loadTeam(C.DEFAULT_TEAM_ID).await()
        assertTrue(result.success)
        assertEquals("4008001234", result.data!!.phone)
        assertEquals("幸福路 8 号", result.data!!.address)
    }

    @Test
    fun nonSuccessCodeArrivesWithItsCodeAndMessage() {
        // Id 999 is one the backend refuses, so the result carries code 404 and the server's text
        // instead of data.
        val result = App.instance.getAppScopeViewModel(TeamViewModel::class.java).loadTeam(999).await()
        assertFalse(result.success)
        assertEquals(404, result.code)
        assertEquals("商家不存在", result.msg)
    }
}
