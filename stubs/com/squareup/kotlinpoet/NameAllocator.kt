/*
 * Stand-in for the code generator library's NameAllocator, which this project may not fetch. It
 * holds only the members that this project calls: newName and get.
 */
package com.squareup.kotlinpoet

/** Hands out names that are unique among those it gave, and remembers which tag got which. */
class NameAllocator {
  private val allocatedNames = mutableSetOf<String>()
  private val tagToName = mutableMapOf<Any, String>()

  /**
   * Returns [suggestion], or when that name is already taken, the suggestion with the first free
   * numeric suffix: `name`, `name_2`, `name_3`...
   */
  fun newName(suggestion: String, tag: Any): String {
    var name = suggestion
    var suffix = 2
    while (!allocatedNames.add(name)) name = "${suggestion}_${suffix++}"
    tagToName[tag] = name
    return name
  }

  /** Returns the name allocated for [tag]; throws IllegalArgumentException if there is none. */
  fun get(tag: Any): String =
    requireNotNull(tagToName[tag]) { "unknown tag: $tag" }
}
