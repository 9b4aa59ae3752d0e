/*
 * Serializes a value into the scope's file, which FileOutputStream truncates, then syncs the
 * descriptor so the data reaches the device; closed scopes are rejected.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream

class FileSyncWriter(file: File) : FileScope(file) {
    suspend fun writeAndSync(value: Any?) {
        if (closed.get()) {
            Errors.illegalState("This scope has already been closed.")
        } else {
            FileOutputStream(file).use { fileOutputStream ->
                ObjectWriter.write(value, OutputSink(fileOutputStream))
                fileOutputStream.fd.sync()
            }
        }
    }
}
