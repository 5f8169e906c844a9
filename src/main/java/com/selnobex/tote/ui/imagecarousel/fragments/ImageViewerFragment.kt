/*
 * Shows one image inside the image carousel. getInstance packs a FileUtils.FileEntry into the
 * fragment arguments, onCreate reads it back, and onViewCreated hands its source to the data-bound
 * layout. A tap on the photo asks the hosting ImageCarouselActivity, captured in onAttach, to
 * toggle immersive mode.
 */
package com.selnobex.tote.ui.imagecarousel.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selnobex.tote.databinding.FragmentImageViewerBinding
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import com.selnobex.tote.ui.imagecarousel.ImageViewListener
import com.selnobex.tote.utils.file.FileUtils

class ImageViewerFragment : Fragment() {

    private lateinit var imageData: FileUtils.FileEntry
    private var imageListener: ImageViewListener? = null

    private lateinit var binding : FragmentImageViewerBinding

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Only an ImageCarouselActivity host is kept as the listener; under any other host, photo
        // taps do nothing.
        if (context is ImageCarouselActivity) {
            imageListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null && !arguments!!.containsKey(IMAGE_DATA)) {
            throw RuntimeException("image_data missing")
        }
        // Expects the arguments built by getInstance. The entry lives in the arguments bundle, so
        // it comes back when the framework recreates the fragment.
        imageData = arguments!!.getParcelable(IMAGE_DATA)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        binding = FragmentImageViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fileSource = imageData.source

        // The tap position arguments are ignored, so a tap anywhere on the photo toggles immersive
        // mode.
        binding.imageView.setOnPhotoTapListener { _, _, _ ->
            imageListener?.toggleImmersiveMode()
        }
    }

    companion object {

        private const val IMAGE_DATA = "image_data"

        fun getInstance(fileEntry: FileUtils.FileEntry): ImageViewerFragment {
            val args = Bundle()
            val fragment = ImageViewerFragment()
            args.putParcelable(IMAGE_DATA, fileEntry)
            fragment.arguments = args
            return fragment
        }
    }
}
