/*
 * Checks that text to speech and AI chat charge points and fail without enough, driving the real
 * screens and view models against the test server. The speech tests read the view model's points
 * and audio URL. The share test finds the new clickable Compose node that appears once audio
 * exists and checks the chooser it starts. chat signs in with a given balance, waits for the model
 * list and selects the first paid model before the chat tests send a message.
 */
package com.norbelia.total.services

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.lifecycle.ViewModelProvider
import app.resources.ResourceIds
import com.norbelia.total.account.nodes
import com.norbelia.total.account.type
import com.norbelia.total.activity.AGAiChatActivity
import com.norbelia.total.activity.tts.AGTTSActivity
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.viewmodel.AGAiViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Text to speech and AI chat: both spend the user's points and fail without enough. */
@RunWith(RobolectricTestRunner::class)
class TtsAndAiTest {

    @Test
    fun synthesizingTextSpendsPointsAndGivesItsAudio() {
        signIn("13612340021", points = 100)
        val tts = Robolectric.buildActivity(AGTTSActivity::class.java).setup().get()
        val vm = tts.viewModel
        // The balance is awaited first, so the spend below is measured from the loaded points.
        awaitMain { vm.userIntegral.value?.takeIf { it == 100 } }
        vm.handleActionReadText(tts, "你好，世界")
        awaitMain { vm.currentAudioUrl.value.takeIf { it.isNotEmpty() } }
        // Synthesizing this text brings 100 points down to 95, and the result is an mp3 URL.
        assertEquals(95, vm.userIntegral.value)
        assertTrue(vm.currentAudioUrl.value.endsWith(".mp3"))
    }

    @Test
    @Config(qualifiers = "+w411dp-h891dp") // a phone tall enough to show the controls under the text
    fun aSynthesizedAudioIsSharedThroughTheChooser() {
        signIn("13612340023", points = 100)
        val tts = Robolectric.buildActivity(AGTTSActivity::class.java).setup().get()
        type(tts, tts.getString(ResourceIds.input_text_hint), "你好，世界")
        // Recording the clickable node ids here lets the share button be found later as the single
        // new id. singleOrNull keeps awaitMain polling while there are no new ids or several.
        val before = buttons(tts).keys
        tts.viewModel.handleActionReadText(tts, "你好，世界")
        val url = awaitMain { tts.viewModel.currentAudioUrl.value.takeIf { it.isNotEmpty() } }
        // The share button is the one that appears once there is audio.
        val share = awaitMain { (buttons(tts) - before).values.singleOrNull() }
        // Invokes the node's click action directly, through its semantics.
        share.config[SemanticsActions.OnClick].action!!.invoke()
        val chooser = shadowOf(tts).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's text must carry
        // the audio URL.
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(url))
    }

    /** The screen's clickable items by their node ids. */
    private fun buttons(activity: Activity): Map<Int, SemanticsNode> {
        // Frames come as the clock moves, so the screen redraws what changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Only nodes with a click action are kept, keyed by their semantics id, so two calls can
        // be compared by key.
        return nodes(activity.window.decorView).filter { it.config.contains(SemanticsActions.OnClick) }.associateBy { it.id }
    }

    @Test
    fun synthesizingWithoutEnoughPointsGivesNoAudio() {
        signIn("13612340022", points = 20)
        val tts = Robolectric.buildActivity(AGTTSActivity::class.java).setup().get()
        tts.viewModel.handleActionReadText(tts, "你好，世界")
        // With 20 points synthesis fails, the toast gives the reason, and the audio URL stays
        // empty.
        assertEquals("合成失败: 积分不足", awaitMain { lastToast()?.takeIf { it.startsWith("合成失败") } })
        assertEquals("", tts.viewModel.currentAudioUrl.value)
    }

    private fun chat(phone: String, points: Long): Pair<AGAiChatActivity, AGAiViewModel> {
        signIn(phone, points)
        val chat = Robolectric.buildActivity(AGAiChatActivity::class.java).setup().get()
        // ViewModelProvider on the activity returns the AGAiViewModel scoped to it, the same
        // instance the screen uses, so the test drives what the screen shows.
        val vm = ViewModelProvider(chat)[AGAiViewModel::class.java]
        awaitMain { vm.models.value.takeIf { it.isNotEmpty() } }
        // A paid model is chosen, so sending a message is charged points.
        vm.selectModel(vm.models.value.first { !it.isFree })
        return chat to vm
    }

    @Test
    fun askingTheAiGetsAnAnswerAndCostsPoints() {
        val (activity, vm) = chat("13612340031", 100)
        awaitMain { vm.currentIntegral.value.takeIf { it == 100L } }
        vm.sendMessage(activity, "今天适合拍照吗")
        // The answer counts only once chatting has stopped and the last message has content. It is
        // expected to end with the question, with the user's message just before it.
        val answer = awaitMain { vm.messages.last().safeContent.takeIf { !vm.isChatting.value && it.isNotEmpty() } }
        assertTrue(answer, answer.endsWith("今天适合拍照吗"))
        assertEquals("user", vm.messages[vm.messages.size - 2].role)
        awaitMain { vm.currentIntegral.value.takeIf { it < 100L } }

        // Regenerating the answer once signed out asks for a login and keeps the exchange.
        val shown = vm.messages.size
        UserInfoManager.logout()
        vm.regenerateMessage(activity, shown - 1, 0)
        assertEquals(shown, vm.messages.size)
    }

    @Test
    fun aPaidModelWithoutPointsAnswersWithTheError() {
        val (activity, vm) = chat("13612340032", 0)
        vm.sendMessage(activity, "今天适合拍照吗")
        // With no points, the paid model's reply is the error text itself.
        assertEquals("积分不足", awaitMain { vm.messages.last().safeContent.takeIf { !vm.isChatting.value && it.isNotEmpty() } })
    }
}
