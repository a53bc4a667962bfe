@file:JvmName("Internal")

package com.squareup.wire.internal

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import java.util.Collections

/** Returns an unmodifiable copy of [list]; a null element throws, naming the field [name]. */
fun <T> immutableCopyOf(name: String, list: List<T>): List<T> {
  val copy = ArrayList(list)
  require(copy.none { it == null }) { "$name.contains(null)" }
  return Collections.unmodifiableList(copy)
}

/** Returns an unmodifiable copy of [map]; a null key or value throws, naming the field [name]. */
fun <K, V> immutableCopyOf(name: String, map: Map<K, V>): Map<K, V> {
  val copy = LinkedHashMap(map)
  require(copy.keys.none { it == null }) { "$name.containsKey(null)" }
  require(copy.values.none { it == null }) { "$name.containsValue(null)" }
  return Collections.unmodifiableMap(copy)
}

fun <T> List<T>.redactElements(adapter: ProtoAdapter<T>): List<T> = map(adapter::redact)

/** Puts a backslash before each character that delimits a printed message: , [ ] { } and \. */
fun sanitize(value: String): String = buildString {
  for (char in value) {
    if (char in ",[]{}\\") append('\\')
    append(char)
  }
}

/** Prints [value] as {key=value, ...}, each key and value sanitized. */
fun sanitize(value: Map<String, String>): String =
  value.entries.joinToString(", ", "{", "}") { "${sanitize(it.key)}=${sanitize(it.value)}" }

/**
 * Decodes a singular message field. When it already holds [current], the value is kept instead,
 * for [finishMerge] to merge into [current] once the message being read has ended.
 */
fun <M> ProtoAdapter<M>.decodeMessageOrDefer(reader: ProtoReader, tag: Int, current: M?): M {
  if (current == null) return decode(reader)
  reader.deferMerge(tag)
  return current
}

/** Whether the message that [reader] ended last deferred any value to merge. */
fun hasMerges(reader: ProtoReader): Boolean = reader.finishedMerges.isNotEmpty()

/**
 * Returns [current] merged with the values deferred for [tag], as protobuf merges a message that
 * comes again: later fields win, repeated fields and unknown fields append. That is what decoding
 * [current]'s encoding followed by the later values gives.
 */
fun <M> finishMerge(reader: ProtoReader, tag: Int, adapter: ProtoAdapter<M>, current: M?): M? {
  val deferred = reader.finishedMerges[tag] ?: return current
  val encoded = if (current == null) ByteArray(0) else adapter.encode(current)
  return adapter.decode(encoded + deferred.toByteArray())
}

/** Forgets the deferred values of the message that [reader] ended last. */
fun endMerges(reader: ProtoReader) {
  reader.finishedMerges = emptyMap()
}
