package com.squareup.wire

/** The wire types of protobuf records, each with the number that a record's key carries. */
enum class FieldEncoding(internal val value: Int) {
  VARINT(0),
  FIXED64(1),
  LENGTH_DELIMITED(2),
  FIXED32(5),
}
