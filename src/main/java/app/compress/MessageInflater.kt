/*
 * Reverses MessageDeflater by restoring the stripped trailer and inflating the bytes back into the
 * same buffer, keeping the dictionary across messages unless noContextTakeover resets it.
 */
package app.compress

import java.io.Closeable
import java.util.zip.Inflater
import okio.Buffer
import okio.InflaterSource

class MessageInflater(noContextTakeover: Boolean) : Closeable {
    private val inputBuffer = Buffer()
    private val inflater = Inflater(true)
    private val inflaterSource = InflaterSource(inputBuffer, inflater)
    private val noContextTakeover: Boolean = noContextTakeover

    fun inflate(buffer: Buffer) {
        require(inputBuffer.size == 0L)

        if (noContextTakeover) {
            inflater.reset()
        }

        inputBuffer.writeAll(buffer)
        // Re-append the empty block trailer the sender stripped.
        inputBuffer.writeInt(0xffff)

        // bytesRead is cumulative, so the target adds the queued bytes to it: 100 bytes read
        // before plus 20 queued gives 120.
        val remainingBytes = inputBuffer.size + inflater.bytesRead
        do {
            inflaterSource.readOrInflate(buffer, Long.MAX_VALUE)
        } while (inflater.bytesRead < remainingBytes)
    }

    override fun close() {
        inflaterSource.close()
    }
}
