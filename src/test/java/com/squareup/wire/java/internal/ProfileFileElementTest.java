/*
 * Checks the value behavior of profile and type-config elements built through their builders.
 * Equal values give equal elements and hash codes, and toString prints each property in
 * declaration order. build names every required property left unset, while a null package name is
 * allowed. toBuilder copies an element, so setting one property changes only that property and
 * leaves the original as it was.
 */
package com.squareup.wire.java.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableList;
import com.squareup.wire.schema.Location;
import org.junit.Test;

public final class ProfileFileElementTest {
  /**
   * Every string derives from type, so two calls with the same type and line give equal configs,
   * and a changed line changes only the location.
   */
  private static TypeConfigElement typeConfig(String type, int line) {
    return TypeConfigElement.builder()
        .location(Location.get("a.wire", line, 1))
        .type(type)
        .documentation("docs for " + type)
        .target("com.example." + type)
        .adapter("com.example.Adapters#" + type)
        .build();
  }

  private static ProfileFileElement profile() {
    return ProfileFileElement.builder()
        .location(Location.get("a.wire", 1, 1))
        .packageName("com.example")
        .imports(ImmutableList.of("b.wire"))
        .typeConfigs(ImmutableList.of(typeConfig("Money", 3), typeConfig("Date", 4)))
        .build();
  }

  /**
   * Two separate builds are compared, so equality and hash code must come from the values and not
   * from identity.
   */
  @Test public void elementsFromEqualValuesAreEqual() {
    ProfileFileElement profile = profile();
    assertEquals(profile(), profile);
    assertEquals(profile().hashCode(), profile.hashCode());
    // Only the line differs, 3 against 5, so the location alone makes these configs unequal.
    assertNotEquals(typeConfig("Money", 3), typeConfig("Money", 5));
    // The configs print nested in list order, and each location prints through Location's
    // path:line:column form.
    assertEquals("ProfileFileElement{location=a.wire:1:1, packageName=com.example, imports=[b.wire], "
        + "typeConfigs=[TypeConfigElement{location=a.wire:3:1, type=Money, "
        + "documentation=docs for Money, target=com.example.Money, adapter=com.example.Adapters#Money}, "
        + "TypeConfigElement{location=a.wire:4:1, type=Date, documentation=docs for Date, "
        + "target=com.example.Date, adapter=com.example.Adapters#Date}]}", profile.toString());
  }

  @Test public void buildNamesEveryMissingProperty() {
    IllegalStateException profileMissing = assertThrows(IllegalStateException.class,
        () -> ProfileFileElement.builder().imports(ImmutableList.of()).build());
    // imports is set, so only location and typeConfigs are reported; packageName is never named
    // because it may be null.
    assertEquals("Missing required properties: location typeConfigs", profileMissing.getMessage());
    IllegalStateException typeMissing = assertThrows(IllegalStateException.class,
        () -> TypeConfigElement.builder().type("Money").target("T").build());
    // The missing names follow declaration order: location before documentation before adapter.
    assertEquals("Missing required properties: location documentation adapter",
        typeMissing.getMessage());

    // An explicit null is accepted, and toString prints it as null.
    ProfileFileElement noPackage = profile().toBuilder().packageName(null).build();
    assertNull(noPackage.packageName());
    assertTrue(noPackage.toString().contains("packageName=null"));
  }

  @Test public void toBuilderChangesOnlyWhatItSets() {
    ProfileFileElement original = profile();
    // Only the location is replaced; the next lines check that the other three properties equal
    // the original's.
    ProfileFileElement moved = original.toBuilder().location(Location.get("c.wire", 2, 5)).build();
    assertEquals(Location.get("c.wire", 2, 5), moved.location());
    assertEquals(original.packageName(), moved.packageName());
    assertEquals(original.imports(), moved.imports());
    assertEquals(original.typeConfigs(), moved.typeConfigs());
    // The original still equals a fresh profile, so building from toBuilder leaves it untouched.
    assertEquals(profile(), original);

    TypeConfigElement money = typeConfig("Money", 3);
    TypeConfigElement retargeted = money.toBuilder().target("other.Money").build();
    assertEquals(TypeConfigElement.builder()
        .location(money.location())
        .type(money.type())
        .documentation(money.documentation())
        .target("other.Money")
        .adapter(money.adapter())
        .build(), retargeted);
    // The source config keeps its own target after the copy was retargeted.
    assertEquals("com.example.Money", money.target());
  }
}
