/*
 * Declares team endpoints as Retrofit GET calls returning Observables of CmResult: a paged list of
 * members filtered by approval type, a team's details, and a request to join a team. Only the
 * member list and the join call send the token.
 */
package com.cyvoria.rider.api

import com.my.carey.cm.data.CmResult
import com.my.carey.model.gym.TeamModel
import com.my.carey.model.member.MemberModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface TeamService {

    @GET("team/TeamMembers.html")
    fun teamMembers(
        @Query("token") token: String,
        @Query("teamId") teamId: Long,
        @Query("approveType") approveType: Int,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<CmResult<List<MemberModel>>>

    @GET("team/Team.html")
    fun team(@Query("teamId") teamId: Long): Observable<CmResult<TeamModel>>

    @GET("team/JoinTeam.html")
    fun joinTeam(@Query("token") token: String, @Query("teamId") teamId: Long): Observable<CmResult<Void>>
}
