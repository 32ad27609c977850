/*
 * Holds the ViewPager positions of the main screen's first three tabs.
 */
package com.alridex.msj;

public class PageIndex {
	
	/**
	 * 首页
	 */
	public static final int FIRST_PAGE = 0;
	public static final int SECOND_PAGE = 1;
	/**
	 * 发现
	 */
	public static final int THIRD_PAGE = 2;
}
