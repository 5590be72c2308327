/*
 * Hands out one shared GlideImageLoader, created on the first getInstance call. The null check
 * runs under the class lock, so concurrent first calls create only one.
 */
package com.brirobex.basic.image;

import com.brirobex.basic.image.glide.GlideImageLoader;

public class ImageLoaderFactory {
	
	 private static ImageLoader instance = null;
	
	 public static ImageLoader getInstance() {
	      synchronized (ImageLoaderFactory.class) {
	          if (instance == null) {
	              synchronized (ImageLoaderFactory.class) {
	                  instance = new GlideImageLoader();
	              }
	          }
	      }
	      return instance;
	 }
}
