/*
 * Empty interface; RequestConfig stores one, and ResponseParser only null-checks it.
 */
package com.dalvetro.huinongbao.app.net;

public interface Callback {

}
