package com.lee.privatecustom.activity;

/**
 * The photo wall's upload screen as the photo wall tab opens it (for a result): the class id is the
 * Intent action.
 */
public class PhotoActivity2 extends PhotoActivity {
}
