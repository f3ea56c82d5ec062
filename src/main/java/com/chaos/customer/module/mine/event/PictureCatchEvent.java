package com.chaos.customer.module.mine.event;

/**
 * Posted when the user confirms a captured picture, so the mask camera returns its result.
 * Carries no data; the event type alone is the signal.
 */
public class PictureCatchEvent {
}
