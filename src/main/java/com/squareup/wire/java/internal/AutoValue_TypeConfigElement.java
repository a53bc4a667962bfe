/*
 * Holds one type configuration entry as an immutable value: a source location, the type it applies
 * to, its documentation, a target and an adapter. All five properties are required, and the nested
 * Builder collects them and checks for gaps in build() before calling the private constructor.
 * Equality and hashing cover every property, so entries with the same contents are interchangeable
 * in collections.
 */
package com.squareup.wire.java.internal;

import com.squareup.wire.schema.Location;

final class AutoValue_TypeConfigElement extends TypeConfigElement {

  private final Location location;
  private final String type;
  private final String documentation;
  private final String target;
  private final String adapter;

  private AutoValue_TypeConfigElement(
      Location location,
      String type,
      String documentation,
      String target,
      String adapter) {
    // Every property is required, so each null is rejected in declaration order and only the first
    // one found is named in the exception.
    if (location == null) {
      throw new NullPointerException("Null location");
    }
    this.location = location;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (documentation == null) {
      throw new NullPointerException("Null documentation");
    }
    this.documentation = documentation;
    if (target == null) {
      throw new NullPointerException("Null target");
    }
    this.target = target;
    if (adapter == null) {
      throw new NullPointerException("Null adapter");
    }
    this.adapter = adapter;
  }

  @Override
  public Location location() {
    return location;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String documentation() {
    return documentation;
  }

  @Override
  public String target() {
    return target;
  }

  @Override
  public String adapter() {
    return adapter;
  }

  @Override
  public String toString() {
    return "TypeConfigElement{"
         + "location=" + location
         + ", type=" + type
         + ", documentation=" + documentation
         + ", target=" + target
         + ", adapter=" + adapter
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The comparison accepts any TypeConfigElement and reads the other side through accessors, so
    // equal contents make instances equal regardless of the concrete class.
    if (o instanceof TypeConfigElement) {
      TypeConfigElement that = (TypeConfigElement) o;
      // No null checks are needed here because the constructor guarantees every field is non-null.
      return (this.location.equals(that.location()))
           && (this.type.equals(that.type()))
           && (this.documentation.equals(that.documentation()))
           && (this.target.equals(that.target()))
           && (this.adapter.equals(that.adapter()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same mixing scheme for all five fields: multiply by 1000003, then XOR the field's hash,
    // wrapping on overflow; swapping two field values, for example target and adapter, generally
    // gives a different result because each field enters at a different multiplication depth.
    int h = 1;
    h *= 1000003;
    h ^= location.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= documentation.hashCode();
    h *= 1000003;
    h ^= target.hashCode();
    h *= 1000003;
    h ^= adapter.hashCode();
    return h;
  }

  static final class Builder implements TypeConfigElement.Builder {
    private Location location;
    private String type;
    private String documentation;
    private String target;
    private String adapter;
    Builder() {
    }
    /**
     * Starts from every property of an existing entry, so build() can succeed at once or after
     * only some values are replaced.
     */
    Builder(TypeConfigElement source) {
      this.location = source.location();
      this.type = source.type();
      this.documentation = source.documentation();
      this.target = source.target();
      this.adapter = source.adapter();
    }
    /**
     * Setters accept null without complaint; the missing-property check happens only in build().
     */
    @Override
    public TypeConfigElement.Builder location(Location location) {
      this.location = location;
      return this;
    }
    @Override
    public TypeConfigElement.Builder type(String type) {
      this.type = type;
      return this;
    }
    @Override
    public TypeConfigElement.Builder documentation(String documentation) {
      this.documentation = documentation;
      return this;
    }
    @Override
    public TypeConfigElement.Builder target(String target) {
      this.target = target;
      return this;
    }
    @Override
    public TypeConfigElement.Builder adapter(String adapter) {
      this.adapter = adapter;
      return this;
    }
    @Override
    public TypeConfigElement build() {
      // Names of unset properties are appended in declaration order so the message lists them all;
      // with documentation and adapter unset it reads "Missing required properties: documentation
      // adapter".
      String missing = "";
      if (location == null) {
        missing += " location";
      }
      if (type == null) {
        missing += " type";
      }
      if (documentation == null) {
        missing += " documentation";
      }
      if (target == null) {
        missing += " target";
      }
      if (adapter == null) {
        missing += " adapter";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_TypeConfigElement(
          this.location,
          this.type,
          this.documentation,
          this.target,
          this.adapter);
    }
  }

}
