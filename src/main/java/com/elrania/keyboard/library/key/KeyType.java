/*
 * The kinds of key. KeyFactory picks a view class from the type, and onClick forwards every type
 * except PLACEHOLDER.
 */
package com.elrania.keyboard.library.key;

public enum KeyType {
  CHARACTER, DELETE, DONE, HIDE, KEYBOARD_SWITCH, CASE_SWITCH, SYMBOL_MORE, PLACEHOLDER
}
