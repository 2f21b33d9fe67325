package ui

import android.content.Context

/** What a layout built in code is built with. */
class SlabContext(val ctx: Context)
