/*
 * An immutable source position: equality and hash code combine path, line and column, and
 * Objects.equals lets a null path equal only another null path.
 */
package com.squareup.wire.schema;

import java.util.Objects;

/** Where an element stands in a profile file: a path, a line and a column. */
public final class Location {
  private final String path;
  private final int line;
  private final int column;

  private Location(String path, int line, int column) {
    this.path = path;
    this.line = line;
    this.column = column;
  }

  public static Location get(String path, int line, int column) {
    return new Location(path, line, column);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Location) {
      Location that = (Location) o;
      return Objects.equals(path, that.path) && line == that.line && column == that.column;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(path, line, column);
  }

  @Override
  public String toString() {
    // Prints path:line:column, so Location.get("a.wire", 3, 1) prints a.wire:3:1, the form that
    // elements' printed text embeds.
    return path + ":" + line + ":" + column;
  }
}
