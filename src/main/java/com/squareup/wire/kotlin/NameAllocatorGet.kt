package com.squareup.wire.kotlin

import com.squareup.kotlinpoet.NameAllocator

/**
 * A function wrapping the method reference `NameAllocator::get`.
 */
internal class NameAllocatorGet(private val allocator: NameAllocator) : (Any) -> String {
  /**
   * Throws IllegalArgumentException when no name was allocated for this tag.
   */
  override fun invoke(tag: Any) = allocator.get(tag)
}
