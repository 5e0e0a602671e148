/*
 * Robolectric tests check that the size attribute picks the placeholder, a photo file shows up
 * cropped to a circle, a null or missing path falls back to the placeholder, and saved state
 * brings back both photo and size. Helpers build a small Profile from attributes and read which
 * resource or bitmap the view shows.
 */
package im.arena.profile

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {
    private val context = RuntimeEnvironment.getApplication()
    private val photo = "src/test/resources/photo.png"
    private fun small() = Profile(context, Robolectric.buildAttributeSet().addAttribute(R.attr.profile_size, "small").build())
    /**
     * createdFromResId records the resource a drawable was loaded from, so placeholders compare by
     * id.
     */
    private fun shown(profile: Profile) = Shadows.shadowOf(profile.drawable).createdFromResId
    private fun bitmap(profile: Profile) = (profile.drawable as BitmapDrawable).bitmap

    @Test
    fun sizePicksPlaceholder() {
        assertEquals(R.drawable.profile_vector_profile_small, shown(small()))
        assertEquals(R.drawable.profile_vector_profile_large, shown(Profile(context)))
        assertEquals(ProfileSize.LARGE, ProfileSize.safeValueOf(null))
    }

    @Test
    fun photoIsCroppedToCircle() {
        val circle = bitmap(Profile(context).apply { photo(photo).build() })
        assertEquals(Color.GREEN, circle.getPixel(5, 5))
        // The corner lies outside the drawn circle, so it stays transparent.
        assertEquals(Color.TRANSPARENT, circle.getPixel(0, 0))
    }

    @Test
    fun missingPhotoShowsPlaceholder() {
        assertEquals(R.drawable.profile_vector_profile_small, shown(small().apply { photo(null).build() }))
        assertEquals(R.drawable.profile_vector_profile_small, shown(small().apply { photo("/none/photo.png").build() }))
    }

    @Test
    fun savedStateKeepsPhotoAndSize() {
        val state = SparseArray<Parcelable>()
        small().apply { id = 1; photo(photo).build(); saveHierarchyState(state) }
        // The same id is needed, since hierarchy state is keyed by view id.
        val restored = Profile(context).apply { id = 1; restoreHierarchyState(state) }
        assertEquals(Color.GREEN, bitmap(restored).getPixel(5, 5))
        restored.saveHierarchyState(state)
        assertEquals(ProfileSize.SMALL.ordinal, (state[1] as Bundle).getInt("instanceStateProfileSize"))
    }
}
