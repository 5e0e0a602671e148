/*
 * A profile image view that shows a size-specific placeholder vector and hands a photo and that
 * placeholder to circle. The constructor reads the size attribute, picks the placeholder and
 * displays it at once. Callers then set a photo through photo() and call build(). Saved state
 * keeps the photo and size next to the superclass state, and restoring writes them back before
 * calling build again.
 */
package im.arena.profile

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import im.arena.commons.circle

class Profile : AppCompatImageView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {

        context.obtainStyledAttributes(attrs, R.styleable.Profile, 0, defStyle).run {
            // A missing attribute defaults to LARGE's value, and an integer matching no entry also
            // falls back to LARGE.
            profileSize = ProfileSize.safeValueOf(getInt(R.styleable.Profile_profile_size, ProfileSize.LARGE.value))
            recycle()
        }

        adjustViewBounds = true

        placeholder = AppCompatResources.getDrawable(context, when (profileSize) {
            ProfileSize.SMALL -> R.drawable.profile_vector_profile_small
            ProfileSize.LARGE -> R.drawable.profile_vector_profile_large
        })

        setImageDrawable(placeholder)
    }

    /*
     * INSTANCE SAVED STATE
     */

    companion object {
        private const val INSTANCE_STATE_KEY: String = "instanceState"
        private const val INSTANCE_STATE_PHOTO: String = "instanceStatePhoto"
        private const val INSTANCE_STATE_PROFILE_SIZE: String = "instanceStateProfileSize"
    }

    override fun onSaveInstanceState(): Bundle =
            Bundle().also {
                with(it) {
                    putParcelable(INSTANCE_STATE_KEY, super.onSaveInstanceState())
                    putString(INSTANCE_STATE_PHOTO, photo)
                    // The size is saved by ordinal, not by value, because the restore side indexes
                    // values() with it, so reordering the enum changes what a saved number means.
                    putInt(INSTANCE_STATE_PROFILE_SIZE, profileSize.ordinal)
                }
            }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            with(state) {
                photo = getString(INSTANCE_STATE_PHOTO)
                profileSize = ProfileSize.values()[getInt(INSTANCE_STATE_PROFILE_SIZE)]
            }

            // The superclass state sits under its own key because this view returns a Bundle in
            // its place.
            super.onRestoreInstanceState(state.getParcelable(INSTANCE_STATE_KEY))
        }
        // This runs even when the state is not a Bundle, so circle is applied with whatever photo
        // is current.
        build()
    }

    private var photo: String? = null
    private var profileSize = ProfileSize.LARGE
    private var placeholder: Drawable? = null

    /**
     * PUBLIC FUNCTIONS
     */

    fun photo(photo: String?): Profile {
        this.photo = photo
        // Returning this lets a caller chain photo(url).build().
        return this
    }

    fun build(): Unit = circle(photo, placeholder)
}
