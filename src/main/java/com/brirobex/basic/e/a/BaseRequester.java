/*
 * Abstract base that OkHttpRequester extends; it holds only a private counter.
 */
package com.brirobex.basic.e.a;

public abstract class BaseRequester {

    private int count = 0;
}
