/*
 * Robolectric tests of member profile editing, the team detail page with its join flow, and the
 * About screen, run against the backend from BackendTest. Most tests log in a phone account with
 * loginAs, launch a screen, and use idleUntil to wait for asynchronous loads before driving views.
 * Robolectric records activities started for a result without running them, so each test builds
 * the child or fakes its reply, then hands the result back with receiveResult. Outcomes are
 * checked on screen, in the member LiveData from AppCacheViewModel, and by reading server state
 * back through backend.get.
 */
package com.cyvoria.rider

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.cyvoria.rider.base.App
import com.cyvoria.rider.support.BackendTest
import com.cyvoria.rider.support.awaitStarted
import com.cyvoria.rider.support.click
import com.cyvoria.rider.support.idleUntil
import com.cyvoria.rider.support.latestToast
import com.cyvoria.rider.support.launch
import com.cyvoria.rider.support.loginAs
import com.cyvoria.rider.support.type
import com.cyvoria.rider.ui.about.AboutActivity
import com.cyvoria.rider.ui.member.EditMemberActivity
import com.cyvoria.rider.ui.member.edit.EditFullNameActivity
import com.cyvoria.rider.ui.store.detail.TeamDetailActivity
import com.cyvoria.rider.vm.AppCacheViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.my.carey.cm.view.OperatorItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ProfileTeamTest : BackendTest() {
    /**
     * The test reads this holder and, in the join test, also writes to it, to see how the screens
     * react to a new member value.
     */
    private fun member() = App.instance.getAppScopeViewModel(AppCacheViewModel::class.java).memberLiveData

    /**
     * The team id travels in the arg_team_id extra; an id of 0 makes the page finish at once, as
     * the last join test shows.
     */
    private fun teamPage(teamId: Long) =
        launch<TeamDetailActivity>(Intent(App.instance, TeamDetailActivity::class.java).putExtra("arg_team_id", teamId))

    @Test
    fun fullNameIsEditedAndStoredAsTheRealName() {
        backend.loginAs("13800000001")
        val edit = launch<EditMemberActivity>()
        val fullName = edit.findViewById<OperatorItemView>(R.id.memberFullName)
        // The row is filled only after the member loads, so asserting at once would see an empty
        // subtitle.
        idleUntil("member shown") { fullName.operatorSubTitle.text == "张三" }
        assertEquals("13800000001", edit.findViewById<OperatorItemView>(R.id.memberMobile).operatorSubTitle.text)
        fullName.performClick()
        val forResult = shadowOf(edit).nextStartedActivityForResult
        // Tapping the name row starts the editor for a result under request code 105.
        assertEquals(105, forResult.requestCode)

        // The editor is built from the recorded intent, so it receives the same extras and opens
        // prefilled with the current name.
        val editor = Robolectric.buildActivity(EditFullNameActivity::class.java, forResult.intent).setup().get()
        assertEquals("张三", editor.findViewById<EditText>(R.id.fullName).text.toString())
        // A single space is rejected with the full-name hint, so a name made only of whitespace
        // counts as empty.
        editor.type(R.id.fullName, " ")
        editor.click(R.id.confirm)
        assertEquals(editor.getString(R.string.hint_full_name), latestToast())
        editor.type(R.id.fullName, "张小三")
        editor.click(R.id.confirm)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)

        // The editor's result intent is fed back to the edit screen; only then does the row
        // change.
        shadowOf(edit).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        idleUntil("row redrawn") { fullName.operatorSubTitle.text == "张小三" }
        // The server keeps the edited full name in the RealName field of the member info.
        assertTrue(backend.get("member/Info.html?token=${App.instance.token}").contains("\"RealName\":\"张小三\""))
    }

    @Test
    fun avatarIsPickedUploadedAndRedrawn() {
        backend.loginAs("13800000001")
        val edit = launch<EditMemberActivity>()
        idleUntil("member shown") { member().value != null }
        // Tapping the avatar opens a MaterialDialog sheet whose first option replaces the avatar.
        edit.click(R.id.avatarLayout)
        val sheet = ShadowDialog.getLatestDialog() as MaterialDialog
        val replace = sheet.getCustomView().findViewById<TextView>(R.id.tv_operator_first)
        assertEquals(edit.getString(R.string.replace_avatar), replace.text)
        replace.performClick()
        val picker = shadowOf(edit).nextStartedActivityForResult
        // That option opens the picture picker for a result under request code 103.
        assertEquals(103, picker.requestCode)

        // A crop path that does not exist drives the upload into its failure branch, which shows
        // the failure toast.
        val missing = LocalMedia().apply { cutPath = "/nonexistent/avatar.png" }
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(missing)))
        idleUntil("failure toast") { latestToast() == edit.getString(R.string.upload_avatar_fail) }

        // Four known bytes make the upload easy to verify after the round trip.
        val file = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { cutPath = file.path })))
        // The new avatar URL points into the backend's files/ area once the upload is done.
        idleUntil("new avatar") { member().value!!.avatarUrl.startsWith(backend.base + "files/") }
        // Fetching the stored file gives back 4 characters, matching the 4 bytes that were
        // written.
        assertEquals(4, backend.get(member().value!!.avatarUrl.removePrefix(backend.base)).length)
    }

    @Test
    fun memberWithoutRealNameIsCertifiedThenJoins() {
        // This account has no real name yet, so joining has to go through certification first.
        backend.loginAs("13800000002")
        val page = teamPage(1)
        idleUntil("team shown") { page.findViewById<TextView>(R.id.teamAddress).text == "幸福路 8 号" }
        assertEquals("家常菜外卖，30 分钟送达。", page.findViewById<TextView>(R.id.teamDescription).text)
        val banner = page.findViewById<ConvenientBanner<String>>(R.id.teamBanner)
        // The banner's first child is a ViewPager2 whose adapter holds the team's two images.
        assertEquals(2, (banner.getChildAt(0) as androidx.viewpager2.widget.ViewPager2).adapter!!.itemCount)

        page.click(R.id.joinTeam)
        idleUntil("certification dialog") { ShadowDialog.getLatestDialog() is MaterialDialog }
        // Each tap asks once; a later change of the member asks no more.
        ShadowDialog.getLatestDialog().dismiss()
        page.click(R.id.joinTeam)
        member().value = member().value
        // Two dialogs in all, one for each tap, even though the member value was emitted again in
        // between.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        val dialog = (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView()
        // Fields are checked in order: an empty name gives the name hint first, and only then an
        // empty ID number gives the ID hint.
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertEquals(page.getString(R.string.hint_full_name), latestToast())
        dialog.findViewById<EditText>(R.id.fullName).setText("李四")
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertEquals(page.getString(R.string.hint_id_number), latestToast())
        dialog.findViewById<EditText>(R.id.idNumber).setText("110101199202021234")
        dialog.findViewById<View>(R.id.confirm).performClick()
        // A successful join finishes the page and makes the joined team the app's current team.
        idleUntil("joined") { page.isFinishing }
        assertEquals(page.getString(R.string.join_team_success), latestToast())
        assertEquals(1L, App.instance.teamId)
        assertTrue(backend.get("member/Info.html?token=${App.instance.token}").contains("\"RealName\":\"李四\""))
        // Until the stub approves it, the membership is pending; after approval, member 2 appears
        // in the team's approved list (approveType=1).
        backend.get("stub/Approve.html?teamId=1&memberId=2")
        assertTrue(backend.get("team/TeamMembers.html?token=${App.instance.token}&teamId=1&approveType=1&page=1&pageSize=9").contains("\"Id\":2"))
    }

    @Test
    fun memberWithRealNameJoinsAtOnceAndCurrentTeamHidesJoin() {
        // This rider already belongs to team 1, so that page hides the join button.
        backend.loginAs("13800000003")
        val current = teamPage(1)
        idleUntil("team shown") { current.findViewById<TextView>(R.id.teamAddress).text.isNotEmpty() }
        assertEquals(View.GONE, current.findViewById<View>(R.id.joinTeam).visibility)

        val other = teamPage(2)
        idleUntil("team shown") { other.findViewById<TextView>(R.id.teamAddress).text.isNotEmpty() }
        // With a real name on file, joining team 2 needs no dialog and switches
        // App.instance.teamId straight to 2.
        other.click(R.id.joinTeam)
        idleUntil("joined") { other.isFinishing }
        assertEquals(2L, App.instance.teamId)

        // Android goes from a finish() in onCreate straight to onDestroy, so only create runs.
        val none = Intent(App.instance, TeamDetailActivity::class.java).putExtra("arg_team_id", 0L)
        assertTrue(Robolectric.buildActivity(TeamDetailActivity::class.java, none).create().get().isFinishing)
    }

    @Test
    fun aboutShowsVersionContactAndCopyright() {
        val about = launch<AboutActivity>()
        assertEquals("Version 1.0.0", about.findViewById<TextView>(R.id.tv_version).text)
        // The year is read at run time, so the expected text always matches the clock the screen
        // uses.
        assertEquals("Copyright © ${Calendar.getInstance().get(Calendar.YEAR)}", about.findViewById<TextView>(R.id.tv_copyright).text)
        val contact = about.findViewById<TextView>(R.id.tv_contact_us)
        // The phone arrives asynchronously and is the same number NetworkTest expects for
        // C.DEFAULT_TEAM_ID.
        idleUntil("contact phone") { contact.text == "4008001234" }
        about.click(R.id.lay_contact_us)
        // awaitStarted waits for the next activity the screen starts, here a dial intent carrying
        // a tel: URI.
        val dial = about.awaitStarted()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4008001234", dial.dataString)
    }
}
