package unnamed

import java.io.File

object FileUtils {
    /** [file] when no file has its name yet, else the first free "name (n).ext" beside it. */
    fun makeUniqueName(file: File): File {
        if (!file.exists()) return file
        val parent = file.parentFile
        var n = 1
        while (true) {
            val name = if (file.extension.isEmpty()) "${file.name} ($n)" else "${file.nameWithoutExtension} ($n).${file.extension}"
            val candidate = File(parent, name)
            if (!candidate.exists()) return candidate
            n++
        }
    }
}
