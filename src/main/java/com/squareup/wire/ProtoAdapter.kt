package com.squareup.wire

import java.net.ProtocolException
import kotlin.reflect.KClass

/**
 * Sizes, writes, reads and redacts the values of one protobuf type. A field's value is written as
 * a record: its tag and [fieldEncoding], for a length-delimited value its length, then the value.
 * [type], [typeUrl], [syntax] and [sourceFile] say which type this is; the adapter doesn't use them.
 *
 * @param identity the value that a field of this type holds when it is absent, or null.
 */
abstract class ProtoAdapter<E>(
  internal val fieldEncoding: FieldEncoding,
  type: KClass<*>?,
  typeUrl: String?,
  syntax: Syntax,
  internal val identity: E?,
  sourceFile: String?,
) {
  private val repeatedAdapter: ProtoAdapter<List<E>> by lazy { RepeatedProtoAdapter(this) }

  /** The size of [value], without its tag and length. */
  abstract fun encodedSize(value: E): Int

  abstract fun encode(writer: ProtoWriter, value: E)

  /** Writes [value] to a writer that fills from the end: its last part first. */
  abstract fun encode(writer: ReverseProtoWriter, value: E)

  abstract fun decode(reader: ProtoReader): E

  /** Returns [value] without its unknown fields and its redacted ones, at every level. */
  abstract fun redact(value: E): E

  /** The size of [value]'s record, or 0 when it is null. */
  open fun encodedSizeWithTag(tag: Int, value: E?): Int {
    if (value == null) return 0
    var size = encodedSize(value)
    if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) size += ProtoWriter.varint64Size(size.toLong())
    return size + ProtoWriter.tagSize(tag)
  }

  /** Writes [value]'s record, or nothing when it is null. */
  open fun encodeWithTag(writer: ProtoWriter, tag: Int, value: E?) {
    if (value == null) return
    writer.writeTag(tag, fieldEncoding)
    if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) writer.writeVarint64(encodedSize(value).toLong())
    encode(writer, value)
  }

  /** Writes [value]'s record, or nothing when it is null: the value, its length, then its tag. */
  open fun encodeWithTag(writer: ReverseProtoWriter, tag: Int, value: E?) {
    if (value == null) return
    val before = writer.byteCount
    encode(writer, value)
    if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) writer.writeVarint64((writer.byteCount - before).toLong())
    writer.writeTag(tag, fieldEncoding)
  }

  /** Returns the encoding of [value]. */
  fun encode(value: E): ByteArray {
    val writer = ReverseProtoWriter()
    encode(writer, value)
    return writer.toByteArray()
  }

  /** Decodes a value from the whole of [bytes]. */
  fun decode(bytes: ByteArray): E = decode(ProtoReader(bytes))

  /** An adapter for a list of these values: each element is its own record, in list order. */
  fun asRepeated(): ProtoAdapter<List<E>> = repeatedAdapter

  companion object {
    /** UTF-8 text. */
    @JvmField
    val STRING: ProtoAdapter<String> = object : ProtoAdapter<String>(
      FieldEncoding.LENGTH_DELIMITED, String::class, null, Syntax.PROTO_2, "", null
    ) {
      override fun encodedSize(value: String): Int = value.toByteArray(Charsets.UTF_8).size

      override fun encode(writer: ProtoWriter, value: String) = writer.writeString(value)

      override fun encode(writer: ReverseProtoWriter, value: String) = writer.writeString(value)

      override fun decode(reader: ProtoReader): String = reader.readString()

      override fun redact(value: String): String = throw UnsupportedOperationException()
    }

    /** A signed 64-bit integer as a varint; a negative one takes ten bytes. */
    @JvmField
    val INT64: ProtoAdapter<Long> = object : ProtoAdapter<Long>(
      FieldEncoding.VARINT, Long::class, null, Syntax.PROTO_2, 0L, null
    ) {
      override fun encodedSize(value: Long): Int = ProtoWriter.varint64Size(value)

      override fun encode(writer: ProtoWriter, value: Long) = writer.writeVarint64(value)

      override fun encode(writer: ReverseProtoWriter, value: Long) = writer.writeVarint64(value)

      override fun decode(reader: ProtoReader): Long = reader.readVarint64()

      override fun redact(value: Long): Long = throw UnsupportedOperationException()
    }

    /**
     * An adapter for a map field: each entry is its own record, a message holding the key as
     * field 1 and the value as field 2. Decoding reads one entry.
     */
    @JvmStatic
    fun <K, V> newMapAdapter(
      keyAdapter: ProtoAdapter<K>,
      valueAdapter: ProtoAdapter<V>,
    ): ProtoAdapter<Map<K, V>> = MapProtoAdapter(keyAdapter, valueAdapter)
  }
}

