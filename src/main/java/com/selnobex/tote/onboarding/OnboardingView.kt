/*
 * Dims and blurs a root view behind an overlay, cuts a rounded transparent hole over a target
 * view, and shows a numbered title panel with a next button for one of two onboarding steps.
 * Construction sets up RenderScript, a blur radius of 4, a downsample factor of 8 and the overlay
 * colour. setSelectorView records the root to blur and, after the target is laid out, computes the
 * hole rectangle from onBoardingType, so the type must be set before that posted block runs.
 * showOnboarding fills and places the panel, and dispatchDraw then uses prepare and blur to render
 * blur, tint and hole beneath the children.
 */
package com.selnobex.tote.onboarding

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur

import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutOnboardingTitlesBinding
import com.selnobex.tote.onboarding.OnBoardingType.BACKUP
import com.selnobex.tote.onboarding.OnBoardingType.MEDIA_SORTING
import com.selnobex.tote.utils.setVisible

import kotlin.math.min

class OnboardingView : LinearLayout {

    /**
     * RenderScript context used by the blur script and both allocations; it is destroyed when the
     * view is detached.
     */
    private var mRenderScript: RenderScript? = null
    private var mBlurScript: ScriptIntrinsicBlur? = null
    /**
     * Downsampled copy of mBlurredView that is drawn through mBlurringCanvas; mBlurredBitmap
     * receives the blurred result at the same size.
     */
    private var mBitmapToBlur: Bitmap? = null
    private var mBlurredBitmap: Bitmap? = null
    private var mBlurringCanvas: Canvas? = null
    private var mBlurInput: Allocation? = null
    private var mBlurOutput: Allocation? = null
    private var mBlurredView: View? = null
    private var binding: LayoutOnboardingTitlesBinding? = null
    /**
     * Hole rectangle in this view's coordinates; while it is null, dispatchDraw draws only the
     * children.
     */
    private var targetRect: RectF? = null
    private var onboardingListener: OnBoardingDoneListener? = null

