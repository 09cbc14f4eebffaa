package com.ry.dynamic

import android.view.View
import com.obreren.common.data.entity.LocalMediaEntity
import com.obreren.common.tools.MediaType
import com.ry.dynamic.ui.activity.DynamicPublishActivity
import com.ry.signIn
import com.ry.startServer
import com.ry.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DynamicPublishActivityTest {
    private val server = startServer()

    @After
    fun stop() = server.stop()

    private fun screen(): DynamicPublishActivity {
        // Publishing needs a signed-in user, so the session is written before the screen starts.
        server.signIn(10001)
        return Robolectric.buildActivity(DynamicPublishActivity::class.java).setup().get()
    }

    /** A picture file as the picker hands it back. */
    private fun DynamicPublishActivity.picture(name: String) = LocalMediaEntity(
        File(cacheDir, name).apply { writeBytes(ByteArray(256)) }.path,
        MediaType.Photo, 0L, 640, 480
    )

    /**
     * Calls the menu handler directly with a fake item carrying the publish id, as a tap on the
     * toolbar button would.
     */
    private fun DynamicPublishActivity.publish() = onOptionsItemSelected(RoboMenuItem(R.id.menu_publish))

    private val DynamicPublishActivity.cells get() = binding.recyclerView.adapter!!.itemCount

    @Test
    fun publishesTextWithTwoPictures() {
        val screen = screen()
        screen.viewModel.mediaDispose(listOf(screen.picture("a.png"), screen.picture("b.png")))
        // Two pictures show as three cells.
        waitUntil { screen.cells == 3 }
        screen.binding.editText.setText("Hello")
        screen.publish()
        waitUntil { screen.isFinishing }
        assertEquals(1, server.posts.size)
        assertEquals("Hello", server.posts[0].content)
        assertEquals(2, server.posts[0].medias.size)
        // Both pictures reach the server as uploaded files, alongside the one post.
        assertEquals(2, server.files.size)
        assertEquals("Photo", server.posts[0].type)
    }

    @Test
    fun validationDeleteAndVideo() {
        val screen = screen()
        screen.publish()
        assertEquals("请添加图片或视频", ShadowToast.getTextOfLatestToast())

        screen.viewModel.mediaDispose(listOf(screen.picture("a.png"), screen.picture("b.png")))
        waitUntil { screen.cells == 3 }
        screen.publish()
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast())

        // deleting the first picture leaves the second to upload
        screen.binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        // Laying out the list creates the view holders that the position lookup below needs;
        // measuring comes first.
        screen.binding.recyclerView.layout(0, 0, 1080, 2000)
        screen.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        waitUntil { screen.cells == 2 }
        val video = LocalMediaEntity(File(screen.cacheDir, "c.mp4").apply { writeText("video") }.path, MediaType.Video, 5000L, 720, 1280)
        screen.viewModel.mediaDispose(listOf(video))
        // Adding the video after one remaining picture leaves two cells.
        waitUntil { screen.cells == 2 }
        screen.binding.editText.setText("Both")
        screen.publish()
        waitUntil { server.posts.isNotEmpty() }
        val post = server.posts[0]
        // With a video among the media the post type is Video, and the picture keeps its place
        // before the video.
        assertEquals("Video", post.type)
        assertEquals(2, post.medias.size)
        // The picture is sent as its compressed copy, while the video goes by its own file name.
        assertTrue(post.medias[0].get("imageUrl").asString.contains("compressed_b"))
        assertTrue(post.medias[1].get("videoUrl").asString.endsWith("c.mp4"))
        assertEquals(5000L, post.medias[1].get("duration").asLong)
    }
}
