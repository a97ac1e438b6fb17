/*
 * Empty abstract base extended by PicNormalFilter and PicTypeFilter; it declares no members.
 */
package com.zenvevan.filter.base;

public abstract class  BaseFilter {
}
