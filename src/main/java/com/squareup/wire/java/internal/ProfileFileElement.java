package com.squareup.wire.java.internal;

import com.google.common.collect.ImmutableList;
import com.squareup.wire.schema.Location;

/**
 * A profile file: its location, an optional package name, its imports and its type configs.
 * AutoValue_ProfileFileElement is the implementation.
 */
public abstract class ProfileFileElement {
  /** Returns an empty builder: build() reports every required property left out. */
  public static Builder builder() {
    return new AutoValue_ProfileFileElement.Builder();
  }

  public abstract Location location();

  /** May be null. */
  public abstract String packageName();

  public abstract ImmutableList<String> imports();

  public abstract ImmutableList<TypeConfigElement> typeConfigs();

  /** Returns a builder holding this element's values. */
  public Builder toBuilder() {
    return new AutoValue_ProfileFileElement.Builder(this);
  }

  public interface Builder {
    Builder location(Location location);

    Builder packageName(String packageName);

    Builder imports(ImmutableList<String> imports);

    Builder typeConfigs(ImmutableList<TypeConfigElement> typeConfigs);

    ProfileFileElement build();
  }
}
