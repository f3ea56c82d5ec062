// Stand-in for PageIndicatorView's AnimationType (com.rd.animation.type.AnimationType).
package com.rd.animation.type;

/**
 * How the selected dot moves between pages; WORM stretches it towards the next dot and then
 * pulls its tail after.
 */
public enum AnimationType {
    /**
     * The library's enum also has NONE, COLOR, SCALE, SLIDE and other types.
     */
    WORM
}
