/*
 * Unchecked exception whose message names the class and method that must be overridden.
 */
package com.ebay.kr.g9.common;

public class MustOverrideException extends RuntimeException {

    public MustOverrideException(String className, String methodName) {
        super("abstract function[" + className + "." + methodName + "] called: must be overriden!");
    }
}
