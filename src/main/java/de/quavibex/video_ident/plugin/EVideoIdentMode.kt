package de.quavibex.video_ident.plugin

/**
 * The available modes for [VideoIdent].
 */
enum class EVideoIdentMode {
    /**
     * The mode names form a fixed set; code that branches on them has to handle every one.
     */
    LIVE,

    HAPPY_PATH
}
