package unnamed

import androidx.activity.result.ActivityResultCaller

/**
 * A component other than an activity or fragment that registers for activity results itself
 * (registerActivityResult hands it the contract unchanged).
 */
interface ActivityResultCallerComponent : ActivityResultCaller
