/*
 * Loads a team by id and joins the current user to a team through TeamService. Each call returns a
 * new LiveData that receives an OperateResult holding either the data or the server's failure code
 * and message.
 */
package com.cyvoria.rider.vm

import androidx.lifecycle.MutableLiveData
import com.my.carey.cm.data.CmCallback
import com.my.carey.cm.data.OperateResult
import com.my.carey.model.gym.TeamModel
import com.cyvoria.rider.api.TeamService
import com.cyvoria.rider.base.App
import com.cyvoria.rider.base.BaseViewModel
import javax.inject.Inject

class TeamViewModel @Inject constructor(private val teamService: TeamService) : BaseViewModel() {

    /**
     * Only the team id is sent here, with no token from App.instance, unlike joinTeam.
     */
    fun loadTeam(teamId: Long): MutableLiveData<OperateResult<TeamModel>> {
        val data = MutableLiveData<OperateResult<TeamModel>>()
        loadData(
            teamService.team(teamId),
            object : CmCallback<TeamModel>() {
                override fun success(t: TeamModel?) {
                    // The TeamModel is wrapped as received, so the data may be null even on
                    // success.
                    data.postValue(OperateResult(data = t))
                }

                override fun fail(code: Int, msg: String?) {
                    data.postValue(OperateResult(code = code, msg = msg))
                }
            }
        )
        return data
    }

    /**
     * The token from App.instance is sent along with the team id so the join applies to the
     * signed-in user.
     */
    fun joinTeam(teamId: Long): MutableLiveData<OperateResult<Void>> {
        val data = MutableLiveData<OperateResult<Void>>()
        loadData(
            teamService.joinTeam(App.instance.token, teamId),
            object : CmCallback<Void>() {
                override fun success(t: Void?) {
                    // Success has no payload, so an OperateResult with default fields is posted,
                    // and the observer treats its arrival as confirmation.
                    data.postValue(OperateResult())
                }

                override fun fail(code: Int, msg: String?) {
                    data.postValue(OperateResult(code = code, msg = msg))
                }
            }
        )
        return data
    }

}