    private var mOverlayColor = 0
    private var mDownsampleFactor = 0
    private var onboardingViewWidth = 0
    /**
     * Top of the target's visible rectangle, later used to place the title panel just above the
     * target.
     */
    private var onboardingViewY = 0
    private var mDownsampleFactorChanged = false
    private var mBlurredViewWidth = 0
    private var mBlurredViewHeight = 0
    var onBoardingType: OnBoardingType? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }


    private fun initView() {
        initializeRenderScript(context)
        // The blur radius must be set after initializeRenderScript, because setBlurRadius does
        // nothing while mBlurScript is null.
        setBlurRadius(4)
        setDownsampleFactor(8)
        mOverlayColor = ContextCompat.getColor(context, R.color.background_onboarding)
    }

    fun setOnboardingType(onBoardingType: OnBoardingType) {
        this.onBoardingType = onBoardingType
    }

    fun setSelectorView(selectorView: View, root: View) {
        mBlurredView = root
        // Posting defers the measurements until the target has been laid out and has a non-zero
        // size.
        selectorView.post {
            //in order to block touch events from under overlay view
            isClickable = true
            isFocusable = true
            val location = IntArray(2)
            val rect = Rect()
            // get the visible rectangle on the window
            selectorView.getGlobalVisibleRect(rect)
            selectorView.getLocationOnScreen(location)
            onboardingViewY = rect.top
            onboardingViewWidth = selectorView.width
            // This is the screen height from resources minus this view's height, and it is used as
            // the vertical offset only when hasSoftKeys reports hidden screen area.
            val navBarHeight = resources.displayMetrics.heightPixels - height
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val statusHeight = if (hasSoftKeys(windowManager)) {
                navBarHeight
            } else getStatusBarHeight()
            when (onBoardingType) {
                MEDIA_SORTING -> {
                    val newWidth = selectorView.width / 4
                    // The hole covers the right three quarters of the target: for a width of 400,
                    // newWidth is 100, so the left edge is 100 and the right edge is 400.
                    val leftOffSet = selectorView.width - (newWidth * 3)
                    targetRect = RectF(
                        leftOffSet.toFloat(),
                        (location[1] - statusHeight).toFloat(),
                        selectorView.width.toFloat(),
                        (location[1] + selectorView.height - statusHeight).toFloat()
                    )
                }
                BACKUP -> {
                    // Pixel padding added on both sides of the hole, and also after the title when
                    // the description is hidden.
                    val descTextMargin = 80
                    val descView = selectorView.findViewById<TextView>(R.id.description)
                    val titleTextView = selectorView.findViewById<TextView>(R.id.title)
                    // The right edge follows the visible description plus 20 px, otherwise the
                    // visible title plus 80 px, otherwise the full target width.
                    val right = if (descView.isShown) {
                        descView.left + descView.width + 20
                    } else if (titleTextView.isShown) {
                        titleTextView.left + titleTextView.width + descTextMargin
                    } else {
                        selectorView.width
                    }
                    // The top edge is raised by 8dp above the target, while the bottom edge is the
                    // target's bottom minus the same offset.
                    targetRect = RectF(
                        (location[0] - descTextMargin).toFloat(),
                        (
                                location[1] - statusHeight - resources.getDimension(R.dimen.size_8dp)
                                ),
                        (right + descTextMargin).toFloat(),
                        (location[1] + selectorView.height - statusHeight).toFloat()
                    )
                }
                else -> {}
            }
        }
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform status_bar_height dimension by name and returns 0 when the
        // identifier is not found.
        return resources.getIdentifier("status_bar_height", "dimen", "android").takeIf {
            it > 0
        }?.let {
            resources.getDimensionPixelSize(it)
        } ?: 0
    }

    /**
     * Returns true when the real display is larger than the usable display in either dimension,
     * meaning some screen area is taken by system bars.
     */
    fun hasSoftKeys(windowManager: WindowManager): Boolean {
        val defaultDisplay = windowManager.defaultDisplay
        val realDisplayMetrics = DisplayMetrics()
        defaultDisplay.getRealMetrics(realDisplayMetrics)
        val realHeight = realDisplayMetrics.heightPixels
        val realWidth = realDisplayMetrics.widthPixels
        val displayMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(displayMetrics)
        val displayHeight = displayMetrics.heightPixels
        val displayWidth = displayMetrics.widthPixels
        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0
    }

    /**
     * Does nothing when no onboarding type is set, and the listener is stored even in that case.
     */
    fun showOnboarding(onboardingListener: OnBoardingDoneListener, oldOrientation: Int?) {
        this.onboardingListener = onboardingListener
        if (onBoardingType != null) {
            // The binding is inflated and added only once and is then reused, so repeated calls
            // only refresh the texts, the click handler and the position.
            if (binding == null) {
                // the same title layout is used for every onboarding type
                binding = getMediaSortingView()
                addView(binding!!.root)
            }
            val view = binding!!
            // The click reports the type that is current at click time, not the type at the time
            // of this call.
            view.ivNext.setOnClickListener {
                onboardingListener.onBoardingDone(onBoardingType!!)
            }
            onBoardingType?.let {
                when (it) {
                    BACKUP -> {
                        view.tvOnbNumber.text = "2/2"
                        view.tvTitle.text = resources.getString(R.string.title_backup_files)
                        view.tvSubTitle.text =
                            resources.getString(R.string.subtitle_backup_files)
                    }
                    MEDIA_SORTING -> {
                        view.tvOnbNumber.text = "1/2"
                        view.tvTitle.text = resources.getString(R.string.label_media_sorting)
                        view.tvSubTitle.text =
                            resources.getString(R.string.subtitle_media_sorting)
                    }
                    else -> {}
                }
            }
            // The orientation value is passed on as given, and only the BACKUP placement reads it.
            updateLayoutPosition(view, oldOrientation)
        }
    }

    private fun updateLayoutPosition(view: LayoutOnboardingTitlesBinding, orientation: Int?) {
        // Posted so that view.root.height is measured before the panel is placed above the target.
        view.root.post {
            when (onBoardingType) {
                BACKUP -> {
                    // A null orientation or any non-landscape value puts the panel's bottom at the
                    // target's top, 40dp from the left edge.
                    if (orientation == null || orientation.compareTo(
                            ORIENTATION_LANDSCAPE
                        ) != 0
                    ) {
                        view.root.y = onboardingViewY.toFloat() - view.root.height
                        view.root.x = resources.getDimension(R.dimen.size_40dp)
                    } else {
                        // In landscape the panel sits at one third of the shorter screen side, for
                        // example 1080 / 3 = 360 on a 1080x2340 screen, to the right of the
                        // target's width.
                        view.root.y = (min(
                            resources.displayMetrics.heightPixels,
                            resources.displayMetrics.widthPixels
                        ) / 3).toFloat()
                        view.root.x = onboardingViewWidth.toFloat()
                    }
                }
                MEDIA_SORTING -> {
                    view.root.y = onboardingViewY.toFloat() - view.root.height
                }
                else -> {}
            }
            // Redraws so the hole and blur reflect the targetRect that setSelectorView computed.
            invalidate()
            setVisible(true)
        }
    }

    private fun getMediaSortingView(): LayoutOnboardingTitlesBinding {
        return LayoutOnboardingTitlesBinding.inflate(LayoutInflater.from(context))
    }

    override fun dispatchDraw(canvas: Canvas?) {
        targetRect?.let {
            //draw the hole
            setLayerType(LAYER_TYPE_HARDWARE, null)
            val targetPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            if (mBlurredView != null) {
                if (prepare()) {
                    // The downsampled buffer starts from the root's solid background colour when
                    // it has one, otherwise from transparency, so a root that does not paint its
                    // own background still blurs correctly.
                    if (mBlurredView!!.background != null && mBlurredView!!.background is ColorDrawable) {
                        mBitmapToBlur?.eraseColor((mBlurredView!!.background as ColorDrawable).color)
                    } else {
                        mBitmapToBlur?.eraseColor(Color.TRANSPARENT)
                    }
                    // mBlurringCanvas is scaled down by mDownsampleFactor, so the full-size root
                    // is drawn into the small bitmap.
                    mBlurredView?.draw(mBlurringCanvas)
                    blur()
                    canvas?.save()
                    // The translation aligns the blurred bitmap with the root's position relative
                    // to this overlay.
                    canvas?.translate(
                        mBlurredView!!.x - x,
                        mBlurredView!!.y - y
                    )
                    // Scaling back up by the same factor stretches the small blurred bitmap over
                    // the root's full area.
                    canvas?.scale(
                        mDownsampleFactor.toFloat(),
                        mDownsampleFactor.toFloat()
                    )
                    canvas?.drawBitmap(mBlurredBitmap, 0f, 0f, null)
                    canvas?.restore()
                }
                // The tint is drawn even when prepare fails, so the overlay still dims the screen
                // without the blur.
                canvas?.drawColor(mOverlayColor)
            }
            targetPaint.color = Color.TRANSPARENT
            targetPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            targetPaint.isAntiAlias = true

            // Clears a rounded rectangle with a corner radius of 100 through both the blur and the
            // tint; the children are drawn afterwards and are not cut.
            canvas?.drawRoundRect(it, 100f, 100f, targetPaint)
        }
        super.dispatchDraw(canvas)
    }

    fun closeOnboarding() {
        // Clearing the type also makes later posted layout passes skip both placement branches.
        onBoardingType = null
        setVisible(false)
    }

    fun setBlurRadius(radius: Int) {
        mBlurScript?.setRadius(radius.toFloat())
    }

    fun setDownsampleFactor(factor: Int) {
        // A zero or negative factor throws IllegalArgumentException and leaves the current factor
        // unchanged.
        require(factor > 0) { "Downsample factor must be greater than 0." }
        if (mDownsampleFactor != factor) {
            mDownsampleFactor = factor
            mDownsampleFactorChanged = true // Force re-creation of buffers
        }
    }

    fun setOverlayColor(color: Int) {
        mOverlayColor = color
    }

    private fun initializeRenderScript(context: Context) {
        mRenderScript = RenderScript.create(context)
        mBlurScript = ScriptIntrinsicBlur.create(mRenderScript, Element.U8_4(mRenderScript))
    }

    protected fun prepare(): Boolean {
        val width = mBlurredView!!.width
        val height = mBlurredView!!.height
        // Buffers are rebuilt on the first draw, after a factor change, or when the root's size
        // changes; otherwise the existing ones are reused.
        if (mBlurringCanvas == null || mDownsampleFactorChanged
            || mBlurredViewWidth != width || mBlurredViewHeight != height
        ) {
            mDownsampleFactorChanged = false
            mBlurredViewWidth = width
            mBlurredViewHeight = height
            var scaledWidth = width / mDownsampleFactor
            var scaledHeight = height / mDownsampleFactor

            // Round the scaled size down to a multiple of 4, then add 4.
            scaledWidth -= scaledWidth % 4
            // For example, 1080 / 8 = 135 rounds down to 132 and becomes 136; 1920 / 8 = 240 stays
            // 240 and becomes 244, so 4 is added even when the size is already a multiple of 4.
            scaledWidth += 4
            scaledHeight -= scaledHeight % 4
            scaledHeight += 4
            if (mBlurredBitmap == null
                || mBlurredBitmap!!.width != scaledWidth
                || mBlurredBitmap!!.height != scaledHeight
            ) {
                // Only need to create a new bitmap if new scaled dimension is different
                mBitmapToBlur = Bitmap.createBitmap(
                    scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888
                )
                if (mBitmapToBlur == null) {
                    return false
                }
                mBlurredBitmap = Bitmap.createBitmap(
                    scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888
                )
                if (mBlurredBitmap == null) {
                    return false
                }
            }
            // The canvas and allocations are recreated whenever this block runs, even when the
            // bitmaps were kept, so they always wrap the current mBitmapToBlur.
            mBlurringCanvas = Canvas(mBitmapToBlur)
            mBlurringCanvas?.scale(
                1f / mDownsampleFactor, 1f / mDownsampleFactor
            )
            mBlurInput = Allocation.createFromBitmap(
                mRenderScript,
                mBitmapToBlur,
                Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT
            )
            // The output allocation copies the input's type, so its size and format match the
            // blurred bitmap it is copied into.
            mBlurOutput = Allocation.createTyped(mRenderScript, mBlurInput!!.type)
        }
        return true
    }

    protected fun blur() {
        // The bitmap has to be copied into the allocation on every draw, because the allocation
        // does not follow later changes to the bitmap.
        mBlurInput?.copyFrom(mBitmapToBlur)
        mBlurScript?.setInput(mBlurInput)
        mBlurScript?.forEach(mBlurOutput)
        mBlurOutput?.copyTo(mBlurredBitmap)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Once the RenderScript context is destroyed, the blur script and allocations built on it
        // cannot be used again by this view.
        mRenderScript?.destroy()
    }
}
