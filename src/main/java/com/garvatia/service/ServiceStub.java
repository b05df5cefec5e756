/*
 * Declares a final class that has no fields, methods or behavior.
 */
package com.garvatia.service;

public final class ServiceStub {
}
