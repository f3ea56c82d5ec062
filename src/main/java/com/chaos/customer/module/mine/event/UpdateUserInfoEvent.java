package com.chaos.customer.module.mine.event;

/**
 * Posted after the user's profile or verification data changed, so the "me" tab and the
 * verification page reload it. Carries no data; the event type alone is the signal.
 */
public class UpdateUserInfoEvent {
}
