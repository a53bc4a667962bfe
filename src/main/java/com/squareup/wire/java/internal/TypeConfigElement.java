package com.squareup.wire.java.internal;

import com.squareup.wire.schema.Location;

/**
 * One type's configuration in a profile file: where it stands, the type, its documentation, the
 * target it maps to and its adapter. AutoValue_TypeConfigElement is the implementation.
 */
public abstract class TypeConfigElement {
  /** Returns an empty builder: build() reports every required property left out. */
  public static Builder builder() {
    return new AutoValue_TypeConfigElement.Builder();
  }

  public abstract Location location();

  public abstract String type();

  public abstract String documentation();

  public abstract String target();

  public abstract String adapter();

  /** Returns a builder holding this element's values. */
  public Builder toBuilder() {
    return new AutoValue_TypeConfigElement.Builder(this);
  }

  public interface Builder {
    Builder location(Location location);

    Builder type(String type);

    Builder documentation(String documentation);

    Builder target(String target);

    Builder adapter(String adapter);

    TypeConfigElement build();
  }
}
