// Stand-in for androidx.appcompat's AppCompatResources, an AAR: the framework loads the drawable.
package androidx.appcompat.content.res

import android.content.Context

object AppCompatResources {
    /**
     * AppCompat's version also applies its own tinting and vector compatibility; this skips both.
     */
    fun getDrawable(context: Context, resId: Int) = context.getDrawable(resId)
}
