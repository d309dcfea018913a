/*
 * Declares nothing, so implementing it adds no methods or constants.
 */
package com.sysavia.myapplication.constant;

public interface MyServiceInterface {
}
