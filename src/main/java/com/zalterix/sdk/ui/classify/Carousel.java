/*
 * Holds a cover image URL, exposed read-only through one getter.
 */
package com.zalterix.sdk.ui.classify;

/**
 * 目录封面图
 */
public class Carousel {

	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}
}
