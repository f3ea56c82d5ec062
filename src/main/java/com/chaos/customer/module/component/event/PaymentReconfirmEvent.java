/*
 * Declares an empty class with no fields or methods, so only its type carries meaning.
 */
package com.chaos.customer.module.component.event;

public class PaymentReconfirmEvent {
}
