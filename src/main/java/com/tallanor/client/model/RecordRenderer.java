/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.tallanor.client.model;

public class RecordRenderer {
}
