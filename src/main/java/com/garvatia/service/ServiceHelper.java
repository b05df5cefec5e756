/*
 * Holds one static method that takes no arguments and does nothing.
 */
package com.garvatia.service;

public final class ServiceHelper {

  public static void noOp() {
  }
}
