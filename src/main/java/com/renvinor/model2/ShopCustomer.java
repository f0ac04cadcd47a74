/*
 * Declares an empty class whose instances carry no fields or behaviour.
 */
package com.renvinor.model2;

public class ShopCustomer {
}
