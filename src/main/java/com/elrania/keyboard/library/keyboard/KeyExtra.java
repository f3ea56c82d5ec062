/*
 * The three keyboard layouts that KeyboardFactory chooses between.
 */
package com.elrania.keyboard.library.keyboard;

/**
 * Names a keyboard layout. The popup keeps one keyboard per value and switch keys carry the value
 * of the keyboard they open.
 */
public enum KeyExtra {
    INTEGER, ENGLISH, NUM_FULL
}
