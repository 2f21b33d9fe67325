/*
 * Looks up classes and methods and invokes methods by reflection, returning null instead of
 * throwing. Each call first checks whether SafeExecutionHelper has disabled ReflectionUtils, and
 * returns null if so. Expected reflection failures are dropped silently, while any other Throwable
 * goes to SafeExecutionHelper.handleThrowable before null is returned.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtils {
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        if (SafeExecutionHelper.isDisabled(ReflectionUtils::class.java)) return null

        return try {
            // The inner catch quietly absorbs the expected missing-class case, so only unexpected
            // errors reach the outer handler.
            try {
                Class.forName(className)
            } catch (ignored: ClassNotFoundException) {
                null
            }
        } catch (e: Throwable) {
            SafeExecutionHelper.handleThrowable(e, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun getMethodOrNull(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (SafeExecutionHelper.isDisabled(ReflectionUtils::class.java)) return null

        return try {
            try {
                clazz.getMethod(methodName, *args)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            SafeExecutionHelper.handleThrowable(e, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(
        clazz: Class<*>,
        method: Method,
        obj: Any?,
        vararg args: Any
    ): Any? {
        if (SafeExecutionHelper.isDisabled(ReflectionUtils::class.java)) return null

        return try {
            // cast throws ClassCastException when obj is not an instance of clazz, and the outer
            // handler reports it. A null obj stays null, as a static call needs.
            val receiver = obj?.let { clazz.cast(it) }
            try {
                method.invoke(receiver, *args)
            } catch (ignored: IllegalAccessException) {
                null
            } catch (ignored: InvocationTargetException) {
                null
            }
        } catch (e: Throwable) {
            SafeExecutionHelper.handleThrowable(e, ReflectionUtils::class.java)
            null
        }
    }
}
