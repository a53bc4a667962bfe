/*
 * Holds one parsed profile file as an immutable value: its source location, an optional package
 * name, its import strings and its type configurations. Instances are made only through the nested
 * Builder, which gathers values in any order and checks them when build() is called. Equality and
 * hashing use all four properties, so two instances with equal contents are interchangeable as map
 * keys or set members.
 */
package com.squareup.wire.java.internal;

import com.google.common.collect.ImmutableList;
import com.squareup.wire.schema.Location;

final class AutoValue_ProfileFileElement extends ProfileFileElement {

  private final Location location;
  private final String packageName;
  private final ImmutableList<String> imports;
  private final ImmutableList<TypeConfigElement> typeConfigs;

  private AutoValue_ProfileFileElement(
      Location location,
      String packageName,
      ImmutableList<String> imports,
      ImmutableList<TypeConfigElement> typeConfigs) {
    // Of the four properties, only packageName may be null; the other three are rejected here even
    // though build() has already checked them.
    if (location == null) {
      throw new NullPointerException("Null location");
    }
    this.location = location;
    this.packageName = packageName;
    if (imports == null) {
      throw new NullPointerException("Null imports");
    }
    this.imports = imports;
    if (typeConfigs == null) {
      throw new NullPointerException("Null typeConfigs");
    }
    this.typeConfigs = typeConfigs;
  }

  @Override
  public Location location() {
    return location;
  }

  @Override
  public String packageName() {
    return packageName;
  }

  @Override
  public ImmutableList<String> imports() {
    return imports;
  }

  @Override
  public ImmutableList<TypeConfigElement> typeConfigs() {
    return typeConfigs;
  }

  @Override
  public String toString() {
    return "ProfileFileElement{"
         + "location=" + location
         + ", packageName=" + packageName
         + ", imports=" + imports
         + ", typeConfigs=" + typeConfigs
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The check is against the abstract type, and the other side is read through its accessors, so
    // any ProfileFileElement with equal properties compares equal, not just this class.
    if (o instanceof ProfileFileElement) {
      ProfileFileElement that = (ProfileFileElement) o;
      // packageName is nullable, so two null package names count as equal, and a null never equals
      // a non-null name.
      return (this.location.equals(that.location()))
           && ((this.packageName == null) ? (that.packageName() == null) : this.packageName.equals(that.packageName()))
           && (this.imports.equals(that.imports()))
           && (this.typeConfigs.equals(that.typeConfigs()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and XORs in the next property's hash,
    // letting int overflow wrap; the first step turns 1 into 1000003 before the location hash is
    // mixed in. A null packageName adds 0, matching the null handling in equals.
    int h = 1;
    h *= 1000003;
    h ^= location.hashCode();
    h *= 1000003;
    h ^= (packageName == null) ? 0 : packageName.hashCode();
    h *= 1000003;
    h ^= imports.hashCode();
    h *= 1000003;
    h ^= typeConfigs.hashCode();
    return h;
  }

  static final class Builder implements ProfileFileElement.Builder {
    private Location location;
    private String packageName;
    private ImmutableList<String> imports;
    private ImmutableList<TypeConfigElement> typeConfigs;
    Builder() {
    }
    /**
     * Copies every property from an existing element so a caller can change a few and build a new
     * one; the lists are immutable, so sharing them with the source is harmless.
     */
    Builder(ProfileFileElement source) {
      this.location = source.location();
      this.packageName = source.packageName();
      this.imports = source.imports();
      this.typeConfigs = source.typeConfigs();
    }
    /**
     * Setters store values without checks; a null is accepted here and only reported when build()
     * runs.
     */
    @Override
    public ProfileFileElement.Builder location(Location location) {
      this.location = location;
      return this;
    }
    @Override
    public ProfileFileElement.Builder packageName(String packageName) {
      this.packageName = packageName;
      return this;
    }
    @Override
    public ProfileFileElement.Builder imports(ImmutableList<String> imports) {
      this.imports = imports;
      return this;
    }
    @Override
    public ProfileFileElement.Builder typeConfigs(ImmutableList<TypeConfigElement> typeConfigs) {
      this.typeConfigs = typeConfigs;
      return this;
    }
    @Override
    public ProfileFileElement build() {
      // Names of unset required properties are gathered so one exception reports them all; with
      // imports and typeConfigs unset the message is "Missing required properties: imports
      // typeConfigs". packageName is never listed because it may stay null.
      String missing = "";
      if (location == null) {
        missing += " location";
      }
      if (imports == null) {
        missing += " imports";
      }
      if (typeConfigs == null) {
        missing += " typeConfigs";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ProfileFileElement(
          this.location,
          this.packageName,
          this.imports,
          this.typeConfigs);
    }
  }

}
