/*
 * Builds a readable reference for a resource id, falling back to a hex id. For package id 0x7f the
 * package part is left out, giving "@type/entry"; otherwise the result is "@package:type/entry".
 */
package unnamed

import android.content.res.Resources

internal object ResourceNames {
    @JvmStatic
    @Throws(Resources.NotFoundException::class)
    fun getResourceName(resources: Resources?, resourceId: Int): String {
        // Without Resources nothing can be looked up, e.g. 0x7f010001 gives "#7f010001".
        if (resources == null) {
            return formatIdAsHex(resourceId)
        }
        val pkgId = getPackageId(resourceId)
        var pkgName = ""
        var separator = ""
        if (pkgId != 0x7f) {
            pkgName = resources.getResourcePackageName(resourceId)
            separator = ":"
        }
        val typeName = resources.getResourceTypeName(resourceId)
        val entryName = resources.getResourceEntryName(resourceId)
        return "@$pkgName$separator$typeName/$entryName"
    }

    @JvmStatic
    fun getResourceNameOrId(resources: Resources?, resourceId: Int) =
        try {
            getResourceName(resources, resourceId)
        } catch (e: Resources.NotFoundException) {
            formatIdAsHex(resourceId)
        }

    /**
     * Leading zeros are dropped, e.g. 0x0100abcd gives "#100abcd".
     */
    fun formatIdAsHex(resourceId: Int) = "#" + Integer.toHexString(resourceId)

    // The package id is the top byte of a resource id
    private fun getPackageId(id: Int) = (id ushr 24) and 0xff
}
