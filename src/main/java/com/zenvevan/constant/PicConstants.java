/*
 * An empty public class that declares no fields or methods.
 */
package com.zenvevan.constant;

public class PicConstants {

}
