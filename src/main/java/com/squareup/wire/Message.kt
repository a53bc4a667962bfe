package com.squareup.wire

import java.io.Serializable
import okio.ByteString

/**
 * The base of a protobuf message of type [M]. The message's [adapter] encodes and decodes it; the
 * message keeps its fields and [unknownFields] alone, so that it serializes by them.
 */
abstract class Message<M : Message<M, B>, B>(
  adapter: ProtoAdapter<M>,
  /** The records that the decoder did not know, as they came; an encoder writes them back. */
  val unknownFields: ByteString,
) : Serializable {
  /** The hash code that the message caches, or 0 while it is not computed. */
  @Transient
  protected var hashCode: Int = 0

  abstract fun newBuilder(): B
}
