/*
 * Compresses a message in place as raw DEFLATE with no zlib header, sync-flushing each message and
 * then trimming the trailing empty stored block, or appending one zero byte when no such block is
 * present. The deflater and its output buffer persist across calls, so compression context carries
 * from message to message unless noContextTakeover resets it first.
 */
package app.compress

import java.io.Closeable
import java.util.zip.Deflater
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import okio.DeflaterSink

class MessageDeflater(noContextTakeover: Boolean) : Closeable {
    private val deflatedBytes = Buffer()
    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    private val deflaterSink = DeflaterSink(deflatedBytes, deflater)
    private val noContextTakeover: Boolean = noContextTakeover

    fun deflate(buffer: Buffer) {
        // Precondition: the scratch buffer starts empty, since every call drains it back into the
        // caller's buffer at the end.
        require(deflatedBytes.size == 0L)

        if (noContextTakeover) {
            deflater.reset()
        }

        // Writing buffer.size bytes consumes the whole input, so the buffer is empty when the
        // compressed bytes are copied back into it.
        deflaterSink.write(buffer, buffer.size)
        deflaterSink.flush()

        if (deflatedBytes.endsWith(DEFLATE_TRAILER)) {
            // Drop the four trailing bytes of the flushed empty block.
            val newSize = deflatedBytes.size - 4
            deflatedBytes.readAndWriteUnsafe().use { cursor ->
                cursor.resizeBuffer(newSize)
            }
        } else {
            deflatedBytes.writeByte(0x00)
        }

        buffer.write(deflatedBytes, deflatedBytes.size)
    }

    override fun close() {
        deflaterSink.close()
    }

    private fun Buffer.endsWith(suffix: ByteString): Boolean {
        return rangeEquals(size - suffix.size, suffix)
    }
}

/** The empty stored block (00 00 ff ff) that a sync flush ends with. */
private val DEFLATE_TRAILER = "0000ffff".decodeHex()
