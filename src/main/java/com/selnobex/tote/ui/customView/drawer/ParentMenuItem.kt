package com.selnobex.tote.ui.customView.drawer

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ViewChildMenuItemBinding
import com.selnobex.tote.databinding.ViewParentMenuItemBinding
import com.selnobex.tote.utils.FontCache

/**
 * View that will be used as an additional item in navigation view.
 */
class ParentMenuItem : FrameLayout {
    /**
     * Assigned in every constructor through initializeView.
     */
    private var binding: ViewParentMenuItemBinding? = null

    constructor(context: Context) : super(context) {
        initializeView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initializeView(context)
    }

    /**
     * Initialize the view based on the given context
     *
     * @param context Context where the item will be used
     */
    private fun initializeView(context: Context) {
        // attachToRoot is true, so the layout is inflated directly into this FrameLayout.
        binding = DataBindingUtil
                .inflate(
                        LayoutInflater.from(context),
                        R.layout.view_parent_menu_item,
                        this,
                        true)
    }

    /**
     * Returns the wrapper View of the item
     *
     * @return View
     */
    val wrapper: View get() = binding?.root as View

    /**
     * Set data to the items
     *
     * @param title Title of the item
     * @param resId Identifier of the icon of this item used in the navigation menu
     * @param shouldShowDisconnect Whether the item us primary(True) or secondary(False)
     */
    fun setData(title: String, @DrawableRes resId: Int, shouldShowDisconnect: Boolean) {
        // An empty title leaves a bare container: padding removed, title and description hidden,
        // full opacity, and no icon or font styling.
        if (title.isEmpty()) {
            binding?.root?.setPadding(0, 0, 0, 0)
            binding?.title?.visibility = View.GONE
            binding?.description?.visibility = View.GONE
            binding?.setIsEnabled(1.0f)
            return
        }

        binding?.title?.text = title
        val icon = AppCompatResources.getDrawable(context, resId)
        binding?.title?.let {
            with(it) {
                text = title
                if (shouldShowDisconnect) {
                    // Only the start drawable is swapped; the top, right and bottom drawables are
                    // kept.
                    setCompoundDrawablesWithIntrinsicBounds(icon, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
                    // COMPLEX_UNIT_PX because getDimension already returns pixels, which the
                    // default sp unit would scale again.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_size_14))
                    setTextColor(ResourcesCompat.getColor(context.resources, R.color.black_1, null))
                    typeface = FontCache.getInstance(context).get("Roboto-Medium", context)
                } else {
                    setTextColor(ResourcesCompat.getColor(context.resources, R.color.warm_grey, null))
                    typeface = FontCache.getInstance(context).get("Roboto-Regular", context)
                }
            }
        }

        binding?.description?.visibility = View.GONE
        binding?.setIsEnabled(1.0f)
    }

    fun setDescription(description: String) {
        binding?.description?.text = description
    }

    /**
     * Toggle whether the item is enabled or not
     *
     * @param enable If true item is enabled
     */
    fun shouldEnable(enable: Boolean) {
        // Disabled items are drawn at half opacity and show their description; enabled ones hide
        // it.
        binding?.setIsEnabled(if (enable) 1.0f else 0.5f)
        binding?.description?.visibility = if (enable) View.GONE else View.VISIBLE
        binding?.notifyChange()
    }

    /**
     * List of ViewChildMenuItems in this ViewParentMenuItem
     */
    private val childItems: MutableList<ViewChildMenuItemBinding> = mutableListOf()

    /**
     * Add a binding of child to the view
     *
     * @param childMenu New child of the view
     */
    fun addChildMenuItemBinding(childMenu: ViewChildMenuItemBinding) {
        // Kept in childItems as well as in the layout so setSelectedState and getChildrenBindings
        // can reach the bindings.
        childItems.add(childMenu)
        binding?.childMenuItems?.addView(childMenu.root)

        if (childItems.isNotEmpty()) {
            findViewById<TextView>(R.id.title).isEnabled = false
        }
    }

    /**
     * Property for accessing the first item in ViewChildMenuItems
     */
    val rootChildMenuItemView
        get() = binding?.childMenuItems?.getChildAt(0)

    /**
     * Toggle whether the ViewParentMenuItem is selected or not
     */
    fun setSelectedState(isSelected: Boolean) {
        // Without children the title color shows selection. With children every child is reset to
        // the unselected look, with inactive icon tint and a black default-typeface title,
        // whatever isSelected is.
        if (childItems.isEmpty()) {
            if (isSelected)
                binding?.title?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            else
                binding?.title?.setTextColor(ContextCompat.getColor(context, R.color.warm_grey))
        } else {
            childItems.forEach {
                it.icon?.setColorFilter(ContextCompat.getColor(context, R.color.bottom_nav_inactive), PorterDuff.Mode.SRC_IN)
                it.title?.apply {
                    setTextColor(ContextCompat.getColor(this@ParentMenuItem.context, R.color.black_1))
                    setTypeface(Typeface.DEFAULT)
                }
            }
        }
    }

    /**
     * Returns a copy, so callers cannot modify childItems through it.
     */
    val childrenBindings get() = childItems.toList()

    /**
     * Clear all child views.
     */
    fun clearChildren() {
        // The list and the views are cleared together so they stay in step.
        childItems.clear()
        binding?.childMenuItems?.removeAllViews()
    }
}
