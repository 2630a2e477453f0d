/*
 * Runtime field annotation that TableMapper reads by reflection to give a model field its column
 * name and its primary key and autoincrement flags.
 */
package com.ebay.kr.base.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)   
public @interface DataField 
{
	String name() ;
	boolean primaryKey() default false;
	boolean autoIncrement() default false;
}
