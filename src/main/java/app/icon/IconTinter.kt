package app.icon

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Provides ability to tint icons based on theme attribute.
 *
 * Tinting is done through [PorterDuff.Mode.SRC_IN].
 */
object IconTinter {

    /**
     * Mutates first so the SRC_IN filter stays on this drawable instead of others sharing its
     * resource state.
     */
    fun tint(drawable: Drawable, color: Int): Drawable {
        val wrappedDrawable = drawable.mutate()
        wrappedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        return wrappedDrawable
    }

    /**
     * Returns [resourceId] tinted with theme attribute [themeTintColorAttributeId] if it is not
     * null. If [themeTintColorAttributeId] is null, original drawable is returned.
     */
    fun createIcon(context: Context?, @DrawableRes resourceId: Int?,
                   @AttrRes themeTintColorAttributeId: Int?): Drawable? {
        // Null when the context or resource id is missing, or when the drawable cannot be loaded.
        if (resourceId != null && context != null) {
            val iconDrawable: Drawable? = ContextCompat.getDrawable(context, resourceId)
            return iconDrawable?.let {
                // Returns from createIcon itself: without an attribute the drawable comes back
                // untinted.
                if (themeTintColorAttributeId == null) return iconDrawable
                val typedValue = TypedValue()
                val theme: Resources.Theme = context.theme
                // With resolveRefs true, a reference attribute resolves to its final value, whose
                // data is used as the color.
                theme.resolveAttribute(themeTintColorAttributeId, typedValue, true)
                return tint(it, typedValue.data)
            }
        } else {
            return null
        }
    }
}
