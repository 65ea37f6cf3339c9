package com.lanxi.base.customview.base;

/**
 * The data a BaseCustomView shows.
 */
public class BaseCustomViewModel {
}
