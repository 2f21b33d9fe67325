package unnamed

interface UiParamsHolder {
    fun getParams(): CommandParams

    /**
     * The UI may be null while params are always present.
     */
    fun getUi(): SlabSheet?
}
