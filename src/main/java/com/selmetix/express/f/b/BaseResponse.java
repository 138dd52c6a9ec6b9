/*
 * Empty type that parseBase returns and that several response models extend.
 */
package com.selmetix.express.f.b;

public class BaseResponse {

}
