package unnamed

/**
 * [true] если есть дополнительный поворот изображения
 */
val ImageOrientation.isRotated: Boolean
    get() = rotationDegrees > 0

/**
 * [true] если ширина и высота меняются местами из-за поворота
 */
val ImageOrientation.isSwapped: Boolean
    get() = rotationDegrees == 90 || rotationDegrees == 270
