package com.squareup.wire

/**
 * Describes the protobuf field that a message's field holds: its tag, the adapters of its values
 * (and keys, for a map), its label, and its names where they differ from the field's own.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class WireField(
  val tag: Int,
  val keyAdapter: String = "",
  val adapter: String,
  val label: Label = Label.OPTIONAL,
  val declaredName: String = "",
  val jsonName: String = "",
  val schemaIndex: Int = -1,
) {
  enum class Label {
    /** Written when set. */
    OPTIONAL,

    /** Any number of values, each its own record. */
    REPEATED,

    /** Written unless it holds its type's default value. */
    OMIT_IDENTITY,
  }
}
