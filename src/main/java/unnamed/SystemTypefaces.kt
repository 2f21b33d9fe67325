package unnamed

import android.graphics.Typeface
import android.os.Build

/** The app's font weights in the system's sans-serif family (semi-bold is the medium weight before Android 9). */
object SystemTypefaces : AppTypefaces {
    override fun getRegularFont(): Typeface = Typeface.SANS_SERIF

    override fun getMediumFont(): Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    override fun getSemiBoldFont(): Typeface =
        if (Build.VERSION.SDK_INT >= 28) Typeface.create(Typeface.SANS_SERIF, 600, false) else getMediumFont()

    override fun getBoldFont(): Typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
}
