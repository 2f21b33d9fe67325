package unnamed

/**
 * [true] если есть дополнительный поворот изображения
 */
val ImageOrientation.isRotated: Boolean
    get() = rotation > 0

/**
 * [true] если ширина и высота меняются местами из-за поворота
 */
val ImageOrientation.isSwapped: Boolean
    get() = rotation == 90 || rotation == 270
