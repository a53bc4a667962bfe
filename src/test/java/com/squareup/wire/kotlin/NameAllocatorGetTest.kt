/*
 * Checks that NameAllocatorGet returns the name allocated under each tag, a distinct one when a
 * name is asked for twice, and throws IllegalArgumentException for an unallocated tag.
 */
package com.squareup.wire.kotlin

import com.squareup.kotlinpoet.NameAllocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class NameAllocatorGetTest {
  @Test fun mapsEachTagToItsOwnName() {
    val allocator = NameAllocator()
    allocator.newName("value", 1)
    allocator.newName("value", 2)
    allocator.newName("size", 3)
    val get = NameAllocatorGet(allocator)

    assertEquals("value", get(1))
    assertNotEquals(get(1), get(2))
    assertEquals("size", get(3))
    // It also works as a plain function passed to map.
    assertEquals(listOf("value", get(2), "size"), listOf(1, 2, 3).map(get))
    assertThrows(IllegalArgumentException::class.java) { get(4) }
  }
}
