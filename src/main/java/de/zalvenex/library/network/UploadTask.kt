package de.zalvenex.library.network

/**
 * One POST of a multi-part upload; size is the number of bytes sent.
 */
interface UploadTask {
    val path: String
    val size: Int
}

class BinaryUploadTask(override val path: String, val jpgContent: ByteArray) : UploadTask {
    override val size: Int
        get() = jpgContent.size
}

class JsonUploadTask(override val path: String, val json: String) : UploadTask {
    /**
     * This counts UTF-8 bytes, not characters; for example, "ü" counts 2.
     */
    override val size: Int
        get() = json.toByteArray(Charsets.UTF_8).size
}
