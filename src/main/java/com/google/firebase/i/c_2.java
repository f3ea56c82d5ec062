/*
 * Builds a space-separated string from a set of e_2 entries, each written as entry.a() + "/" +
 * entry.b(). The constructor formats the injected set once and keeps it. a() then adds the entries
 * returned by the d_2 registrar, which are read again on every call. b() describes the component
 * that b_2 builds.
 */
package com.google.firebase.i;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds a user agent string from the registered library versions, followed by the
 * versions held by the global registrar.
 */
public class c_2 implements g {
  private final String a;
  private final d_2 b;

  c_2(
      Set<e_2> versions, d_2 registrar) {
    this.a = a(versions);
    this.b = registrar;
  }

  /**
   * Registers g with n.c(e_2.class) and b_2's shared factory, which constructs c_2 from the
   * container's e_2 set.
   */
  public static com.google.firebase.components.d_2<g> b() {
    com.google.firebase.components.d_2.b_2<g> builder =
        com.google.firebase.components.d_2.a(g.class);
    builder.a(n.c(e_2.class));
    builder.a(b_2.a());
    return builder.b();
  }

  /**
   * The registrar part is added only when non-empty, so no trailing space appears; for example
   * "x/1" plus registrar entries {y/2} gives "x/1 y/2".
   */
  @Override
  public String a() {
    return this.b.a().isEmpty()
        ? this.a
        : this.a + ' ' + a(this.b.a());
  }

  /**
   * A space is added only when another entry follows, so there is no trailing separator. An empty
   * set gives "", and order follows the set's iterator.
   */
  private static String a(Set<e_2> entries) {
    StringBuilder builder = new StringBuilder();

    for (Iterator<e_2> iterator = entries.iterator();
        iterator.hasNext();
        ) {
      e_2 entry = iterator.next();
      builder.append(entry.a());
      builder.append('/');
      builder.append(entry.b());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }

    return builder.toString();
  }
}
