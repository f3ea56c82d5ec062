/*
 * Stateless singleton factory: a() returns the one shared instance, and a(container) builds a c_2
 * from container.b(e_2.class) and d_2.b().
 */
package com.google.firebase.i;

final class b_2 implements com.google.firebase.components.g {
  private static final b_2 a = new b_2();

  private b_2() {}

  public static com.google.firebase.components.g a() {
    return a;
  }

  @Override
  public Object a(com.google.firebase.components.e_2 container) {
    return new c_2(
        container.b(e_2.class), d_2.b());
  }
}
