/*
 * Displays one post's media, loaded from WebServiceFactory.BASE_SERVER_PATH_FOR_POST followed by
 * url, with the stored token sent as the x-access-token header. A ".mp4" url runs through an
 * ExoPlayer sized to the screen width. Any other url is decoded by Glide into a bitmap and capped
 * at 70% of the screen height. The player is built in onCreateView, or in onResume when it is
 * missing. It is released through stopVideo in onPause, onDestroyView and onDestroy, which keeps
 * at most one player alive per fragment.
 */
package com.torvedor.android.view.fragment.explore

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.torvedor.android.App
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.databinding.FrgPostBinding
import com.torvedor.android.view.fragment.base.FragmentBase
import com.torvedor.android.dao.api.WebServiceFactory

/**
 * url is a path under the posts endpoint. A ".mp4" suffix selects the video player, and any other
 * value is loaded as an image. It is kept in the arguments, so the fragment that the system
 * recreates (rotation, process restore) through the no-argument constructor reads it back.
 */
class FragmentPost() : FragmentBase() {
    /**
     * Filled from the arguments in onCreate, so code running before onCreate sees the initial
     * value.
     */
    var url: String = ""

    constructor(url: String) : this() {
        arguments = Bundle().apply { putString("url", url) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without an arguments bundle; a bundle
        // lacking the key gives the default.
        url = requireArguments().getString("url", "")
    }

    private var _binding: FrgPostBinding? = null
    private val binding get() = _binding!!

    /**
     * Non-null only between setupVideoPlayer and the next stopVideo.
     */
    private var player: ExoPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgPostBinding.inflate(inflater, container, false)

        // endsWith is case-sensitive here, so a ".MP4" url takes the image path.
        if (url.endsWith(".mp4")) {
            setupVideoPlayer()
        } else {
            setupImage()
        }

        return binding.root
    }

    private fun setupVideoPlayer() {
        binding.videoLayout.visibility = View.VISIBLE
        binding.imgPost.visibility = View.GONE

        // The token is read once, when the player is set up, and added to every HTTP request this
        // player makes.
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setDefaultRequestProperties(
                mapOf("x-access-token" to SharedPreferencesHelper.token)
            )

        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        player = ExoPlayer.Builder(requireActivity())
            .setMediaSourceFactory(mediaSourceFactory)
            .build()

        binding.playerView.player = player

        val mediaItem = MediaItem.fromUri("${WebServiceFactory.BASE_SERVER_PATH_FOR_POST}${url}")
        player?.setMediaItem(mediaItem)

        // play after prepare starts playback as soon as enough media is buffered.
        player?.prepare()
        player?.play()

        player?.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                // Only the height is changed, to keep the video's proportions at full screen
                // width. For example, 1920x1080 on a 1080-pixel-wide screen gives a ratio of
                // 1.777… and a height of 607.
                val aspectRatio = videoSize.width.toFloat() / videoSize.height
                val screenWidth = resources.displayMetrics.widthPixels
                val newHeight = (screenWidth / aspectRatio).toInt()

                val layoutParams = binding.videoLayout.layoutParams
                layoutParams.height = newHeight
                binding.videoLayout.requestLayout()
            }
        })
    }

    private fun setupImage() {
        binding.videoLayout.visibility = View.GONE
        binding.imgPost.visibility = View.VISIBLE

        val glideUrl = GlideUrl(
            "${WebServiceFactory.BASE_SERVER_PATH_FOR_POST}${url}",
            LazyHeaders.Builder().addHeader("x-access-token", SharedPreferencesHelper.token).build()
        )

        // With thumbnail(0.1f), onResourceReady can run first with the small preview and then with
        // the full bitmap; both pass through the same sizing.
        Glide.with(this)
            .asBitmap()
            .thumbnail(0.1f)
            .load(glideUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // For example, on a 1080x2400 screen maxHeight is 1680. A 1000x2000 image has
                    // a ratio of 2.0, so newHeight is 2160. That exceeds the cap, so the view
                    // becomes 1680 high and 840 wide, centered by the gravity.
                    val maxHeight = resources.displayMetrics.heightPixels * 0.7f
                    val aspectRatio = resource.height.toFloat() / resource.width.toFloat()
                    val screenWidth = resources.displayMetrics.widthPixels
                    val newHeight = (screenWidth * aspectRatio).toInt()

                    val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, newHeight).apply {
                        gravity = Gravity.CENTER
                    }

                    if (newHeight > maxHeight) {
                        layoutParams.height = maxHeight.toInt()
                        layoutParams.width = (maxHeight.toInt() / aspectRatio).toInt()
                    }

                    binding.imgPost.layoutParams = layoutParams
                    binding.imgPost.setImageBitmap(resource)
                    binding.imgPost.requestLayout()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Glide calls this when it clears the request, so the view stops holding a
                    // bitmap Glide may reuse.
                    binding.imgPost.setImageDrawable(placeholder)
                }
            })
    }

    /**
     * Can be called repeatedly; after the first call, player is null and later calls do nothing.
     * The player is rebuilt when onCreateView runs again, or in onResume while the page is shown.
     */
    fun stopVideo() {
        player?.release()
        player = null
    }

    override fun onPause() {
        super.onPause()
        // Releasing on pause frees the player when the page or app goes to the background;
        // onResume builds a new one.
        stopVideo()
    }

    // A page left behind by a closed dialog has no window (isVisible is false), so it stays stopped.
    override fun onResume() {
        super.onResume()
        if (player == null && isVisible && url.endsWith(".mp4")) setupVideoPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here before the view goes; the later call from onDestroy finds player null and
        // does nothing.
        stopVideo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Shows the navigation only when the page becomes visible, and only if
        // App.navigationDelegate is set.
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }
}
