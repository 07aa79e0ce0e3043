/*
 * Declares an empty final class with no fields or methods.
 */
package com.dalvetro.huinongbao.app;

public final class Attr {
}
