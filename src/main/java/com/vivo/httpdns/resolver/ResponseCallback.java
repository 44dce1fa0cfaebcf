/*
 * Package-private callback that receives a single response of type T.
 */
package com.vivo.httpdns.resolver;

interface ResponseCallback<T> {

    void onResponse(T response);
}
