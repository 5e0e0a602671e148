/*
 * Each call decodes the file, crops its centre, masks it with a circle through a shader and swaps
 * the drawable in.
 */
package im.arena.commons

import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView

// Shows the centred square of the image at photo cropped to a circle, else the placeholder.
fun ImageView.circle(photo: String?, placeholder: Drawable?) {
    // decodeFile gives null for a missing or unreadable file, which also reaches the placeholder.
    val image = photo?.let { BitmapFactory.decodeFile(it) } ?: return setImageDrawable(placeholder)
    val size = minOf(image.width, image.height)
    // A 300x200 image gives size 200 and a crop origin of (50, 0).
    val square = Bitmap.createBitmap(image, (image.width - size) / 2, (image.height - size) / 2, size, size)
    // ARGB_8888 keeps alpha, so pixels outside the drawn circle stay transparent.
    val circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
    Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint)
    setImageDrawable(BitmapDrawable(resources, circle))
}
