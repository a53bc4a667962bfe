package com.squareup.wire

/** The protobuf language version that a type was declared in. */
enum class Syntax {
  PROTO_2,
  PROTO_3,
}
