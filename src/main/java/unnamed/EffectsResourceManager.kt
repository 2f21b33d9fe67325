package unnamed

import android.content.res.AssetManager
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.IOException

/**
 * Utility class used to copy effects package to permanent storage
 */
class EffectsResourceManager(
    private val assetManager: AssetManager,
    storageDir: File
) {
    companion object {
        private const val LOG_TAG = "EffectsResourceManager"
    }

    val nnResourcesPath: String

    val storageEffectsDir: File

    private val resourceFolders: List<String> = listOf("effects", "luts")

    init {
        // init storage dir
        val path = "${storageDir.path}/bnb-resources"
        // This is only a path string ending in a slash; no android_nn directory is created here.
        nnResourcesPath = "$path/android_nn/"
        storageEffectsDir = File(path).apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    // Copies an asset file to disk, logs and returns false on failure
    private fun copyFile(assetManager: AssetManager, sourcePath: String, desFile: File): Boolean {
        var status = false
        try {
            copyAssetFile(assetManager, sourcePath, desFile)
            status = true
        } catch (e: IOException) {
            Log.w(LOG_TAG, "Could not copy file $sourcePath")
        }
        return status
    }

    @Suppress("NestedBlockDepth")
    private fun copyAssetTree(
        targetDir: File,
        assetRoot: String,
        excludeFiles: List<String>,
        numCopiedFiles: Int = 0
    ): Int {
        var files = numCopiedFiles
        // the root is a file, copy directly
        if (!assetManager.isDirectory(assetRoot)) {
            if (copyFile(assetManager, assetRoot, targetDir)) {
                files++
            }
        } else {
            // A null or empty listing copies nothing and leaves the count unchanged.
            assetManager.list(assetRoot)?.forEach {
                // Exclusions apply only at the top level, because recursive calls pass an empty
                // list.
                if (!excludeFiles.contains(it)) {
                    // For example, root "bundle" and entry "a.png" give "bundle/a.png".
                    val src = Uri.parse(assetRoot).buildUpon()
                        .appendEncodedPath(it)
                        .build().path ?: error("Source path cannot be null!")
                    val dest = File(targetDir, it)
                    if (assetManager.isDirectory(src)) {
                        dest.mkdirs()
                        // The count is carried through the recursion, so the returned value is the
                        // running total, not this subtree's count.
                        files = copyAssetTree(dest, src, listOf(), files)
                    } else {
                        if (copyFile(assetManager, src, dest)) {
                            files++
                        }
                    }
                }
            }
        }
        return files
    }

    private fun cleanOrCreateDirs(path: String, dirs: List<String>) {
        dirs.forEach { dir ->
            val dirFile = File(path, dir)
            if (dirFile.exists()) {
                Log.d(LOG_TAG, "Prepare dir = $dir, clean up")
                // Only the contents are deleted; the folder itself is kept.
                dirFile.listFiles().forEach { childFile -> childFile.deleteRecursively() }
            } else {
                Log.d(LOG_TAG, "Prepare dir = $dir, create")
                dirFile.mkdir()
            }
        }
    }

    /**
     * Prepares resources by copying effect bundles from assets to the storage directory.
     *
     * @param assetRoot asset path to resource root
     * @param requireEffects if set, the method returns true only when at least one file was copied
     * @return false if [requireEffects] is set and nothing was copied, true otherwise
     */
    fun prepareResources(assetRoot: String, requireEffects: Boolean): Boolean {
        val timeStart = System.currentTimeMillis()
        val rootPath = storageEffectsDir.path
        // prepare dirs
        cleanOrCreateDirs(rootPath, resourceFolders)
        // copy effects
        val copiedFiles = copyAssetTree(storageEffectsDir, assetRoot, listOf())
        Log.d(LOG_TAG, "Time to copy resources = ${System.currentTimeMillis() - timeStart}")
        // if requireEffects return copiedFiles > 0, else return true
        return !requireEffects || copiedFiles > 0
    }
}
