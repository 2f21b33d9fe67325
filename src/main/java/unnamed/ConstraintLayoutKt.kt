package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Создаёт конфигурацию для ConstraintLayout: копирует текущие правила в [ConstraintSetScope],
 * применяет к нему [init] и возвращает изменения обратно в ConstraintLayout.
 */
internal inline fun ConstraintLayout.configureByConstraintSet(init: ConstraintSet.() -> Unit) {
    val changes = ConstraintSet().apply {
        // Cloning first keeps the current constraints, so init only edits on top of them.
        clone(this@configureByConstraintSet)
        init()
    }
    changes.applyTo(this)
}
