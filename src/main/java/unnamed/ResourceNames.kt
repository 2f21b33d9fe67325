package unnamed

import android.content.res.Resources

internal object ResourceNames {
    @JvmStatic
    @Throws(Resources.NotFoundException::class)
    fun getResourceName(r: Resources?, resourceId: Int): String {
        if (r == null) {
            // Without Resources only the hex form is available, like "#7f010001".
            return formatIdAsHex(resourceId)
        }
        val pkgId = getPackageId(resourceId)
        var pkgName = ""
        var separator = ""
        // 0x7f is the app's own package, so its names drop the prefix: "@string/title" versus
        // "@android:string/ok".
        if (pkgId != 0x7f) {
            pkgName = r.getResourcePackageName(resourceId)
            separator = ":"
        }
        val typeName = r.getResourceTypeName(resourceId)
        val entryName = r.getResourceEntryName(resourceId)
        return "@$pkgName$separator$typeName/$entryName"
    }

    @JvmStatic
    fun getResourceNameOrId(r: Resources?, resourceId: Int) =
        try {
            getResourceName(r, resourceId)
        } catch (e: Resources.NotFoundException) {
            // Unknown ids fall back to the hex form instead of throwing.
            formatIdAsHex(resourceId)
        }

    fun formatIdAsHex(resourceId: Int) = "#" + Integer.toHexString(resourceId)

    // The package id is the top byte of a resource id
    private fun getPackageId(id: Int) = (id ushr 24) and 0xff
}
