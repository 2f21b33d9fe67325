package unnamed

import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

object StackTraces {
    /**
     * Обрезанная версия стактрейса с глубиной 1
     */
    @JvmStatic
    fun shortStackTrace(throwable: Throwable): String {
        return stackTraceWithDepth(throwable, 1)
    }

    /**
     * Обрезанная версия стактрейса
     */
    @JvmStatic
    fun stackTraceWithDepth(throwable: Throwable, depth: Int): String {
        val maxCausesDepth = 4
        return formatStackTrace(throwable, depth, maxCausesDepth)
    }

    @JvmStatic
    fun formatStackTrace(throwable: Throwable, maxStackFramesDepth: Int, maxCausesDepth: Int): String {
        // Если не лимит, то берем весь стактрейс
        if (-1 == maxStackFramesDepth) {
            return fullStackTrace(throwable)
        }

        val sw = StringWriter()
        val pw = PrintWriter(sw)

        // Погружение в причины возникновения
        var causesCount = -1
        var iterator: Throwable? = throwable
        // вычисляем сколько всего будет причин
        while (iterator != null) {
            iterator = iterator.cause
            causesCount++
        }
        // Example: a chain of four throwables gives causesCount 3; at depth 1 the top prints with
        // up to 4 frames, then "... 2 intermediate causes were omitted.", then the root in full.
        var stackFramesPerCause = maxStackFramesDepth
        // Clamping keeps the short entries from using up the root, which is printed separately
        // below.
        if (causesCount < maxStackFramesDepth) {
            // если число причин оказалось меньше чем запрошено стэкфреймов, то стэкфреймов возьмем ровно столько же чтобы не нулить
            stackFramesPerCause = causesCount
        }
        iterator = throwable
        // Zero or other negative depths skip this loop, leaving only the omitted count and the
        // root. A throwable with no cause also skips it and is printed whole.
        while (null != iterator && stackFramesPerCause > 0) {
            // описание класса Throwable
            pw.println(iterator.toString())
            // берём нужное количество фреймов стэка от текущей причины
            val frames = iterator.stackTrace
            val stackTraceLength = Math.min(frames.size, maxCausesDepth)
            for (i in 0 until stackTraceLength) {
                pw.println("\tat ${frames[i]}")
            }
            // смотрим нет ли более точной причины
            iterator = iterator.cause
            stackFramesPerCause--
            pw.print("Caused by: ")
        }
        var numberOfCausesAfter = 0
        while (iterator?.cause != null) {
            iterator = iterator.cause
            numberOfCausesAfter++
        }
        // дойдя до конца цепочки причин прибавляем сколько невошло
        if (0 != numberOfCausesAfter) {
            pw.println(String.format(Locale.US, "... %d intermediate causes were omitted.", numberOfCausesAfter))
        }
        // пишем сам корень причин целиком
        if (iterator != null) {
            // The loop above stops only at a throwable with no cause.
            Assertions.assertEquals(null, iterator.cause)
            // Without any cause, the lone throwable is printed without the prefix.
            if (throwable !== iterator) {
                pw.print("Caused by: ")
            }
            iterator.printStackTrace(pw)
        }

        val result = sw.toString()
        pw.close()

        return result
    }

    /**
     * Весь стактрейс без обрезки
     */
    @JvmStatic
    fun fullStackTrace(throwable: Throwable): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        throwable.printStackTrace(pw)
        return sw.toString()
    }
}
