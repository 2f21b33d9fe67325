package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the call screens (MessengerCallActivity, MessengerCallConfirmActivity): an AppCompat
 * activity, whose lifecycleScope the screens collect their components in.
 */
abstract class BaseCallActivity : AppCompatActivity()
