/*
 * Data holder with one public boolean named show, nothing else.
 */
package com.ebay.kr.g9.event;

public class SubHeaderShowEvent
{
    public boolean show;

}
