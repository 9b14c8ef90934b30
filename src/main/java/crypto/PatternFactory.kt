package crypto

import android.media.MediaCodec

/**
 * Each call makes a new Pattern, and Pattern can be changed with set, so none is shared.
 */
object PatternFactory {
    /** A pattern of no encrypted and no clear blocks. */
    fun create(): MediaCodec.CryptoInfo.Pattern = MediaCodec.CryptoInfo.Pattern(0, 0)
}
