/*
 * Declares a class with an empty main method and no other members.
 */
package com.lee.privatecustom.activity;

public class Snippet {

	public static void main(String[] args) {
	}

}