/** Sizes and writes each element as a record of its own; [encodedSize] and [encode] have no tag to use. */
private class RepeatedProtoAdapter<E>(
  private val elementAdapter: ProtoAdapter<E>,
) : ProtoAdapter<List<E>>(elementAdapter.fieldEncoding, List::class, null, Syntax.PROTO_2, null, null) {
  override fun encodedSizeWithTag(tag: Int, value: List<E>?): Int =
    value.orEmpty().sumOf { elementAdapter.encodedSizeWithTag(tag, it) }

  override fun encodeWithTag(writer: ProtoWriter, tag: Int, value: List<E>?) {
    value.orEmpty().forEach { elementAdapter.encodeWithTag(writer, tag, it) }
  }

  override fun encodeWithTag(writer: ReverseProtoWriter, tag: Int, value: List<E>?) {
    value.orEmpty().asReversed().forEach { elementAdapter.encodeWithTag(writer, tag, it) }
  }

  override fun encodedSize(value: List<E>): Int = throw UnsupportedOperationException()

  override fun encode(writer: ProtoWriter, value: List<E>) = throw UnsupportedOperationException()

  override fun encode(writer: ReverseProtoWriter, value: List<E>) = throw UnsupportedOperationException()

  override fun decode(reader: ProtoReader): List<E> = listOf(elementAdapter.decode(reader))

  override fun redact(value: List<E>): List<E> = value.map(elementAdapter::redact)
}

/**
 * Writes each entry of a map as a record of its own. [encodedSize] and [encode] take a map of one
 * entry, and write it as a message holding the key as field 1 and the value as field 2.
 */
private class MapProtoAdapter<K, V>(
  private val keyAdapter: ProtoAdapter<K>,
  private val valueAdapter: ProtoAdapter<V>,
) : ProtoAdapter<Map<K, V>>(FieldEncoding.LENGTH_DELIMITED, Map::class, null, Syntax.PROTO_2, null, null) {
  override fun encodedSizeWithTag(tag: Int, value: Map<K, V>?): Int =
    value.orEmpty().entries.sumOf { super.encodedSizeWithTag(tag, mapOf(it.toPair())) }

  override fun encodeWithTag(writer: ProtoWriter, tag: Int, value: Map<K, V>?) {
    value.orEmpty().entries.forEach { super.encodeWithTag(writer, tag, mapOf(it.toPair())) }
  }

  override fun encodeWithTag(writer: ReverseProtoWriter, tag: Int, value: Map<K, V>?) {
    value.orEmpty().entries.reversed().forEach { super.encodeWithTag(writer, tag, mapOf(it.toPair())) }
  }

  override fun encodedSize(value: Map<K, V>): Int {
    val (key, entryValue) = value.entries.single()
    return keyAdapter.encodedSizeWithTag(1, key) + valueAdapter.encodedSizeWithTag(2, entryValue)
  }

  override fun encode(writer: ProtoWriter, value: Map<K, V>) {
    val (key, entryValue) = value.entries.single()
    keyAdapter.encodeWithTag(writer, 1, key)
    valueAdapter.encodeWithTag(writer, 2, entryValue)
  }

  override fun encode(writer: ReverseProtoWriter, value: Map<K, V>) {
    val (key, entryValue) = value.entries.single()
    valueAdapter.encodeWithTag(writer, 2, entryValue)
    keyAdapter.encodeWithTag(writer, 1, key)
  }

  /** Reads one entry; a key or value left out takes its type's identity. */
  override fun decode(reader: ProtoReader): Map<K, V> {
    var key: K? = null
    var value: V? = null
    reader.forEachTag { tag ->
      when (tag) {
        1 -> key = keyAdapter.decode(reader)
        2 -> value = valueAdapter.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    val entryKey = key ?: keyAdapter.identity ?: throw ProtocolException("Map entry without a key")
    val entryValue = value ?: valueAdapter.identity ?: throw ProtocolException("Map entry without a value")
    return mapOf(entryKey to entryValue)
  }

  override fun redact(value: Map<K, V>): Map<K, V> = value.mapValues { valueAdapter.redact(it.value) }
}
