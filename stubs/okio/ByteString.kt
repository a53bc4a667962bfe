/*
 * Stand-in for the I/O library's ByteString, which this project may not fetch. It holds only what
 * the protobuf runtime needs: immutable bytes, made from an array and read back as one.
 */
package okio

import java.io.Serializable

/** An immutable sequence of bytes, equal to another by content. */
class ByteString private constructor(private val data: ByteArray) : Serializable {
  val size: Int
    get() = data.size

  /** Returns a copy of the bytes. */
  fun toByteArray(): ByteArray = data.copyOf()

  override fun equals(other: Any?): Boolean = other is ByteString && data.contentEquals(other.data)

  override fun hashCode(): Int = data.contentHashCode()

  companion object {
    @JvmField
    val EMPTY: ByteString = ByteString(ByteArray(0))

    /** Returns a ByteString holding a copy of [data]. */
    @JvmStatic
    fun of(data: ByteArray): ByteString = ByteString(data.copyOf())
  }
}
